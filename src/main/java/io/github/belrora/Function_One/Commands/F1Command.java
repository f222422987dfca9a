/*
 * Handles the base f1 command: with no arguments it shows the version and website read from
 * SettingsManager, and with the single argument reload it reloads the configuration for senders
 * holding the reload permission.
 */
package io.github.belrora.Function_One.Commands;

import io.github.belrora.Function_One.Utils.Log;
import io.github.belrora.Function_One.Utils.MSGUtil;
import io.github.belrora.Function_One.Utils.SettingsManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class F1Command implements CommandExecutor {
	
	Plugin plugin;
	SettingsManager settings = SettingsManager.getInstance();
	
	public F1Command(Plugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel,
			String[] args) {
		if ((args.length == 0)) {
			String version = settings.getVersion();
			String website = settings.getWebsite();
			Log.msg(sender, "&aFunction_One&2, developed by &aPluginAuthor&2.");
			Log.msg(sender, "&2Version: &av"+version);
			Log.msg(sender, "&2Website: &b"+website);
		} else if ((args.length == 1) && (args[0].equalsIgnoreCase("reload"))) {
			if (sender.hasPermission("f1.reload")) {
				settings.reloadConfig();
				Log.msg(sender, "&a[F1] &2Configuration reloaded successfully.");
			} else {
				MSGUtil.noPerms(sender);
			}
		}
		// Any other argument combination falls through with no message, and returning true keeps
		// the server from printing usage text.
		return true;
	}

}
