/*
 * Builds chest-style inventory views of punishment records. A player sees their own record,
 * another player's record, or the console's record, and each view is filled from a per-user YAML
 * file in Main.UserDir. onCommand checks permissions and resolves the target. openRecordInventory
 * or openConsoleRecordInventory then reads one count per category through the private get_ helpers
 * and uses each count as the stack size of a labelled icon. Before the inventory opens, the
 * viewer's UUID is stored in record_map or console_map so other code can tell whose record is on
 * screen. The public static getX methods turn each stored entry into its own item, and
 * clearHistory or clearConsoleHistory wipe every category at once.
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

/**
 * Handles the record command, builds the summary inventories, and exposes static helpers that list
 * or clear record entries for one user file or for the console file.
 */
public class RecordCommand implements CommandExecutor {
    /**
     * Kept only so the rejection for non-player senders can reach the server's console sender.
     */
    Plugin plugin;

    public RecordCommand(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Maps the viewing player's UUID to the UUID whose record they opened; on self-view key and
     * value are equal. It is written before the inventory opens, so anything reacting to the open
     * inventory can already look up the target.
     */
    public static HashMap<UUID, UUID> record_map = new HashMap<UUID, UUID>();
    /**
     * Maps a viewing player's UUID to the marker "CONSOLE" when they opened the console record
     * rather than a player's record.
     */
    public static HashMap<UUID, String> console_map = new HashMap<UUID,String>();

    /**
     * Dispatches on argument count: none opens the sender's own record, one argument opens either
     * the console record or a named player's record, and more than one is rejected. Returning
     * false (missing base permission, too many arguments) lets Bukkit print the command's usage
     * text; the other early exits return true.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
        // Every branch ends in player.openInventory, so a non-player sender has nothing to open
        // and only gets a console message.
        if (sender instanceof Player) {
            if (args.length == 0) {
                // Viewing one's own record needs only f1.record; the console and other-player
                // branches check their own nodes instead.
                if (!sender.hasPermission("f1.record")) {
                    MSGUtil.noPerms(sender);
                    return false;
                }
                Player player = ((Player) sender);
                try {
                    // The viewer and the target are the same player here, so the record file is
                    // the sender's own UUID file and the title shows their name.
                    openRecordInventory(player.getUniqueId(), player, player.getName());
                    record_map.put(player.getUniqueId(), player.getUniqueId());
                } catch (IOException | InvalidConfigurationException e) {
                    e.printStackTrace();
                }
            } else if (args.length == 1) {
                // The literal "console", in any letter case, is tested before any player lookup,
                // so this argument always opens the console record.
                if (args[0].equalsIgnoreCase("console")) {
                    // Only f1.record.console gates the console view; openConsoleRecordInventory
                    // does no permission check of its own.
                    if (sender.hasPermission("f1.record.console")) {
                        Player player = ((Player) sender);
                        try {
                            // The title suffix is the fixed text "Console", whatever case was
                            // typed.
                            openConsoleRecordInventory(player, "Console");
                            console_map.put(player.getUniqueId(), "CONSOLE");
                        }catch (IOException | InvalidConfigurationException e) {
                            e.printStackTrace();
                        }
                    } else {
                        MSGUtil.noPerms(sender);
                    }
                }else {
                    // A denied lookup of another player returns true, so no usage text follows the
                    // no-permission message.
                    if (!sender.hasPermission("f1.record.other")) {
                        MSGUtil.noPerms(sender);
                        return true;
                    }
                    // Bukkit.getPlayer only finds players currently online; when it returns null
                    // the name is resolved remotely below.
                    Player player = Bukkit.getPlayer(args[0]);
                    if (player != null) {
                        try {
                            // The online target supplies the UUID and the title name, while the
                            // sender is the one whose inventory opens.
                            openRecordInventory(player.getUniqueId(), ((Player) sender), player.getName());
                            record_map.put(((Player) sender).getUniqueId(), player.getUniqueId());
                        } catch (IOException | InvalidConfigurationException e) {
                            e.printStackTrace();
                        }
                    } else {//Attempt to fetch player from the API
                        // Stays null unless the remote lookup finds the name.
                        UUID uuid = null;
                        // The fetcher gets a one-element list holding the name exactly as typed.
                        UUIDFetcher uuidf = new UUIDFetcher(Arrays.asList(args[0]));
                        try {
                            Map<String, UUID> map = uuidf.call();
                            // The result map is keyed by the requested name, so the lookup uses
                            // args[0] unchanged.
                            uuid = map.get(args[0]);
                        } catch (Exception e) {
                            MSGUtil.noPlayer(sender);
                            return true;
                        }
                        try {
                            // With no Player object for an offline target, the typed name becomes
                            // the inventory title.
                            openRecordInventory(uuid, ((Player) sender), args[0]);
                            record_map.put(((Player) sender).getUniqueId(), uuid);
                        } catch (IOException | InvalidConfigurationException e) {
                            e.printStackTrace();
                            MSGUtil.noPlayer(sender);
                        }
                    }
                }
            }else {
                // Two or more arguments are refused before any file is read.
                MSGUtil.tooManyArgs(sender);
                return false;
            }
        }else {
            // Reached only for non-player senders such as the console or command blocks.
            Log.LogMessage("Only players can use this command!", plugin.getServer().getConsoleSender());
        }
        return true;
    }

    /**
     * Shows the record of the user whose file is uuid + ".yml" to player, titled with name. The
     * seven counters each load the file again, and the first failed load throws out of this method
     * before any inventory is made. Slot layout and size depend on f1.offenses.admin and Main.otc.
     * The mapping is recorded before the open call.
     */
    private void openRecordInventory(UUID uuid, Player player, String name) throws FileNotFoundException, IOException, InvalidConfigurationException {
        // Each count is used as the stack amount. For example, three entries under RECORD.MUTE
        // show a barrier icon with the number 3.
        ItemStack mutes = new ItemStack(Material.BARRIER, get_mute(uuid));
        ItemStack kicks = new ItemStack(Material.LEATHER_BOOTS, get_kick(uuid));
        ItemStack tempBans = new ItemStack(Material.WATCH, get_tempban(uuid));
        ItemStack bans = new ItemStack(Material.IRON_AXE, get_ban(uuid));
        ItemStack banIPs = new ItemStack(Material.BEDROCK, get_banip(uuid));
        ItemStack unbans = new ItemStack(Material.COOKIE, get_unban(uuid));
        ItemStack unbanIPs = new ItemStack(Material.APPLE, get_unbanip(uuid));

        // Bukkit hands out a copy of the item meta, so these copies get their names below and are
        // written back with setItemMeta before the items go into slots.
        ItemMeta mutem = mutes.getItemMeta();
        ItemMeta kickm = kicks.getItemMeta();
        ItemMeta tempBanm = tempBans.getItemMeta();
        ItemMeta banm = bans.getItemMeta();
        ItemMeta banIPm = banIPs.getItemMeta();
        ItemMeta unbanm = unbans.getItemMeta();
        ItemMeta unbanIPm = unbanIPs.getItemMeta();

        // Colour codes are prepended to the display names; the same seven names are used in the
        // console view.
        mutem.setDisplayName(ChatColor.GRAY + "Mutes");
        kickm.setDisplayName(ChatColor.YELLOW + "Kicks");
        tempBanm.setDisplayName(ChatColor.GOLD + "Temporary Bans");
        banm.setDisplayName(ChatColor.RED + "Permanent Bans");
        banIPm.setDisplayName(ChatColor.DARK_RED + "IP Bans");
        unbanm.setDisplayName(ChatColor.GREEN + "Pardons");
        unbanIPm.setDisplayName(ChatColor.DARK_GREEN + "IP Pardons");

        // Assigned in exactly one of the three branches below before it is opened.
        Inventory inv = null;

        // Admin viewers get a second row that holds the clear-history item at slot 17.
        if (player.hasPermission("f1.offenses.admin")) {
            // With Main.otc set, the clock-in/clock-out book is added at slot 8, so the seven
            // counters are packed into slots 0 through 6.
            if (Main.otc) {
                // These two items keep the default amount of one; they are actions, not counters.
                ItemStack clears = new ItemStack(Material.EYE_OF_ENDER);
                ItemStack clocks = new ItemStack(Material.WRITTEN_BOOK);
                ItemMeta clockm = clocks.getItemMeta();
                ItemMeta clearm = clears.getItemMeta();
                clockm.setDisplayName(ChatColor.AQUA + "Clock-ins/Clock-outs");
                clearm.setDisplayName(ChatColor.DARK_PURPLE + "Clear History");
                // Writing each edited meta back is what makes the display names show in the
                // inventory.
                mutes.setItemMeta(mutem);
                kicks.setItemMeta(kickm);
                tempBans.setItemMeta(tempBanm);
                bans.setItemMeta(banm);
                banIPs.setItemMeta(banIPm);
                unbans.setItemMeta(unbanm);
                unbanIPs.setItemMeta(unbanIPm);
                clears.setItemMeta(clearm);
                clocks.setItemMeta(clockm);

                // A size of 18 gives two rows of nine; Bukkit inventory sizes must be multiples of
                // nine.
                inv = Bukkit.getServer().createInventory(null, 18, "Service Record: " + name);
                inv.setItem(0, mutes);
                inv.setItem(1, kicks);
                inv.setItem(2, tempBans);
                inv.setItem(3, bans);
                inv.setItem(4, banIPs);
                inv.setItem(5, unbans);
                inv.setItem(6, unbanIPs);
                // The book sits at the right end of the first row, apart from the counters.
                inv.setItem(8, clocks);
                // Slot 17 is the last slot of the second row, away from the counters to keep it
                // from being clicked by accident.
                inv.setItem(17, clears);
            }else {
                ItemStack clears = new ItemStack(Material.EYE_OF_ENDER);
                ItemStack clocks = new ItemStack(Material.WRITTEN_BOOK);
                ItemMeta clockm = clocks.getItemMeta();
                ItemMeta clearm = clears.getItemMeta();
                clockm.setDisplayName(ChatColor.AQUA + "Clock-ins/Clock-outs");
                clearm.setDisplayName(ChatColor.DARK_PURPLE + "Clear History");
                mutes.setItemMeta(mutem);
                kicks.setItemMeta(kickm);
                tempBans.setItemMeta(tempBanm);
                bans.setItemMeta(banm);
                banIPs.setItemMeta(banIPm);
                unbans.setItemMeta(unbanm);
                unbanIPs.setItemMeta(unbanIPm);
                clears.setItemMeta(clearm);
                clocks.setItemMeta(clockm);

                inv = Bukkit.getServer().createInventory(null, 18, "Service Record: " + name);
                inv.setItem(0, mutes);
                inv.setItem(1, kicks);
                // Slot 2 stays empty, separating mutes and kicks from the three ban kinds in slots
                // 3 to 5.
                inv.setItem(3, tempBans);
                inv.setItem(4, bans);
                inv.setItem(5, banIPs);
                // Slot 6 stays empty, so the two pardon kinds end the row at slots 7 and 8.
                inv.setItem(7, unbans);
                inv.setItem(8, unbanIPs);
                // Admins get the clear item in the second row in this layout as well.
                inv.setItem(17, clears);
            }
        }else {
            // Non-admins get neither the book nor the clear item.
            mutes.setItemMeta(mutem);
            kicks.setItemMeta(kickm);
            tempBans.setItemMeta(tempBanm);
            bans.setItemMeta(banm);
            banIPs.setItemMeta(banIPm);
            unbans.setItemMeta(unbanm);
            unbanIPs.setItemMeta(unbanIPm);

            // A single row of nine is enough for the seven counters in the spaced layout.
            inv = Bukkit.getServer().createInventory(null, 9, "Service Record: " + name);
            inv.setItem(0, mutes);
            inv.setItem(1, kicks);
            inv.setItem(3, tempBans);
            inv.setItem(4, bans);
            inv.setItem(5, banIPs);
            inv.setItem(7, unbans);
            inv.setItem(8, unbanIPs);
        }
        // Written here on every successful open, so each caller gets the viewer-to-target mapping
        // even without its own put.
        record_map.put(player.getUniqueId(), uuid);
        // Opening replaces whatever inventory view the player already has open.
        player.openInventory(inv);
    }

    /**
     * Same view as openRecordInventory, built from the shared !CONSOLE.yml file. It always has two
     * rows and the clear item, whose lore warns that clearing cannot be undone. The seven counts
     * load that file again each time, and any load failure is thrown before the inventory is
     * created.
     */
    private void openConsoleRecordInventory(Player player, String name) throws FileNotFoundException, IOException, InvalidConfigurationException {
        // The counts come from !CONSOLE.yml rather than a UUID-named file, with the same section
        // names as player files.
        ItemStack mutes = new ItemStack(Material.BARRIER, get_ConsoleMute());
        ItemStack kicks = new ItemStack(Material.LEATHER_BOOTS, get_ConsoleKick());
        ItemStack tempBans = new ItemStack(Material.WATCH, get_ConsoleTempban());
        ItemStack bans = new ItemStack(Material.IRON_AXE, get_ConsoleBan());
        ItemStack banIPs = new ItemStack(Material.BEDROCK, get_ConsoleBanip());
        ItemStack unbans = new ItemStack(Material.COOKIE, get_ConsoleUnban());
        ItemStack unbanIPs = new ItemStack(Material.APPLE, get_ConsoleUnbanip());
        ItemMeta mutem = mutes.getItemMeta();
        ItemMeta kickm = kicks.getItemMeta();
        ItemMeta tempBanm = tempBans.getItemMeta();
        ItemMeta banm = bans.getItemMeta();
        ItemMeta banIPm = banIPs.getItemMeta();
        ItemMeta unbanm = unbans.getItemMeta();
        ItemMeta unbanIPm = unbanIPs.getItemMeta();

        mutem.setDisplayName(ChatColor.GRAY + "Mutes");
        kickm.setDisplayName(ChatColor.YELLOW + "Kicks");
        tempBanm.setDisplayName(ChatColor.GOLD + "Temporary Bans");
        banm.setDisplayName(ChatColor.RED + "Permanent Bans");
        banIPm.setDisplayName(ChatColor.DARK_RED + "IP Bans");
        unbanm.setDisplayName(ChatColor.GREEN + "Pardons");
        unbanIPm.setDisplayName(ChatColor.DARK_GREEN + "IP Pardons");

        // Two lore lines: a plain description, then a bold warning built by joining two colour
        // codes through an empty string.
        List<String> lore = new ArrayList<String>();
        lore.add(ChatColor.AQUA + "Clears service record.");
        lore.add(ChatColor.AQUA + "" + ChatColor.BOLD + "CANNOT BE REVERTED");

        // Only this clear item carries lore; the player view's clear item has a name only.
        ItemStack clears = new ItemStack(Material.EYE_OF_ENDER);
        ItemMeta clearm = clears.getItemMeta();

        clearm.setDisplayName(ChatColor.DARK_PURPLE + "Clear History");
        clearm.setLore(lore);
        mutes.setItemMeta(mutem);
        kicks.setItemMeta(kickm);
        tempBans.setItemMeta(tempBanm);
        bans.setItemMeta(banm);
        banIPs.setItemMeta(banIPm);
        unbans.setItemMeta(unbanm);
        unbanIPs.setItemMeta(unbanIPm);
        clears.setItemMeta(clearm);

        // Always 18 slots here, with no admin or Main.otc check, because access was already
        // limited by f1.record.console.
        Inventory inv = Bukkit.getServer().createInventory(null, 18, "Service Record: " + name);
        // Counters use the spaced layout, leaving slots 2 and 6 empty.
        inv.setItem(0, mutes);
        inv.setItem(1, kicks);
        inv.setItem(3, tempBans);
        inv.setItem(4, bans);
        inv.setItem(5, banIPs);
        inv.setItem(7, unbans);
        inv.setItem(8, unbanIPs);
        inv.setItem(17, clears);

        // The console marker is stored before the open, the same ordering the player view uses for
        // record_map.
        console_map.put(player.getUniqueId(), "CONSOLE");
        player.openInventory(inv);
    }

    /**
     * Counts permanent bans in the user's file. It returns 0 when RECORD.BAN is missing or is not
     * a section, such as after clearHistory replaced it with a string.
     */
    private int get_ban(UUID uuid) throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        // User files are named by the UUID's string form plus ".yml", inside Main.UserDir.
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        // A missing file throws FileNotFoundException and unreadable YAML throws
        // InvalidConfigurationException; both go to the caller.
        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.BAN") != null) {
            // getKeys(false) returns only direct children, so an entry with TARGET, REASON and
            // other sub-keys counts once; two timestamp keys give 2.
            num = userFile.getConfigurationSection("RECORD.BAN").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts RECORD.MUTE entries the same way, reloading the user file on every call.
     */
    private int get_mute(UUID uuid) throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.MUTE") != null) {
            num = userFile.getConfigurationSection("RECORD.MUTE").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts direct children of RECORD.KICK; a missing or non-section path yields 0.
     */
    private int get_kick(UUID uuid) throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.KICK") != null) {
            num = userFile.getConfigurationSection("RECORD.KICK").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts direct children of RECORD.TEMPBAN, the value used for the watch icon's amount.
     */
    private int get_tempban(UUID uuid) throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.TEMPBAN") != null) {
            num = userFile.getConfigurationSection("RECORD.TEMPBAN").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts direct children of RECORD.BANIP in the user's file.
     */
    private int get_banip(UUID uuid) throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.BANIP") != null) {
            num = userFile.getConfigurationSection("RECORD.BANIP").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts direct children of RECORD.UNBAN, the pardons shown on the cookie icon.
     */
    private int get_unban(UUID uuid) throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.UNBAN") != null) {
            num = userFile.getConfigurationSection("RECORD.UNBAN").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts direct children of RECORD.UNBANIP, the IP pardons shown on the apple icon.
     */
    private int get_unbanip(UUID uuid) throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.UNBANIP") != null) {
            num = userFile.getConfigurationSection("RECORD.UNBANIP").getKeys(false).size();
        }

        return num;
    }

    /**
     * Console counterpart of get_ban: it reads the fixed file !CONSOLE.yml in Main.UserDir, so the
     * console's record has the same RECORD layout as any player file.
     */
    private int get_ConsoleBan() throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        // The console file name is fixed rather than built from a UUID, so every console-record
        // call reads the same file.
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.BAN") != null) {
            num = userFile.getConfigurationSection("RECORD.BAN").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts RECORD.MUTE entries in the console file; 0 when the section is absent.
     */
    private int get_ConsoleMute() throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.MUTE") != null) {
            num = userFile.getConfigurationSection("RECORD.MUTE").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts RECORD.KICK entries in the console file.
     */
    private int get_ConsoleKick() throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.KICK") != null) {
            num = userFile.getConfigurationSection("RECORD.KICK").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts RECORD.TEMPBAN entries in the console file.
     */
    private int get_ConsoleTempban() throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.TEMPBAN") != null) {
            num = userFile.getConfigurationSection("RECORD.TEMPBAN").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts RECORD.BANIP entries in the console file.
     */
    private int get_ConsoleBanip() throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.BANIP") != null) {
            num = userFile.getConfigurationSection("RECORD.BANIP").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts RECORD.UNBAN entries in the console file.
     */
    private int get_ConsoleUnban() throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.UNBAN") != null) {
            num = userFile.getConfigurationSection("RECORD.UNBAN").getKeys(false).size();
        }

        return num;
    }

    /**
     * Counts RECORD.UNBANIP entries in the console file.
     */
    private int get_ConsoleUnbanip() throws FileNotFoundException, IOException, InvalidConfigurationException {
        int num = 0;
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        userFile.load(file);
        if (userFile.getConfigurationSection("RECORD.UNBANIP") != null) {
            num = userFile.getConfigurationSection("RECORD.UNBANIP").getKeys(false).size();
        }

        return num;
    }

    /**
     * Appends one barrier item per mute entry to the caller's list and returns that same list, so
     * several getX calls can fill one list in turn. Load failures are printed and the list comes
     * back without new items.
     */
    public static ArrayList<ItemStack> getMutes(UUID uuid, ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            // A missing section returns the list untouched, which is also the result after
            // clearHistory has set this path to an empty string.
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.MUTE");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            // Entries are added in the order getKeys returns them.
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.BARRIER);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                // Each entry key must be a decimal number of milliseconds since the epoch; it
                // becomes the item's name through java.util.Date.
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                // The stored EXPIRATION long is turned into display text by TimeParser.parseLong;
                // getLong yields 0 when the key is absent.
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + TimeParser.parseLong(cs.getLong(key + ".EXPIRATION"), true);
                lore.add(target);
                lore.add(expire);
                // Date.toString renders in the server's default time zone, so the same entry can
                // read differently on servers in other zones.
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Same pattern as getMutes for RECORD.KICK, with leather boots and a Target line plus a Reason
     * line, but no Length line.
     */
    public static ArrayList<ItemStack> getKicks(UUID uuid, ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.KICK");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.LEATHER_BOOTS);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                // The numeric key is the kick's timestamp, shown as the item name.
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                // Kicks store a REASON sub-key that the mute items do not show.
                String reason = ChatColor.AQUA + "Reason: " + ChatColor.RESET + cs.getString(key + ".REASON");
                lore.add(target);
                lore.add(reason);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Lists temporary bans as watch items, each with Target, Reason and a Length computed from the
     * stored EXPIRATION.
     */
    public static ArrayList<ItemStack> getTempBans(UUID uuid, ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.TEMPBAN");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.WATCH);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String reason = ChatColor.AQUA + "Reason: " + ChatColor.RESET + cs.getString(key + ".REASON");
                // Temporary bans are the only player-file category whose lore shows both a reason
                // and a parsed length.
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + TimeParser.parseLong(cs.getLong(key + ".EXPIRATION"), true);
                lore.add(target);
                lore.add(reason);
                lore.add(expire);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Lists permanent bans as iron-axe items; Length is the fixed text "Permanent" and no
     * EXPIRATION is read.
     */
    public static ArrayList<ItemStack> getBans(UUID uuid, ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.BAN");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.IRON_AXE);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String reason = ChatColor.AQUA + "Reason: " + ChatColor.RESET + cs.getString(key + ".REASON");
                // A fixed label is used because permanent entries carry no expiration to parse.
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + "Permanent";
                lore.add(target);
                lore.add(reason);
                lore.add(expire);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Lists IP bans as bedrock items with Target, Reason and the fixed Length "Permanent".
     */
    public static ArrayList<ItemStack> getBanIPs(UUID uuid, ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.BANIP");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.BEDROCK);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String reason = ChatColor.AQUA + "Reason: " + ChatColor.RESET + cs.getString(key + ".REASON");
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + "Permanent";
                lore.add(target);
                lore.add(reason);
                lore.add(expire);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Lists pardons as cookie items with Target and the fixed Length text; no REASON is read for
     * this category.
     */
    public static ArrayList<ItemStack> getUnbans(UUID uuid, ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.UNBAN");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.COOKIE);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + "Permanent";
                lore.add(target);
                lore.add(expire);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Lists IP pardons as apple items, with the same two lore lines as pardons.
     */
    public static ArrayList<ItemStack> getUnbanIPs(UUID uuid, ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.UNBANIP");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.APPLE);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + "Permanent";
                lore.add(target);
                lore.add(expire);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Console version of getMutes: entries come from !CONSOLE.yml and are appended to the caller's
     * list, with the same item and lore format.
     */
    public static ArrayList<ItemStack> getConsoleMutes(ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.MUTE");
            // An absent or cleared RECORD.MUTE section leaves the list as passed.
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.BARRIER);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + TimeParser.parseLong(cs.getLong(key + ".EXPIRATION"), true);
                lore.add(target);
                lore.add(expire);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Lists the console file's kicks as leather boots with Target and Reason lore.
     */
    public static ArrayList<ItemStack> getConsoleKicks(ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.KICK");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.LEATHER_BOOTS);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String reason = ChatColor.AQUA + "Reason: " + ChatColor.RESET + cs.getString(key + ".REASON");
                lore.add(target);
                lore.add(reason);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Lists the console file's temporary bans with Target, Reason and a TimeParser-formatted
     * length.
     */
    public static ArrayList<ItemStack> getConsoleTempBans(ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.TEMPBAN");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.WATCH);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String reason = ChatColor.AQUA + "Reason: " + ChatColor.RESET + cs.getString(key + ".REASON");
                // A missing EXPIRATION reads as 0 before TimeParser formats it.
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + TimeParser.parseLong(cs.getLong(key + ".EXPIRATION"), true);
                lore.add(target);
                lore.add(reason);
                lore.add(expire);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Lists the console file's permanent bans; the length text is fixed.
     */
    public static ArrayList<ItemStack> getConsoleBans(ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.BAN");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.IRON_AXE);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String reason = ChatColor.AQUA + "Reason: " + ChatColor.RESET + cs.getString(key + ".REASON");
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + "Permanent";
                lore.add(target);
                lore.add(reason);
                lore.add(expire);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Lists the console file's IP bans as bedrock items.
     */
    public static ArrayList<ItemStack> getConsoleBanIPs(ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.BANIP");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.BEDROCK);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String reason = ChatColor.AQUA + "Reason: " + ChatColor.RESET + cs.getString(key + ".REASON");
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + "Permanent";
                lore.add(target);
                lore.add(reason);
                lore.add(expire);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Lists the console file's pardons as cookie items with Target and fixed Length lore.
     */
    public static ArrayList<ItemStack> getConsoleUnbans(ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.UNBAN");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.COOKIE);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + "Permanent";
                lore.add(target);
                lore.add(expire);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Lists the console file's IP pardons as apple items.
     */
    public static ArrayList<ItemStack> getConsoleUnbanIPs(ArrayList<ItemStack> items) {
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            ConfigurationSection cs = userFile.getConfigurationSection("RECORD.UNBANIP");
            if (cs == null) {
                return items;
            }
            Set<String> keys = cs.getKeys(false);
            for (String key : keys) {
                ItemStack ind_item = new ItemStack(Material.APPLE);
                ItemMeta ind_item_meta = ind_item.getItemMeta();
                long date = Long.parseLong(key);
                List<String> lore = new ArrayList<String>();
                String target = ChatColor.AQUA + "Target: " + ChatColor.RESET + cs.getString(key + ".TARGET");
                String expire = ChatColor.AQUA + "Length: " + ChatColor.RESET + "Permanent";
                lore.add(target);
                lore.add(expire);
                ind_item_meta.setDisplayName(ChatColor.YELLOW + new Date(date).toString());
                ind_item_meta.setLore(lore);
                ind_item.setItemMeta(ind_item_meta);
                items.add(ind_item);
            }
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Wipes all seven record categories in the user's file and saves it, leaving other top-level
     * keys untouched. A missing or unreadable file is printed and nothing is written.
     */
    public static void clearHistory(UUID uuid) {
        File file = new File(Main.UserDir, uuid + ".yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            // Setting each path to an empty string replaces the whole section with a plain value.
            // getConfigurationSection then returns null, so the counters report 0 and the list
            // builders add nothing.
            userFile.set("RECORD.MUTE", "");
            userFile.set("RECORD.KICK", "");
            userFile.set("RECORD.TEMPBAN", "");
            userFile.set("RECORD.BAN", "");
            userFile.set("RECORD.BANIP", "");
            userFile.set("RECORD.UNBAN", "");
            userFile.set("RECORD.UNBANIP", "");
            // The save writes back the full configuration that was loaded, with only the RECORD
            // children replaced.
            userFile.save(file);
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same wipe as clearHistory, applied to !CONSOLE.yml.
     */
    public static void clearConsoleHistory() {
        File file = new File(Main.UserDir, "!CONSOLE.yml");
        YamlConfiguration userFile = new YamlConfiguration();

        try {
            userFile.load(file);
            userFile.set("RECORD.MUTE", "");
            userFile.set("RECORD.KICK", "");
            userFile.set("RECORD.TEMPBAN", "");
            userFile.set("RECORD.BAN", "");
            userFile.set("RECORD.BANIP", "");
            userFile.set("RECORD.UNBAN", "");
            userFile.set("RECORD.UNBANIP", "");
            // Without this save the cleared sections would exist only in memory and the next load
            // would bring the entries back.
            userFile.save(file);
        }catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
}
