// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {

	String getName();

	UUID getUniqueId();

	InventoryView openInventory(Inventory inventory);

	void closeInventory();
}
