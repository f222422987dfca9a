/*
 * Handles the ban command: a sender with the base permission bans a player name permanently, kicks
 * the target if online, then records the action and notifies staff. The first argument is the name
 * and the rest are joined into the reason. An online target is checked for the exempt permission
 * before anything is written, while an offline name needs an extra permission and is banned as
 * typed. After a successful ban, entries go through the shared SettingsManager to a staff or
 * console file and to the target's user file, and holders of the notify permission get a message.
 */
package io.github.belrora.Function_One.Commands;

import io.github.belrora.Function_One.Utils.Log;
import io.github.belrora.Function_One.Utils.MSGUtil;
import io.github.belrora.Function_One.Utils.SettingsManager;
import io.github.belrora.Function_One.Utils.UUIDFetcher;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class BanCommand implements CommandExecutor {
	
	SettingsManager settings = SettingsManager.getInstance();
	Plugin plugin;

	public BanCommand(Plugin plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand (CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (sender.hasPermission("f1.ban")) {
			// Returning false makes the server also print the command's usage text after the
			// too-few-arguments message.
			if (args.length < 1) {
				MSGUtil.tooFewArgs(sender);
				return false;
			}
			boolean successful = false;
			// Captured once before the ban so both user-file entries share this timestamp; the
			// staff and console entries read the clock again.
			long time = System.currentTimeMillis();
			Player onTarget = Bukkit.getServer().getPlayer(args[0]);
			String banReason = "No reason specified.";
			if (args.length > 1) {
				StringBuilder sb = new StringBuilder();
				// Joins arguments from index 1 onward with single spaces, e.g. [name, griefing,
				// spawn] gives "griefing spawn"; trim drops the trailing space the loop leaves.
				for (int i = 1; i < args.length; i++) {
					sb.append(args[i]).append(" ");
				}
				banReason = sb.toString().trim();
			}
			if (onTarget != null) {
				if (onTarget.hasPermission("f1.ban.exempt")) {
					Log.msg(sender, "&4You are not allowed to ban that player.");
					return true;
				} else {
					// A null expiry makes the name ban permanent, and the sender's name is stored
					// as the ban's source.
					Bukkit.getServer().getBanList(BanList.Type.NAME).addBan(onTarget.getName(), banReason, null, sender.getName());
					Log.msg(sender, "&2Player &3" + onTarget.getName() + " &2is now banned permanently.");
					// The ban list is checked when a player logs in, so the online target is
					// removed here to make the ban take effect now.
					onTarget.kickPlayer("You were banned permanently for " + banReason);
					successful = true;
				}
			} else {
				if (sender.hasPermission("f1.ban.offline")) {
					// With no online player to resolve against, the exact spelling typed is what
					// gets banned.
					Bukkit.getServer().getBanList(BanList.Type.NAME).addBan(args[0], banReason, null, sender.getName());
					Log.msg(sender, "&2Player &3" + args[0] + " &2is now banned permanently.");
					successful = true;
				} else {
					MSGUtil.noPerms(sender);
				}
			}
			if (successful) {
				if (sender instanceof Player) {
					Player player = (Player) sender;
					try {
						settings.logToStaffFile(player.getUniqueId(), "BAN", args[0], System.currentTimeMillis(), -1, banReason);
						if (onTarget != null) {
							settings.logToUserFile(onTarget.getUniqueId(), "BAN", sender.getName(), time, -1, banReason);
						} else {
							// For an offline target the UUID is looked up by name; any exception
							// from the lookup is caught below and only printed, and the ban stays
							// in place.
							UUIDFetcher uuidf = new UUIDFetcher(Arrays.asList(args[0]));
							Map<String, UUID> map = uuidf.call();
							settings.logToUserFile(map.get(args[0]), "BAN", sender.getName(), time, -1, banReason);
						}
					} catch (IOException | InvalidConfigurationException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Console bans are written to files only when the log_console config flag is
					// true, but staff below are notified either way.
					if (settings.getConfig().getBoolean("log_console")) {
						try {
							settings.logToConsoleFile("BAN", args[0], System.currentTimeMillis(), -1, banReason);
							if (onTarget != null) {
								settings.logToUserFile(onTarget.getUniqueId(), "BAN", sender.getName(), time, -1, banReason);
							} else {
								UUIDFetcher uuidf = new UUIDFetcher(Arrays.asList(args[0]));
								Map<String, UUID> map = uuidf.call();
								settings.logToUserFile(map.get(args[0]), "BAN", sender.getName(), time, -1, banReason);
							}
						} catch (IOException | InvalidConfigurationException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Notifies every online holder of the notify permission, using the name as typed
				// rather than a resolved name.
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (p.hasPermission("f1.ban.notify")) {
						Log.msg(p, "&2Player &3" + args[0] + " &2was banned by &a" + sender.getName() + " &2for&c " + banReason);
					}
				}
			}
		} else {
			MSGUtil.noPerms(sender);
		}
		return true;
	}

}
