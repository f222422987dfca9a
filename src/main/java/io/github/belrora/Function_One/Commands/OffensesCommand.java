/*
 * Shows a player's offense history as an inventory menu built from that player's YAML file in
 * Main.UserDir, named after the UUID. The command picks whose history to show.
 * openOffenseInventory then counts each OFFENSES section through the four counters, uses each
 * count as an item stack size, and records viewer to target in offense_map before opening. The
 * static getMutes, getKicks, getTempBans and getBans turn each stored entry into one item, and
 * clearHistory blanks all four sections. Every method loads the file afresh, so each reads
 * whatever was last saved.
 */
package io.github.belrora.Function_One.Commands;

import io.github.belrora.Function_One.Main;
import io.github.belrora.Function_One.Utils.Log;
import io.github.belrora.Function_One.Utils.MSGUtil;
import io.github.belrora.Function_One.Utils.TimeParser;
import io.github.belrora.Function_One.Utils.UUIDFetcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class OffensesCommand implements CommandExecutor {

	Plugin plugin;
	
	public OffensesCommand(Plugin plugin) {
		this.plugin = plugin;
	}
	
	//Player to Offense Player
	public static HashMap<UUID, UUID> offense_map = new HashMap<UUID, UUID>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Only players can open a menu; other senders get a message on the console instead.
		if(sender instanceof Player) {
			if(!sender.hasPermission("f1.offenses")) {
				MSGUtil.noPerms(sender); return true;
			}
			
			// No argument shows the sender's own history; one argument also needs
			// f1.offenses.other. More arguments return false so Bukkit prints the usage.
			if(args.length == 0) {
				Player player = (Player) sender;
				try {
					openOffenseInventory(player.getUniqueId(), player, player.getName());
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			} else if(args.length == 1) {
				if(sender.hasPermission("f1.offenses.other")) {
					Player player = (Player) sender;
					Player target = Bukkit.getPlayer(args[0]);
					// An online target is looked up by UUID and titled with its exact name;
					// otherwise the name is resolved through UUIDFetcher and the title uses
					// args[0] as typed. On the offline path a lookup failure or an unreadable user
					// file reports no such player, while on the online path a file error only
					// prints a stack trace.
					if(target != null) {
						try {
							openOffenseInventory(target.getUniqueId(), player, target.getName());
						} catch (IOException | InvalidConfigurationException e) {
							e.printStackTrace();
						}
					} else {
						UUID uuid = null;
						UUIDFetcher uuidf = new UUIDFetcher(Arrays.asList(args[0]));
						Map<String, UUID> map;
						try {
							map = uuidf.call();
							uuid = map.get(args[0]);
						} catch (Exception e) {
							MSGUtil.noPlayer(sender);
							return true;
						}
						try {
							openOffenseInventory(uuid, player, args[0]);
						} catch (IOException | InvalidConfigurationException e) {
							e.printStackTrace();
							MSGUtil.noPlayer(sender);
						}
					}
				} else {
					MSGUtil.noPerms(sender);
				}
			} else {
				MSGUtil.tooManyArgs(sender);
				return false;
			}
		} else {
			Log.LogMessage("Only players can use this command!", plugin.getServer().getConsoleSender());
		}
		return true;
	}
	
	/**
	 * Builds four summary items whose stack sizes are the offense counts; for example, three MUTE
	 * entries give a stack of three barriers. Any file error from the counters propagates before
	 * the menu opens.
	 */
	private void openOffenseInventory(UUID uuid, Player player, String name) throws FileNotFoundException, IOException, InvalidConfigurationException {
		ItemStack mutes = new ItemStack(Material.BARRIER, get_mute(uuid));
		ItemStack kicks = new ItemStack(Material.LEATHER_BOOTS, get_kick(uuid));
		ItemStack tempBans = new ItemStack(Material.WATCH, get_tempban(uuid));
		ItemStack bans = new ItemStack(Material.IRON_AXE, get_ban(uuid));
		
		ItemMeta mutem = mutes.getItemMeta();
		ItemMeta kickm = kicks.getItemMeta();
		ItemMeta tempBanm = tempBans.getItemMeta();
		ItemMeta banm = bans.getItemMeta();
		
		mutem.setDisplayName(ChatColor.YELLOW + "Mutes");
		kickm.setDisplayName(ChatColor.GOLD + "Kicks");
		tempBanm.setDisplayName(ChatColor.RED + "Temporary Bans");
		banm.setDisplayName(ChatColor.DARK_RED + "Permanent Bans");
		
		mutes.setItemMeta(mutem);
		kicks.setItemMeta(kickm);
		tempBans.setItemMeta(tempBanm);
		bans.setItemMeta(banm);
		
		Inventory inv = null;
		// Admins get a second row with the irreversible clear item in slot 17, the last of 18;
		// both layouts put the four counts in slots 1, 3, 5 and 7 of the first row. Bukkit
		// inventory sizes are multiples of nine, hence 18 and 9.
		if(player.hasPermission("f1.offenses.admin")) {
			ItemStack clears = new ItemStack(Material.EYE_OF_ENDER);
			ItemMeta clearm = clears.getItemMeta();
			List<String> lore = new ArrayList<String>();
			lore.add(ChatColor.AQUA + "Clears a players's offense history.");
			lore.add(ChatColor.AQUA + "" + ChatColor.BOLD + "CANNOT BE REVERTED");
			clearm.setDisplayName(ChatColor.DARK_PURPLE + "Clear History");
			clearm.setLore(lore);
			clears.setItemMeta(clearm);
			
			inv = Bukkit.getServer().createInventory(null, 18, "Offenses: " + name);
			// Mutes, Kicks, TempBans, Bans
			inv.setItem(1, mutes);
			inv.setItem(3, kicks);
			inv.setItem(5, tempBans);
			inv.setItem(7, bans);
			inv.setItem(17, clears);
		} else {
			inv = Bukkit.getServer().createInventory(null, 9, "Offenses: " + name);
			inv.setItem(1, mutes);
			inv.setItem(3, kicks);
			inv.setItem(5, tempBans);
			inv.setItem(7, bans);
		}
		// Keyed by the viewer's UUID and replaced on every open, so it always names the player
		// whose history this viewer last opened.
		offense_map.put(player.getUniqueId(), uuid);
		player.openInventory(inv);
	}

	
    /**
     * Counts the direct child keys of OFFENSES.MUTE; getKeys(false) skips nested fields such as
     * SENDER, so each entry counts once. A missing section, including one blanked to an empty
     * string by clearHistory, gives 0, and a missing file throws.
     */
    @SuppressWarnings("deprecation")
	public int get_mute(UUID uuid) throws FileNotFoundException, IOException, InvalidConfigurationException {
    	int num = 0;
    	File file = new File(Main.UserDir, uuid + ".yml");
    	YamlConfiguration userFile = new YamlConfiguration();
    	userFile.load(file);
    	
    	if(userFile.getConfigurationSection("OFFENSES.MUTE") != null) {
    		num = userFile.getConfigurationSection("OFFENSES.MUTE").getKeys(false).size();
    	}
    	
    	return num;
    }
    
    /**
     * Same count for OFFENSES.KICK; each counter loads the file on its own, so one menu open reads
     * it four times.
     */
    @SuppressWarnings("deprecation")
	public int get_kick(UUID uuid) throws FileNotFoundException, IOException, InvalidConfigurationException {
    	int num = 0;
    	File file = new File(Main.UserDir, uuid + ".yml");
    	YamlConfiguration userFile = new YamlConfiguration();
    	userFile.load(file);
    	
    	if(userFile.getConfigurationSection("OFFENSES.KICK") != null) {
    		num = userFile.getConfigurationSection("OFFENSES.KICK").getKeys(false).size();
    	}
    	
    	return num;
    }
    
    /**
     * Counts OFFENSES.TEMPBAN entries the same way.
     */
    @SuppressWarnings("deprecation")
	public int get_tempban(UUID uuid) throws FileNotFoundException, IOException, InvalidConfigurationException {
    	int num = 0;
    	File file = new File(Main.UserDir, uuid + ".yml");
    	YamlConfiguration userFile = new YamlConfiguration();
    	userFile.load(file);
    	
    	if(userFile.getConfigurationSection("OFFENSES.TEMPBAN") != null) {
    		num = userFile.getConfigurationSection("OFFENSES.TEMPBAN").getKeys(false).size();
    	}
    	
    	return num;
    }
    
    /**
     * Counts OFFENSES.BAN entries the same way.
     */
    @SuppressWarnings("deprecation")
	public int get_ban(UUID uuid) throws FileNotFoundException, IOException, InvalidConfigurationException {
    	int num = 0;
    	File file = new File(Main.UserDir, uuid + ".yml");
    	YamlConfiguration userFile = new YamlConfiguration();
    	userFile.load(file);
    	
    	if(userFile.getConfigurationSection("OFFENSES.BAN") != null) {
    		num = userFile.getConfigurationSection("OFFENSES.BAN").getKeys(false).size();
    	}
    	
    	return num;
    }
	
    /**
     * Appends one barrier item per OFFENSES.MUTE entry to items and returns that same list, so
     * callers can pass one list through all four builders. Each key is parsed as epoch
     * milliseconds for the Date title, and a non-numeric key throws NumberFormatException, which
     * the catch does not cover. Load errors only print a trace and leave items as passed in.
     */
    @SuppressWarnings("deprecation")
	public static ArrayList<ItemStack> getMutes(UUID uuid, ArrayList<ItemStack> items) {
    	File file = new File(Main.UserDir, uuid + ".yml");
    	YamlConfiguration userFile = new YamlConfiguration();
    	try {
    		userFile.load(file);
    		ConfigurationSection cs = userFile.getConfigurationSection("OFFENSES.MUTE");
    		if(cs == null) {
    			return items;
    		}
    		Set<String> keys = cs.getKeys(false);
    		for(String key : keys) {
    			long date = Long.parseLong(key);
    			ItemStack ind_item;
    			ItemMeta ind_item_meta;
    			List<String> lore = new ArrayList<String>();
    			
    			String sender = ChatColor.AQUA + "Sender: " + ChatColor.RESET + cs.getString(key + ".SENDER");
    			// getLong gives 0 when EXPIRATION is absent, and that value is still formatted by
    			// TimeParser.parseLong with true.
    			String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + TimeParser.parseLong(cs.getLong(key + ".EXPIRATION"), true);
    			lore.add(sender);
    	    	lore.add(expire);
    	    	
    			ind_item = new ItemStack(Material.BARRIER);
    			ind_item_meta = ind_item.getItemMeta();
    			
    			ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
    			
    			ind_item_meta.setLore(lore);
    			ind_item.setItemMeta(ind_item_meta);
    			
    			items.add(ind_item);
    		}
    	} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
    	
    	return items;
    }
    
    /**
     * Kick entries get sender and reason lore but no length line; a missing REASON prints as null,
     * since getString returns null.
     */
    @SuppressWarnings("deprecation")
	public static ArrayList<ItemStack> getKicks(UUID uuid, ArrayList<ItemStack> items) {
    	File file = new File(Main.UserDir, uuid + ".yml");
    	YamlConfiguration userFile = new YamlConfiguration();
    	try {
    		userFile.load(file);
    		ConfigurationSection cs = userFile.getConfigurationSection("OFFENSES.KICK");
    		if(cs == null) {
    			return items;
    		}
    		Set<String> keys = cs.getKeys(false);
    		for(String key : keys) {
    			long date = Long.parseLong(key);
    			ItemStack ind_item;
    			ItemMeta ind_item_meta;
    			List<String> lore = new ArrayList<String>();
    			
    			String sender = ChatColor.AQUA + "Sender: " + ChatColor.RESET + cs.getString(key + ".SENDER");
    			String reason = ChatColor.AQUA + "Reason: " + ChatColor.RESET + cs.getString(key + ".REASON");
    			lore.add(sender);
    	    	lore.add(reason);
    	    	
    	    	ind_item = new ItemStack(Material.LEATHER_BOOTS);
    			ind_item_meta = ind_item.getItemMeta();
    			
    			ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
    			
    			ind_item_meta.setLore(lore);
    			ind_item.setItemMeta(ind_item_meta);
    			
    			items.add(ind_item);
    		}
    	} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
    	
    	return items;
	}
    
    /**
     * Temporary bans show sender, reason and the stored length.
     */
    @SuppressWarnings("deprecation")
	public static ArrayList<ItemStack> getTempBans(UUID uuid, ArrayList<ItemStack> items) {
    	File file = new File(Main.UserDir, uuid + ".yml");
    	YamlConfiguration userFile = new YamlConfiguration();
    	try {
    		userFile.load(file);
    		ConfigurationSection cs = userFile.getConfigurationSection("OFFENSES.TEMPBAN");
    		if(cs == null) {
    			return items;
    		}
    		Set<String> keys = cs.getKeys(false);
    		for(String key : keys) {
    			long date = Long.parseLong(key);
    			ItemStack ind_item;
    			ItemMeta ind_item_meta;
    			List<String> lore = new ArrayList<String>();
    			
    			String sender = ChatColor.AQUA + "Sender: " + ChatColor.RESET + cs.getString(key + ".SENDER");
    			String reason = ChatColor.AQUA + "Reason: " + ChatColor.RESET + cs.getString(key + ".REASON");
    			String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + TimeParser.parseLong(cs.getLong(key + ".EXPIRATION"), true);
    			lore.add(sender);
    	    	lore.add(reason);
    	    	lore.add(expire);
    	    	
    	    	ind_item = new ItemStack(Material.WATCH);
    			ind_item_meta = ind_item.getItemMeta();
    			
    			ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
    			
    			ind_item_meta.setLore(lore);
    			ind_item.setItemMeta(ind_item_meta);
    			
    			items.add(ind_item);
    		}
    	} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
    	
    	return items;
    }
    
    /**
     * Bans show the fixed text Permanent as length rather than reading EXPIRATION.
     */
    @SuppressWarnings("deprecation")
	public static ArrayList<ItemStack> getBans(UUID uuid, ArrayList<ItemStack> items) {
    	File file = new File(Main.UserDir, uuid + ".yml");
    	YamlConfiguration userFile = new YamlConfiguration();
    	try {
    		userFile.load(file);
    		ConfigurationSection cs = userFile.getConfigurationSection("OFFENSES.BAN");
    		if(cs == null) {
    			return items;
    		}
    		Set<String> keys = cs.getKeys(false);
    		for(String key : keys) {
    			long date = Long.parseLong(key);
    			ItemStack ind_item;
    			ItemMeta ind_item_meta;
    			List<String> lore = new ArrayList<String>();
    			
    			String sender = ChatColor.AQUA + "Sender: " + ChatColor.RESET + cs.getString(key + ".SENDER");
    			String reason = ChatColor.AQUA + "Reason: " + ChatColor.RESET + cs.getString(key + ".REASON");
    			String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + "Permanent";
    			lore.add(sender);
    	    	lore.add(reason);
    	    	lore.add(expire);
    	    	
    	    	ind_item = new ItemStack(Material.IRON_AXE);
    			ind_item_meta = ind_item.getItemMeta();
    			
    			ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
    			
    			ind_item_meta.setLore(lore);
    			ind_item.setItemMeta(ind_item_meta);
    			
    			items.add(ind_item);
    		}
    	} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
    	
    	return items;
	}
	
	/**
	 * Overwrites each of the four OFFENSES sections with an empty string and saves, which drops
	 * every entry. Afterwards the counters return 0 and the builders add nothing, because
	 * getConfigurationSection finds no section at those paths. Other keys in the file are kept.
	 */
	public static void clearHistory(UUID uuid) {
		File file = new File(Main.UserDir, uuid + ".yml");
    	YamlConfiguration userFile = new YamlConfiguration();
    	try {
			userFile.load(file);
			userFile.set("OFFENSES.MUTE", "");
			userFile.set("OFFENSES.KICK", "");
			userFile.set("OFFENSES.TEMPBAN", "");
			userFile.set("OFFENSES.BAN", "");
			userFile.save(file);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
}
