/*
 * Plugin entry point: onEnable notes whether a plugin named OnTheClock is loaded, sets up
 * SettingsManager and the data folders, binds one executor to each command, registers the
 * listeners and starts metrics, in that order. Each command and listener receives this plugin
 * instance. The static UserDir and ip_bans fields are shared state that commands use directly, as
 * BanIPCommand does for its user-file lookup and failsafe record.
 */
package io.github.belrora.Function_One;

import io.github.belrora.Function_One.Commands.BanCommand;
import io.github.belrora.Function_One.Commands.BanIPCommand;
import io.github.belrora.Function_One.Commands.F1Command;
import io.github.belrora.Function_One.Commands.KickCommand;
import io.github.belrora.Function_One.Commands.MuteCommand;
import io.github.belrora.Function_One.Commands.OffensesCommand;
import io.github.belrora.Function_One.Commands.RecordCommand;
import io.github.belrora.Function_One.Commands.TempbanCommand;
import io.github.belrora.Function_One.Commands.UnbanCommand;
import io.github.belrora.Function_One.Commands.UnbanIPCommand;
import io.github.belrora.Function_One.Events.ChatEvent;
import io.github.belrora.Function_One.Events.JoinEvent;
import io.github.belrora.Function_One.Inventory.MainInventoryListener;
import io.github.belrora.Function_One.Inventory.ScrollerInventory;
import io.github.belrora.Function_One.Metrics.MetricsLite;
import io.github.belrora.Function_One.Utils.Log;
import io.github.belrora.Function_One.Utils.SettingsManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * A relative path, so it resolves against the server's working directory, like UserDir below.
	 */
	File pluginDir = new File("plugins/Function_One/");
	public static final File UserDir = new File("plugins/Function_One/Users/");
	// Queued IP bans for players whose IP is not yet known: reason -> banning sender name
	public static HashMap<UUID, HashMap<String, String>> ip_bans = new HashMap<UUID, HashMap<String, String>>();
	public static ArrayList<UUID> ip_unbans = new ArrayList<UUID>();
	
	/**
	 * Static so other classes can read it without holding a plugin reference; set only once, in
	 * onEnable.
	 */
	public static boolean otc = false;
	
	@Override
	public void onDisable() {
		Log.LogMessage("[F1] Function_One is shutting down...", getServer().getConsoleSender());
	}

	@Override
	public void onEnable() {
		if (Bukkit.getPluginManager().getPlugin("OnTheClock") != null) {
			otc = true;
		}
		// Settings and folders are prepared before executors are bound, so commands find a
		// configured SettingsManager and an existing user directory.
		createNewFiles();
		hookCommandExecutors();
		hookEventHandlers();
		enableMetrics();
	}

	private void createNewFiles() {
		// Setup runs before the folder checks, each time the plugin enables.
		SettingsManager.getInstance().setup(this);
		if (!pluginDir.exists()) {
			Log.LogMessage("[F1] Plugin directory not found! Creating...", getServer().getConsoleSender());
			// mkdirs also creates any missing parent folders.
			pluginDir.mkdirs();
			Log.LogMessage("[F1] Plugin directory created successfully.", getServer().getConsoleSender());
		}
		if (!UserDir.exists()) {
			Log.LogMessage("[F1] User directory not found! Creating...", getServer().getConsoleSender());
			// UserDir sits inside pluginDir, and mkdirs would create the parent as well if it were
			// absent.
			UserDir.mkdirs();
			Log.LogMessage("[F1] User directory created successfully.", getServer().getConsoleSender());
		}
	}

	private void hookCommandExecutors() {
		BanCommand ban = new BanCommand(this);
		BanIPCommand banip = new BanIPCommand(this);
		F1Command base = new F1Command(this);
		KickCommand kick = new KickCommand(this);
		MuteCommand mute = new MuteCommand(this);
		OffensesCommand offenses = new OffensesCommand(this);
		RecordCommand record = new RecordCommand(this);
		TempbanCommand tempban = new TempbanCommand(this);
		UnbanCommand unban = new UnbanCommand(this);
		UnbanIPCommand unbanip = new UnbanIPCommand(this);
		// getCommand finds commands declared in the plugin's plugin.yml, so each name bound here
		// has to be declared there.
		getCommand("ban").setExecutor(ban);
		getCommand("banip").setExecutor(banip);
		getCommand("f1").setExecutor(base);
		getCommand("kick").setExecutor(kick);
		getCommand("mute").setExecutor(mute);
		getCommand("offenses").setExecutor(offenses);
		getCommand("record").setExecutor(record);
		getCommand("tempban").setExecutor(tempban);
		getCommand("unban").setExecutor(unban);
		getCommand("unbanip").setExecutor(unbanip);
	}

	private void hookEventHandlers() {
		PluginManager pm = getServer().getPluginManager();
		// Each listener is registered with this plugin as owner, so its handlers belong to this
		// plugin.
		pm.registerEvents(new ChatEvent(this), this);
		pm.registerEvents(new JoinEvent(this), this);
		pm.registerEvents(new MainInventoryListener(this), this);
		pm.registerEvents(new ScrollerInventory(this), this);
	}

	private void enableMetrics() {
		try {
			// A failure to start metrics is printed and does not stop the plugin from enabling.
			MetricsLite metrics = new MetricsLite(this);
			metrics.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
