/*
 * Blocks chat from muted players, checking timed mutes in MuteCommand first and permanent mutes
 * second. A timed mute whose stored time has passed is removed from MuteCommand.muted on the
 * player's next chat message, and holders of f1.unmute.notify are told. That message is let
 * through unless the player is also permanently muted.
 */
package io.github.belrora.Function_One.Events;

import io.github.belrora.Function_One.Commands.MuteCommand;
import io.github.belrora.Function_One.Utils.Log;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;

public class ChatEvent implements Listener {
	
	Plugin plugin;
	public ChatEvent(Plugin plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e) {
		if(MuteCommand.getMuted(e.getPlayer().getUniqueId())) {
            long time = MuteCommand.getTime(e.getPlayer().getUniqueId());
            // The stored time is the mute's end in epoch milliseconds, compared against the
            // current clock.
            if (System.currentTimeMillis() < time) {
				Log.msg(e.getPlayer(), "&cYou are muted!");
				Log.LogMessage(e.getPlayer().getName() + " (muted): " + e.getMessage(), plugin.getServer().getConsoleSender());
				e.setCancelled(true);
            } else {
            	Log.LogMessage(e.getPlayer().getName() + "'s temporary mute has expired. Unmuting...", plugin.getServer().getConsoleSender());
            	MuteCommand.muted.remove(e.getPlayer().getUniqueId());
            	for (Player p : Bukkit.getOnlinePlayers()) {
					if (p.hasPermission("f1.unmute.notify"))
						Log.msg(p, "&2Player &3" + e.getPlayer().getName() + "&2's temporary mute has expired.");
				}
            	e.setCancelled(false);
            }   
		}
		// This runs after the timed branch, so a permanent mute still cancels the message even
		// when an expired timed mute has just set it uncancelled.
		if(MuteCommand.permMuted.contains(e.getPlayer().getUniqueId())) {
			Log.msg(e.getPlayer(), "&cYou are muted!");
			Log.LogMessage(e.getPlayer().getName() + " (muted): " + e.getMessage(), plugin.getServer().getConsoleSender());
			e.setCancelled(true);
		}
	}
}
