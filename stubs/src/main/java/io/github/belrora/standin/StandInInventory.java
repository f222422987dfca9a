// Stand-in for a Minecraft server (not Bukkit's or Mojang's code), so that Function_One can be run and tested.
package io.github.belrora.standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A chest menu. */
class StandInInventory implements Inventory {

	private final ItemStack[] items;
	private final String title;

	StandInInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}
}
