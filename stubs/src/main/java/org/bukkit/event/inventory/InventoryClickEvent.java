// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the chest menu that a player has open. */
public class InventoryClickEvent extends Event {

	private final InventoryView view;
	private final int slot;
	private Result result = Result.DEFAULT;

	public InventoryClickEvent(InventoryView view, int slot) {
		this.view = view;
		this.slot = slot;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public ItemStack getCurrentItem() {
		return getInventory().getItem(slot);
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result newResult) {
		result = newResult;
	}
}
