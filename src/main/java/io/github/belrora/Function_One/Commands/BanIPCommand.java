/*
 * Handles the IP ban command, whose first argument is either a dotted IPv4 address or a player
 * name. A matching address is banned directly, an online player is kicked and their connection
 * address banned, and an offline player's UUID is looked up so the last-known-ip stored in their
 * user file can be banned. If the offline player has no user file and the banip_failsafe flag is
 * on, the name is banned instead and the UUID is recorded in Main.ip_bans with the reason and
 * sender. Each successful path logs a BANIP entry and notifies holders of the notify permission.
 */
package io.github.belrora.Function_One.Commands;

import io.github.belrora.Function_One.Main;
import io.github.belrora.Function_One.Utils.Log;
import io.github.belrora.Function_One.Utils.MSGUtil;
import io.github.belrora.Function_One.Utils.SettingsManager;
import io.github.belrora.Function_One.Utils.UUIDFetcher;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class BanIPCommand implements CommandExecutor {
	
	SettingsManager settings = SettingsManager.getInstance();
	Plugin plugin;

	public BanIPCommand(Plugin plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand (CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (args.length < 1) {
			MSGUtil.tooFewArgs(sender);
			return false;
		}
		String banReason = "No reason specified.";
		if (args.length > 1) { 
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i < args.length; i++) {
				sb.append(args[i]).append(" ");
			}
			banReason = sb.toString().trim();
		}
		UUID uuid = null;
		boolean successful = false;
		boolean playerNotice = false;
		Pattern ipValidity = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
				+ "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
		if (sender.hasPermission("f1.banip")) {
			if (ipValidity.matcher(args[0]).matches()) {
				// A null expiry makes the IP ban permanent, with the sender's name as the source.
				Bukkit.getServer().getBanList(BanList.Type.IP).addBan(args[0], banReason, null, sender.getName());
				Log.msg(sender, "&2IP address &3" + args[0] + " &2has been banned");
				successful = true;
			} else {
				Player target = Bukkit.getPlayer(args[0]);
				if (target != null) {
					target.kickPlayer("Your IP was permanently banned for " + banReason);
					// The address comes from the player's live connection: getAddress gives the
					// socket address and getHostAddress its textual IP.
					Bukkit.getServer().getBanList(BanList.Type.IP).addBan(target.getAddress().getAddress().getHostAddress(), banReason, null, sender.getName());
					Log.msg(sender, "&2Player &3" + target.getName() +"&2's IP has been banned");
					successful = true;
				} else {
					// Any failure of the name lookup is reported to the sender as an unknown
					// player and ends the command.
					UUIDFetcher uuidf = new UUIDFetcher(Arrays.asList(args[0]));
					Map<String, UUID> map;
					try {
						map = uuidf.call();
					} catch (Exception e) {
						MSGUtil.noPlayer(sender);
						return true;
					}
					uuid = map.get(args[0]);
					OfflinePlayer offTarget = Bukkit.getOfflinePlayer(uuid);
					// A UUID the server has never seen ends the command with false, which also
					// shows the usage text.
					if (!offTarget.hasPlayedBefore()) {
						MSGUtil.noPlayer(sender);
						return false;
					} else {
						// User files are named by UUID under Main.UserDir, and whether the file
						// exists decides between banning the stored IP and the failsafe.
						File check_File = new File(Main.UserDir, uuid + ".yml");
						if (check_File.exists()) {
							YamlConfiguration user_File = new YamlConfiguration();
							String ip = null;
							try {
								user_File.load(check_File);
								// A load or parse error in the user file ends the command as an
								// unknown player, before any ban is added.
								ip = user_File.getString("last-known-ip");
							} catch (IOException | InvalidConfigurationException e) {
								MSGUtil.noPlayer(sender);
								return true;
							} 
							Bukkit.getBanList(BanList.Type.IP).addBan(ip, banReason, null, sender.getName());
							Log.msg(sender, "&2Player &3" + args[0] + "&2's IP address has been banned.");
							successful = true;
							playerNotice = true;
						} else {
							if (!settings.getConfig().getBoolean("banip_failsafe")) {
								Log.msg(sender, "&4No IP address found for that player.");
								return true;
							} else {
								// Failsafe path: bans by name now and records the UUID in
								// Main.ip_bans with a one-entry map of reason to sender name.
								Bukkit.getServer().getBanList(BanList.Type.NAME).addBan(offTarget.getName(), banReason, null, sender.getName());
								HashMap<String, String> banInfo = new HashMap<String, String>();
								banInfo.put(banReason, sender.getName());
								Main.ip_bans.put(uuid, banInfo);
								Log.msg(sender, "&2Player not found in records, failsafe enabled.");
								Log.msg(sender, "&2Player added to ban queue.");
								successful = true;
								playerNotice = true;
							}
						}
					}
				}
			}
		}
		if (successful) {
			long time = System.currentTimeMillis();
			if (sender instanceof Player) {
				Player player = (Player) sender;
				try {
					// Passes 0L as the duration argument, where BanCommand passes -1; logging
					// failures are only printed and do not undo the ban.
					settings.logToStaffFile(player.getUniqueId(), "BANIP", args[0], time, 0L, banReason);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			} else {
				try {
					settings.logToConsoleFile("BANIP", args[0], time, 0L, banReason);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			}
			String msg = "&2IP address &3" + args[0] + " &2was banned by &a" + sender.getName();
			// playerNotice is set only on the offline-player paths, which switches the notice to
			// player wording.
			if (playerNotice) {
				msg = "&2Player &3" + args[0] + "&2's IP address was banned by &a" + sender.getName();
			}
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (p.hasPermission("f1.banip.notify")) {
					Log.msg(p, msg);
				}
			}
		}
		return true;
	}

}
