/*
 * Temporarily bans a player by name for a parsed duration with an optional reason, kicking the
 * target at once if online. After the permission checks resolve a UUID, the name goes onto
 * Bukkit's NAME ban list with an expiry date. The action is logged to the staff or console file
 * and to the target's user file through SettingsManager, and holders of f1.tempban.notify are
 * told.
 */
package io.github.belrora.Function_One.Commands;

import io.github.belrora.Function_One.Utils.Log;
import io.github.belrora.Function_One.Utils.MSGUtil;
import io.github.belrora.Function_One.Utils.SettingsManager;
import io.github.belrora.Function_One.Utils.TimeParser;
import io.github.belrora.Function_One.Utils.UUIDFetcher;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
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

public class TempbanCommand implements CommandExecutor {

	SettingsManager settings = SettingsManager.getInstance();
	Plugin plugin;
	
	public TempbanCommand(Plugin plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Needs at least a name and a duration; fewer arguments return false so Bukkit shows the
		// usage.
		if(args.length < 2) {
			MSGUtil.tooFewArgs(sender);
			return false;
		}
		
		boolean successful = false;
		String banReason = null;
		UUID uuid = null;
		// Every argument after the duration forms the reason; for example, griefing and spawn
		// become "griefing spawn". With exactly two arguments banReason stays null, and the kick
		// message, logs and notice go without one.
		if(args.length > 2) {
			StringBuilder sb = new StringBuilder();
			for(int i = 2; i < args.length; i++) {
				sb.append(args[i]).append(" ");
			}
			banReason = sb.toString().trim();
		}
		
		long time = System.currentTimeMillis();
		// The duration is parsed before any permission check: a result of 86400000 gives
		// final_Time now + 86400000 for the ban entry, and expire 86400000 for messages and logs.
		long final_Time = time + TimeParser.parseString(args[1]);
		long expire = TimeParser.parseString(args[1]);
		Player target = Bukkit.getPlayer(args[0]);
		
		if(target != null) {
			if(sender.hasPermission("f1.tempban")) {
				// Exempt online players are refused; others are kicked with the duration and
				// reason. Offline names need f1.tempban.offline and are resolved through
				// UUIDFetcher.
				if(!target.hasPermission("f1.tempban.exempt")) {
					uuid = target.getUniqueId();
					String msg = "You were temporarily banned for " + TimeParser.parseLong(expire, false);
					if(args.length > 2) {
						msg = msg + " for " + banReason;
					}
					target.kickPlayer(msg);
					Log.msg(sender, "&2Player &3" + args[0] + " &2has been temporarily banned.");
					successful = true;
				} else {
					Log.msg(sender, "&4You cannot temporarily ban that player.");
					return true;
				}
			} else {
				MSGUtil.noPerms(sender);
				return true;
			}
		} else {
			if(sender.hasPermission("f1.tempban.offline")) {
				UUIDFetcher uuidf = new UUIDFetcher(Arrays.asList(args[0]));
				Map<String, UUID> map;
				try {
					map = uuidf.call();
				} catch (Exception e) {
					MSGUtil.noPlayer(sender);
					return true;
				}
				uuid = map.get(args[0]);
				successful = true;
			} else {
				MSGUtil.noPerms(sender);
				return true;
			}
		}
		
		if(successful) {
			// Added to the NAME ban list under the online target's name, or args[0] exactly as typed,
			// expiring at final_Time. Bukkit drops the entry once that date passes.
			Bukkit.getBanList(BanList.Type.NAME).addBan(target != null ? target.getName() : args[0], banReason, new Date(final_Time), sender.getName());
			
			// Staff, Console, User
			if(sender instanceof Player) {
				Player player = (Player)sender;
				try {
					settings.logToStaffFile(player.getUniqueId(), "TEMPBAN", args[0], time, expire, banReason);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			} else {
				try {
					settings.logToConsoleFile("TEMPBAN", args[0], time, expire, banReason);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			}
			try {
				settings.logToUserFile(uuid, "TEMPBAN", sender.getName(), time, expire, banReason);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
			
			for(Player p : Bukkit.getOnlinePlayers()) {
				if(p.hasPermission("f1.tempban.notify")) {
					Log.msg(p, "&2Player &3" + args[0] + "&2 was temporarily banned for &3" + TimeParser.parseLong(expire, false) + 
							" &2by&a " + sender.getName() + (banReason != null ? "&2 for &c" + banReason : ""));
				}
			}
		}
		
		return true;
	}
}
