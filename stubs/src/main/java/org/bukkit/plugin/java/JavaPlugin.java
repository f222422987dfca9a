// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Scanner;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plugin's main class. JavaPluginLoader creates it and calls init before anything else. */
public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private File configFile;
	private URLClassLoader classLoader;
	private FileConfiguration newConfig;

	final void init(Server server, PluginDescriptionFile description, File dataFolder, URLClassLoader classLoader) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.configFile = new File(dataFolder, "config.yml");
		this.classLoader = classLoader;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	/** A file inside the plugin's own jar, or null. */
	public InputStream getResource(String filename) {
		URL url = classLoader.findResource(filename);
		try {
			return url == null ? null : url.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	/** Reads the data folder's config.yml over the defaults in the jar's config.yml. */
	@Override
	public void reloadConfig() {
		newConfig = new YamlConfiguration();
		try {
			if (configFile.exists()) {
				newConfig.load(configFile);
			}
			InputStream defaults = getResource("config.yml");
			if (defaults != null) {
				YamlConfiguration jarConfig = new YamlConfiguration();
				jarConfig.loadFromString(new Scanner(defaults, "UTF-8").useDelimiter("\\A").next());
				defaults.close();
				for (String path : jarConfig.getKeys(true)) {
					if (!jarConfig.isConfigurationSection(path)) {
						newConfig.addDefault(path, jarConfig.get(path));
					}
				}
			}
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	/** Copies the jar's config.yml into the data folder unless one is there. */
	@Override
	public void saveDefaultConfig() {
		InputStream defaults = getResource("config.yml");
		if (configFile.exists() || defaults == null) {
			return;
		}
		try {
			dataFolder.mkdirs();
			Files.copy(defaults, configFile.toPath());
			defaults.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The command of that name from this plugin's plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		PluginCommand command = server.getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
