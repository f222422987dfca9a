package io.github.belrora.Function_One.Inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event.Result;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * A list of items shown as chest pages of 45 entries, with Previous Page and Next Page buttons in
 * the bottom row. Created as a listener, it turns the pages of each player's open list.
 */
public class ScrollerInventory implements Listener {

	private static final String NEXT_PAGE = "Next Page";
	private static final String PREVIOUS_PAGE = "Previous Page";
	// The list each player opened last, keyed by that player's UUID.
	private static HashMap<UUID, ScrollerInventory> users = new HashMap<UUID, ScrollerInventory>();

	private ArrayList<Inventory> pages = new ArrayList<Inventory>();

	/**
	 * The listener that turns the pages.
	 */
	public ScrollerInventory(Plugin plugin) {
	}

	/**
	 * Opens the first page for p. An empty list still gets one empty page.
	 */
	public ScrollerInventory(ArrayList<ItemStack> items, String name, Player p) {
		for (int first = 0; first == 0 || first < items.size(); first += 45) {
			Inventory page = Bukkit.getServer().createInventory(null, 54, name);
			for (int slot = 0; slot < 45 && first + slot < items.size(); slot++) {
				page.setItem(slot, items.get(first + slot));
			}
			if (first > 0) {
				page.setItem(45, button(PREVIOUS_PAGE));
			}
			if (first + 45 < items.size()) {
				page.setItem(53, button(NEXT_PAGE));
			}
			pages.add(page);
		}
		users.put(p.getUniqueId(), this);
		p.openInventory(pages.get(0));
	}

	private ItemStack button(String name) {
		ItemStack button = new ItemStack(Material.ARROW);
		ItemMeta meta = button.getItemMeta();
		meta.setDisplayName(name);
		button.setItemMeta(meta);
		return button;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		ScrollerInventory list = users.get(e.getWhoClicked().getUniqueId());
		if (list == null || !list.pages.contains(e.getInventory())) return;
		// Entries are only shown, never taken out.
		e.setResult(Result.DENY);
		ItemStack item = e.getCurrentItem();
		if (item == null || item.getType() == Material.AIR) return;
		int page = list.pages.indexOf(e.getInventory());
		if (NEXT_PAGE.equals(item.getItemMeta().getDisplayName())) {
			e.getWhoClicked().openInventory(list.pages.get(page + 1));
		} else if (PREVIOUS_PAGE.equals(item.getItemMeta().getDisplayName())) {
			e.getWhoClicked().openInventory(list.pages.get(page - 1));
		}
	}

}
