/*
 * Handles clicks in the category menus that the offenses and service-record commands open, turning
 * a click on a named button into a paged list of entries or a history wipe. The inventory title
 * picks the menu and its data source: titles containing "Offenses: " use
 * OffensesCommand.offense_map, the exact title "Service Record: Console" uses the console record
 * and console_map, and any other "Service Record: " title uses RecordCommand.record_map, each
 * keyed by the viewer's UUID. Every matched button with a nonzero amount removes the viewer's map
 * entry once it has acted, so each opened menu serves one choice.
 */
package io.github.belrora.Function_One.Inventory;

import io.github.belrora.Function_One.Commands.OffensesCommand;
import io.github.belrora.Function_One.Commands.RecordCommand;
import io.github.belrora.Function_One.Utils.Log;
import io.github.belrora.Function_One.Utils.SettingsManager;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event.Result;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class MainInventoryListener implements Listener {
	
	SettingsManager settings = SettingsManager.getInstance();
	
	Plugin plugin;
	
	public MainInventoryListener(Plugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Bukkit calls this for every inventory click on the server, so the title checks below are the
	 * only filter that limits it to this plugin's menus.
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if(e.getInventory() == null) return;
		// Uses contains rather than equals because the title carries a suffix after the prefix,
		// for example "Offenses: <name>".
		if(e.getInventory().getTitle().contains("Offenses: ")) {
			ItemStack item = e.getCurrentItem();
			// Clicks on empty slots give null or AIR and fall through with the event left
			// untouched.
			if(item != null && item.getType() != Material.AIR){
				// Items without a custom display name cannot match any button, so they are
				// ignored.
				if(item.getItemMeta().getDisplayName() != null){
					// getWhoClicked returns a HumanEntity; the cast relies on the clicker being a
					// player.
					Player p = (Player) e.getWhoClicked();
					// Matching compares the full name including its color prefix, so the same text
					// in another color does not match: "Kicks" is GOLD here but YELLOW in the
					// service-record menus.
					if(item.getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "Mutes")){
						// Denying the click keeps the button from being taken or moved out of the
						// menu; it is set before the amount check so even a zero-amount button
						// stays put.
						e.setResult(Result.DENY);
						// A zero-amount stack returns early, before the map entry is removed, so
						// the viewer can still pick another category from the same menu.
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						// Looks up the key this viewer's menu was built for and lets
						// OffensesCommand append the matching entries to the empty list.
						OffensesCommand.getMutes(OffensesCommand.offense_map.get(p.getUniqueId()), items);
						// The ScrollerInventory is built from the filled list, a title and the
						// viewer; the reference is not kept here.
						new ScrollerInventory(items, "Mutes (Offenses)", p);
						// The removal must come after the lookup above, because reversing them
						// would pass null to the getter.
						OffensesCommand.offense_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Kicks")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						OffensesCommand.getKicks(OffensesCommand.offense_map.get(p.getUniqueId()), items);
						new ScrollerInventory(items, "Kicks (Offenses)", p);
						OffensesCommand.offense_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.RED + "Temporary Bans")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						OffensesCommand.getTempBans(OffensesCommand.offense_map.get(p.getUniqueId()), items);
						new ScrollerInventory(items, "Temporary Bans (Offenses)", p);
						OffensesCommand.offense_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_RED + "Permanent Bans")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						OffensesCommand.getBans(OffensesCommand.offense_map.get(p.getUniqueId()), items);
						new ScrollerInventory(items, "Bans (Offenses)", p);
						OffensesCommand.offense_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE + "Clear History")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						// Clears the stored history for the key in the viewer's map entry, which
						// must still be present at this point.
						OffensesCommand.clearHistory(OffensesCommand.offense_map.get(p.getUniqueId()));
						OffensesCommand.offense_map.remove(p.getUniqueId());
						// Closes the menu because its counts no longer reflect the cleared
						// history.
						p.closeInventory();
						// The text uses '&' color codes, here dark green.
						Log.msg(p, "&2Offense history has been cleared.");
					}
				}
			}
		}else if(e.getInventory().getTitle().contains("Service Record: ")){
			ItemStack item = e.getCurrentItem();
			if(item != null && item.getType() != Material.AIR){
				if(item.getItemMeta().getDisplayName() != null){
					Player p = (Player) e.getWhoClicked();
				// Only this exact title reaches the console branch; for example "Service Record:
				// Console2" goes to the player branch instead.
				if(e.getInventory().getTitle().equals("Service Record: Console")){
					// The service-record menus color their buttons differently from the offenses
					// menu, starting at GRAY for mutes.
					if(item.getItemMeta().getDisplayName().equals(ChatColor.GRAY + "Mutes")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						// The console getters take no key because they read the single console
						// record rather than a per-viewer map value.
						RecordCommand.getConsoleMutes(items);
						new ScrollerInventory(items, "Mutes (Service Record)", p);
						// Removes the viewer from console_map even though the console list did not
						// depend on a value looked up from it.
						RecordCommand.console_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "Kicks")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						ItemStack director = new ItemStack(Material.LEATHER_BOOTS);
						items.add(director);
						RecordCommand.getConsoleKicks(items);
						new ScrollerInventory(items, "Kicks (Service Record)", p);
						RecordCommand.console_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Temporary Bans")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						// Fills the list from the console's temporary bans.
						RecordCommand.getConsoleTempBans(items);
						new ScrollerInventory(items, "Temporary Bans (Service Record)", p);
						RecordCommand.console_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.RED + "Permanent Bans")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						RecordCommand.getConsoleBans(items);
						new ScrollerInventory(items, "Bans (Service Record)", p);
						RecordCommand.console_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_RED + "IP Bans")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						// Fills the list from the console's IP bans.
						RecordCommand.getConsoleBanIPs(items);
						new ScrollerInventory(items, "IP Bans (Service Record)", p);
						RecordCommand.console_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Pardons")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						// Fills the list from the console's pardons.
						RecordCommand.getConsoleUnbans(items);
						new ScrollerInventory(items, "Pardons (Service Record)", p);
						RecordCommand.console_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_GREEN + "IP Pardons")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						RecordCommand.getConsoleUnbanIPs(items);
						new ScrollerInventory(items, "IP Pardons (Service Record)", p);
						RecordCommand.console_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE + "Clear History")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						// Wipes the console record as a whole, independent of which viewer
						// clicked.
						RecordCommand.clearConsoleHistory();
						RecordCommand.console_map.remove(p.getUniqueId());
						p.closeInventory();
						Log.msg(p, "&2Console service record has been cleared.");
					}
					}else{
						if(item.getItemMeta().getDisplayName().equals(ChatColor.GRAY + "Mutes")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						// As with the offenses menu, the record_map lookup runs before the removal
						// further down.
						RecordCommand.getMutes(RecordCommand.record_map.get(p.getUniqueId()), items);
						new ScrollerInventory(items, "Mutes (Record)", p);
						RecordCommand.record_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.YELLOW + "Kicks")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						RecordCommand.getKicks(RecordCommand.record_map.get(p.getUniqueId()), items);
						new ScrollerInventory(items, "Kicks (Record)", p);
						RecordCommand.record_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Temporary Bans")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						// Fills the list from the stored target's temporary bans.
						RecordCommand.getTempBans(RecordCommand.record_map.get(p.getUniqueId()), items);
						new ScrollerInventory(items, "Temporary Bans (Record)", p);
						RecordCommand.record_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.RED + "Permanent Bans")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						RecordCommand.getBans(RecordCommand.record_map.get(p.getUniqueId()), items);
						new ScrollerInventory(items, "Bans (Record)", p);
						RecordCommand.record_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_RED + "IP Bans")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						// Fills the list from the stored target's IP bans.
						RecordCommand.getBanIPs(RecordCommand.record_map.get(p.getUniqueId()), items);
						new ScrollerInventory(items, "IP Bans (Record)", p);
						RecordCommand.record_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Pardons")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						// Fills the list from the stored target's pardons.
						RecordCommand.getUnbans(RecordCommand.record_map.get(p.getUniqueId()), items);
						new ScrollerInventory(items, "Pardons (Record)", p);
						RecordCommand.record_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_GREEN + "IP Pardons")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						// Fills the list from the stored target's IP pardons.
						RecordCommand.getUnbanIPs(RecordCommand.record_map.get(p.getUniqueId()), items);
						new ScrollerInventory(items, "IP Pardons (Record)", p);
						RecordCommand.record_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Clock-ins/Clock-outs")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						ArrayList<ItemStack> items = new ArrayList<ItemStack>();
						new ScrollerInventory(items, "Clock-ins/Clockouts", p);
						RecordCommand.record_map.remove(p.getUniqueId());
					}else if(item.getItemMeta().getDisplayName().equals(ChatColor.DARK_PURPLE + "Clear History")){
						e.setResult(Result.DENY);
						if(item.getAmount() == 0) return;
						// Clears the history for the key stored in this viewer's record_map entry,
						// then removes that entry and closes the menu.
						RecordCommand.clearHistory(RecordCommand.record_map.get(p.getUniqueId()));
						RecordCommand.record_map.remove(p.getUniqueId());
						p.closeInventory();
						// The confirmation goes only to the clicking player.
						Log.msg(p, "&2Service record has been cleared.");
					}
					} 
				}
			}
		}
	}

}
