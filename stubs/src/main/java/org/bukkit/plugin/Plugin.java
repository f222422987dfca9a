// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	File getDataFolder();

	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void saveDefaultConfig();

	void reloadConfig();

	Server getServer();

	String getName();

	void onEnable();

	void onDisable();
}
