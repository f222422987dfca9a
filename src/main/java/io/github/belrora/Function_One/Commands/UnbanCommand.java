/*
 * Handles the unban command: after checking for exactly one argument and the f1.unban permission,
 * it records the unban through SettingsManager, lifts the name ban on the server's ban list and
 * tells online players holding f1.unban.notify. Player senders are logged to the staff file under
 * their UUID, other senders to the console file.
 */
package io.github.belrora.Function_One.Commands;

import io.github.belrora.Function_One.Utils.Log;
import io.github.belrora.Function_One.Utils.MSGUtil;
import io.github.belrora.Function_One.Utils.SettingsManager;

import java.io.IOException;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class UnbanCommand implements CommandExecutor {
	
	Plugin plugin;
	
	SettingsManager settings = SettingsManager.getInstance();
	
	public UnbanCommand(Plugin plugin) {
		this.plugin = plugin;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Returning false on a wrong argument count lets Bukkit show the command's usage text
		// along with the message.
		if (args.length < 1) {
			MSGUtil.tooFewArgs(sender);
			return false;
		}
		if (args.length > 1) {
			MSGUtil.tooManyArgs(sender);
			return false;
		}
		long time = System.currentTimeMillis();
		if (sender.hasPermission("f1.unban")) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				try {
					settings.logToStaffFile(player.getUniqueId(), "UNBAN", args[0], time, -1L, null);
					Log.msg(sender, "&2Player &3" + args[0] + " &2is now unbanned.");
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					settings.logToConsoleFile("UNBAN", args[0], time, -1L, null);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			}
			// The pardon does not wait on logging: IO and configuration failures while logging are
			// printed and execution carries on to here.
			Bukkit.getServer().getBanList(BanList.Type.NAME).pardon(args[0]);
			
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (p.hasPermission("f1.unban.notify"))
					Log.msg(p, "&2Player &3" + args[0] + "&2 was unbanned by &a" + sender.getName());
			}
		} 
		else
			MSGUtil.noPerms(sender);
		// True is returned after a permission failure too, so no usage text follows the
		// no-permission message.
		return true;
	}
}
