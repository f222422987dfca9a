/*
 * Handles the IP unban command, which takes either a literal IPv4 address or a player name. An
 * address is pardoned directly. A name is resolved to a UUID through UUIDFetcher, and the
 * last-known-ip stored in that player's file under Main.UserDir is pardoned. With no such file and
 * unbanip_failsafe enabled, the UUID goes on Main.ip_unbans, which JoinEvent applies at that
 * player's next pre-login. Each successful path is then logged and announced to holders of
 * f1.unbanip.notify.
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
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class UnbanIPCommand implements CommandExecutor {

	SettingsManager settings = SettingsManager.getInstance();
	
	Plugin plugin;
	public UnbanIPCommand(Plugin plugin) {
		this.plugin = plugin;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (args.length < 1) {
			MSGUtil.tooFewArgs(sender);
			return false;
		}
		if (args.length > 1) {
			MSGUtil.tooManyArgs(sender);
			return false;
		}
		
		Pattern ipValidity = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
											+"([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
											+"([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
											+"([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

		// successful gates the logging and broadcast below; playerNotice switches the broadcast to
		// the player-name wording.
		boolean successful = false;
		long time = System.currentTimeMillis();
		boolean playerNotice = false;
		if (ipValidity.matcher(args[0]).matches()) {
			Bukkit.getBanList(BanList.Type.IP).pardon(args[0]);
			successful = true;
		} else {
			UUIDFetcher uuidf = new UUIDFetcher(Arrays.asList(args[0]));
			Map<String, UUID> map;
			try {
				// Any exception from the lookup is reported as an unknown player and ends the
				// command.
				map = uuidf.call();
			} catch (Exception e) {
				MSGUtil.noPlayer(sender);
				return true;
			}
			UUID uuid = map.get(args[0]);
			
			File check_File = new File(Main.UserDir, uuid + ".yml");
			if (check_File.exists()) {
				YamlConfiguration user_File = new YamlConfiguration();
				String ip = null;
				try {
					user_File.load(check_File);
					ip = user_File.getString("last-known-ip");
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
					MSGUtil.noPlayer(sender);
					return true;
				}
				Bukkit.getBanList(BanList.Type.IP).pardon(ip);
				Log.msg(sender, "&2Player &3" + args[0] + "&2's IP address has been unbanned.");
				successful = true;
				playerNotice = true;
			}
			else {
				// Without the failsafe the command stops here, so nothing is logged or broadcast.
				if (!settings.getConfig().getBoolean("unbanip_failsafe")) {
					Log.msg(sender, "&4No record of that player");
					return true;
				}
				Log.msg(sender, "&2Player not found in records, failsafe enabled");
				Log.msg(sender, "&2Player added to unban queue");
				// The UUID is queued rather than pardoned because no address is known yet; the
				// pardon is applied to whatever address the player next connects from.
				Main.ip_unbans.add(uuid);
				successful = true;
				playerNotice = true;
			}
		}
		
		if (successful) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				try {
					settings.logToStaffFile(player.getUniqueId(), "UNBANIP", args[0], time, 0L, null);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			} else {
				try {
					settings.logToConsoleFile("UNBANIP", args[0], time, 0L, null);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			}
			String msg = "&a" + sender.getName() + " &2unbanned IP address &3" + args[0];
			// For a name such as Steve the broadcast says that player's IP was unbanned; for a
			// literal address it names the address itself.
			if (playerNotice) msg = "&2Player &3" + args[0] + "&2's IP was unbanned by &a" + sender.getName();
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (p.hasPermission("f1.unbanip.notify"))
					Log.msg(p, msg);
			}
		}
		return true;
	}

}
