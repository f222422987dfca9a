/*
 * Keeps per-player IP records and applies queued IP bans and unbans. On join, the player's
 * settings are set up and their current address is written to last-known-ip in their file under
 * Main.UserDir, which UnbanIPCommand reads later. Before login, entries queued by UUID in
 * Main.ip_bans and Main.ip_unbans are applied to the connecting address and then removed.
 */
package io.github.belrora.Function_One.Events;

import io.github.belrora.Function_One.Main;
import io.github.belrora.Function_One.Utils.SettingsManager;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Set;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class JoinEvent implements Listener {
	
	SettingsManager settings = SettingsManager.getInstance();
	
	Plugin plugin;
	public JoinEvent(Plugin plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) throws IOException, InvalidConfigurationException {
		Player player = e.getPlayer();
		UUID uuid = player.getUniqueId();
		// This runs before overwriteIP, which loads the player's file from disk and throws if the
		// file cannot be loaded.
		settings.userSetup(uuid);
		
		overwriteIP(uuid, e.getPlayer().getAddress().getAddress().getHostAddress());
	}
	
	@EventHandler
	public void onPreLogin(AsyncPlayerPreLoginEvent e) {
		UUID uuid = e.getUniqueId();
		
		// The ban is added against the address the player is connecting from now, then the login
		// is refused. Each queued entry is applied once, then taken off its queue.
		if (Main.ip_bans.containsKey(uuid)) {
			Set<String> key = Main.ip_bans.get(uuid).keySet();
			Collection<String> value = Main.ip_bans.get(uuid).values();
			// Each queued value maps a reason to a sender name, and only its first entry is used.
			String reason = key.iterator().next();
			String sender = value.iterator().next();
			Bukkit.getBanList(BanList.Type.IP).addBan(e.getAddress().getHostAddress(), reason, null, sender);
			e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, "Server Connection Denied: Your IP address is banned.");
			Main.ip_bans.remove(uuid);
		}
		
		// This check runs after the ban check, so allow() here overrides a refusal above.
		if (Main.ip_unbans.contains(uuid)) {
			String ip = e.getAddress().getHostAddress();
			Bukkit.getBanList(BanList.Type.IP).pardon(ip);
			e.allow();
			// removeIf drops every copy of the UUID, so a player queued twice is not pardoned
			// again on a later login.
			Main.ip_unbans.removeIf(uuid::equals);
		}
	}
	
	private void overwriteIP(UUID uuid, String ip) throws IOException, InvalidConfigurationException {
		File file = new File(Main.UserDir, uuid + ".yml");
		YamlConfiguration userFile = new YamlConfiguration();
		// The whole file is loaded and then saved, so its other keys are kept and only
		// last-known-ip changes.
		userFile.load(file);
		userFile.set("last-known-ip", ip);
		userFile.save(file);
	}
}
