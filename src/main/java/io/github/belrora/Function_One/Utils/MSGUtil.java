/*
 * Sends fixed error replies for unknown players, missing permissions and wrong argument counts
 * through Log.msg, and counts a player as online when the reference is non-null.
 */
package io.github.belrora.Function_One.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MSGUtil {

	public static final void noPlayer(CommandSender sender)
	{
		Log.msg(sender, "&4No player found by that name.");
	}
	
	public static final void noPerms(CommandSender sender)
	{
		Log.msg(sender, "&4You do not have enough permissions.");
	}

	public static final void invalidArgs(CommandSender sender)
	{
		Log.msg(sender, "&4You provided invalid arguments.");
	}
	
	public static final void tooFewArgs(CommandSender sender)
	{
		Log.msg(sender, "&4You did not provide enough arguments.");
	}
	
	public static final void tooManyArgs(CommandSender sender)
	{
		Log.msg(sender, "&4You provided too many arguments.");
	}
	
	/**
	 * Returns true exactly when p is non-null; no other state of the player is checked.
	 */
	public static boolean isOnline(Player p)
	{
		if (p != null)
			return true;
		
		return false;
	}
	
}
