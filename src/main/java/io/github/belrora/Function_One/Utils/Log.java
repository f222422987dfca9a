package io.github.belrora.Function_One.Utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Sends text with '&' colour codes, e.g. "&2Done" shows "Done" in dark green.
 */
public class Log {

	public static void msg(CommandSender sender, String message)
	{
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	}

	/**
	 * A log line for the console sender that is passed in.
	 */
	public static void LogMessage(String message, CommandSender console)
	{
		msg(console, message);
	}

}
