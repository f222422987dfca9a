package io.github.belrora.Function_One.Utils;

import io.github.belrora.Function_One.Main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Single shared instance. setup must run before any other method, because they all read plugin or
 * the files it sets.
 */
public class SettingsManager {

	Plugin plugin;

	private SettingsManager()
	{
	}

	static SettingsManager instance = new SettingsManager();

	File config_File;

	File user_File;

	public static SettingsManager getInstance()
	{
		return instance;
	}

	public void setup(Plugin p)
	{
		this.plugin = p;

		config_File = new File(p.getDataFolder(), "config.yml");

		// Existing files are left untouched, so earlier settings and console records survive a
		// restart.
		if (!config_File.exists())
		{
			p.saveDefaultConfig();

		}

		File console_File = new File(Main.UserDir, "!CONSOLE.yml");
		FileConfiguration consoleConfig = new YamlConfiguration();

		if (!console_File.exists())
		{
			consoleConfig.addDefault("RECORD.MUTE", "");
			consoleConfig.addDefault("RECORD.KICK", "");
			consoleConfig.addDefault("RECORD.TEMPBAN", "");
			consoleConfig.addDefault("RECORD.BAN", "");
			consoleConfig.addDefault("RECORD.BANIP", "");
			consoleConfig.addDefault("RECORD.UNBAN", "");
			consoleConfig.addDefault("RECORD.UNBANIP", "");

			// copyDefaults turns the RECORD defaults into real values; without it save would write
			// none of them into the new file.
			consoleConfig.options().copyDefaults(true);

			try {
				consoleConfig.save(console_File);
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

	}

	public FileConfiguration getConfig()
	{
		return plugin.getConfig();
	}

	public void saveConfig()
	{
		try
		{
			plugin.getConfig().save(config_File);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void reloadConfig()
	{
		plugin.reloadConfig();
	}

	public String getWebsite()
	{
		PluginDescriptionFile pdFile = this.plugin.getDescription();

		return pdFile.getWebsite();

	}

	public String getAuthors()
	{
		PluginDescriptionFile pdFile = this.plugin.getDescription();

		// The authors list prints as "[a, b]", and stripping the brackets gives "a, b". An empty
		// list gives "".
		return pdFile.getAuthors().toString().replace("[", "").replace("]", "");

	}

	public String getVersion()
	{
		PluginDescriptionFile pdFile = this.plugin.getDescription();

		return pdFile.getVersion();

	}

	/*
	 * 
	 * << USER FILE CREATOR METHODS >>
	 */

	/**
	 * This method simply sets up the user file.
	 * 
	 * @param uuid - The uuid of the user to create the file for
	 */

	public void userSetup(UUID uuid) throws IOException,
			InvalidConfigurationException
	{

		// The file is named after the UUID, so each player has one file under Main.UserDir. The
		// user and staff logs both write to it.
		user_File = new File(Main.UserDir, uuid.toString() + ".yml");

		FileConfiguration userConfig = new YamlConfiguration();

		if (!user_File.exists())
		{
			Log.LogMessage("User file for " + uuid.toString()
					+ " not found! Creating...",
					plugin.getServer().getConsoleSender());

			// The file must exist before load. Loading the new empty file gives an empty config
			// that then holds only the defaults.
			user_File.createNewFile();

			userConfig.load(user_File);

			userConfig.addDefault("last-known-ip", "");

			userConfig.addDefault("OFFENSES.MUTE", "");
			userConfig.addDefault("OFFENSES.KICK", "");
			userConfig.addDefault("OFFENSES.TEMPBAN", "");
			userConfig.addDefault("OFFENSES.BAN", "");

			userConfig.options().copyDefaults(true);

			userConfig.save(user_File);

			Log.LogMessage(
					"User file for " + uuid.toString() + " created successfully.",
					plugin.getServer().getConsoleSender());
		}

	}

	/*
	 * << LOGGER METHODS >>
	 * These methods are only for storing data
	 */

	/**
	 * This method will write to the User's own file
	 * 
	 * @param uuid - The uuid of the user relevant to the mod action.
	 * @param offense - The punishment that was delivered to the user
	 * @param sender - The one who enacted the punishment
	 * @param time - Time that the punishment was enacted
	 * @param expire - When the punishment runs out or -1 if permanent
	 * @param reason - Provided reason by mod/admin for punishment
	 * @throws FileNotFoundException - This exception is thrown when a file with
	 *             the specified pathname does not exist.
	 * @throws IOException - This Exception is thrown when an exception has
	 *             occurred during IO
	 */

	public void logToUserFile(UUID uuid, String offense, String sender, long time,
			long expire, String reason) throws FileNotFoundException,
			IOException, InvalidConfigurationException
	{

		user_File = new File(Main.UserDir, uuid.toString() + ".yml");
		FileConfiguration userConfig = new YamlConfiguration();

		if (!user_File.exists())
		{

			userSetup(uuid);

		}

		// Loaded after userSetup, so a file created just now is read along with its defaults.
		userConfig.load(user_File);

		// For offense "ban" at time 1500 the path is "OFFENSES.BAN.1500". A second entry with the
		// same offense and time goes to the same key and replaces the first.
		String path = "OFFENSES." + offense.toUpperCase() + "." + time;
		userConfig.createSection(path);
		userConfig.set(path + ".SENDER", sender);
		userConfig.set(path + ".REASON", reason);
		userConfig.set(path + ".EXPIRATION", expire);

		userConfig.save(user_File);

	}

	/**
	 * This method will write to the Moderator's own file(records)
	 * 
	 * @param uuid - The uuid of the staff member who enacted the mod action.
	 * @param offense - The punishment that was delivered to the user
	 * @param target - The one who the punishment was pointed towards
	 * @param time - Time that the punishment was enacted
	 * @param expire - When the punishment runs out or -1 if permanent
	 * @param reason - Provided reason by mod/admin for punishment
	 * @throws FileNotFoundException - This exception is thrown when a file with
	 *             the specified pathname does not exist.
	 * @throws IOException - This Exception is thrown when an exception has
	 *             occurred during IO
	 */

	public void logToStaffFile(UUID uuid, String offense, String target, long time,
			long expire, String reason) throws FileNotFoundException,
			IOException, InvalidConfigurationException
	{

		user_File = new File(Main.UserDir, uuid.toString() + ".yml");
		FileConfiguration userConfig = new YamlConfiguration();
		if (!user_File.exists())
		{

			userSetup(uuid);

		}

		userConfig.load(user_File);

		// Same key layout as the user log, but under RECORD, in the file named after the staff
		// member's UUID.
		String path = "RECORD." + offense.toUpperCase() + "." + time;
		userConfig.createSection(path);
		userConfig.set(path + ".TARGET", target);
		userConfig.set(path + ".REASON", reason);
		userConfig.set(path + ".EXPIRATION", expire);

		userConfig.save(user_File);

	}

	/**
	 * This will save a log of all things done by console
	 * 
	 * @param offense - The punishment that was delievered to a user
	 */

	public void logToConsoleFile(String offense, String target, long time, long expire,
			String reason) throws FileNotFoundException, IOException,
			InvalidConfigurationException
	{

		File console_File = new File(Main.UserDir, "!CONSOLE.yml");
		FileConfiguration consoleConfig = new YamlConfiguration();

		// There is no existence check here: load throws FileNotFoundException unless setup has
		// already created !CONSOLE.yml.
		consoleConfig.load(console_File);

		String path = "RECORD." + offense.toUpperCase() + "." + time;
		consoleConfig.createSection(path);
		consoleConfig.set(path + ".TARGET", target);
		consoleConfig.set(path + ".REASON", reason);
		consoleConfig.set(path + ".EXPIRATION", expire);

		consoleConfig.save(console_File);

	}

}
