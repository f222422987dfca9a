// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit.inventory;

public interface InventoryHolder {

	Inventory getInventory();
}
