/*
 * Handles the kick command: a permitted sender removes an online player, with the remaining
 * arguments joined into the reason. Targets holding the exempt permission are refused and names
 * not online get the unknown-player message, so nothing is logged in either case. A successful
 * kick is written through SettingsManager to the staff or console file and to the target's user
 * file with one shared timestamp, then online holders of the notify permission are told.
 */
package io.github.belrora.Function_One.Commands;

import io.github.belrora.Function_One.Utils.Log;
import io.github.belrora.Function_One.Utils.MSGUtil;
import io.github.belrora.Function_One.Utils.SettingsManager;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class KickCommand implements CommandExecutor {
	
	Plugin plugin;
	SettingsManager settings = SettingsManager.getInstance();

	public KickCommand(Plugin plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand (CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (sender.hasPermission("f1.kick")) {
			if (args.length < 1) {
				MSGUtil.tooFewArgs(sender);
				return false;
			}
			long time = System.currentTimeMillis();
			Player target = Bukkit.getServer().getPlayer(args[0]);
			String kickReason = "No reason specified.";
			if (args.length > 1) {
				StringBuilder sb = new StringBuilder();
				for (int i = 1; i < args.length; i++) {
					sb.append(args[i]).append(" ");
				}
				kickReason = sb.toString().trim();
			}
			if (target != null) {
				if (!(target.hasPermission("f1.kick.exempt"))) {
					// The reason alone becomes the kick screen text, with no prefix added.
					target.kickPlayer(kickReason);
					// The message echoes args[0] as typed, while the log entries use the resolved
					// name, which can differ because getPlayer matches partial names.
					Log.msg(sender, "&2Player &3" + args[0] + " &2was kicked from the server.");
					if (sender instanceof Player) {
						Player player = (Player) sender;
						try {
							settings.logToStaffFile(player.getUniqueId(), "KICK", target.getName(), time, -1L, kickReason);
							settings.logToUserFile(target.getUniqueId(), "KICK", sender.getName(), time, -1L, kickReason);
						} catch (IOException | InvalidConfigurationException e) {
							e.printStackTrace();
						}
					} else {
						try {
							// Console kicks are logged here without checking the log_console flag
							// that BanCommand consults.
							settings.logToConsoleFile("KICK", target.getName(), time, -1L, kickReason);
							settings.logToUserFile(target.getUniqueId(), "KICK", sender.getName(), time, -1L, kickReason);
						} catch (IOException | InvalidConfigurationException e) {
							e.printStackTrace();
						}
					}
					for (Player p : Bukkit.getOnlinePlayers()) {
						if (p.hasPermission("f1.kick.notify")) {
							Log.msg(p, "&2Player &3" + args[0] + " &2was kicked by &a" + sender.getName() + "&2 for &c" + kickReason);
						}
					}
				} else {
					Log.msg(sender, "You cannot kick that player.");
				}
			} else {
				MSGUtil.noPlayer(sender);
			}
		} else {
			MSGUtil.noPerms(sender);
		}
		return true;
	}
		
}
