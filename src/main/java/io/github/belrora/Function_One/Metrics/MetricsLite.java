package io.github.belrora.Function_One.Metrics;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import com.google.gson.Gson;

/**
 * Usage reports: the plugin's version, the server's version and the number of players online, sent
 * at start and every 15 minutes unless plugins/PluginMetrics/config.yml opts out.
 */
public class MetricsLite {

	private static final String BASE_URL = "http://report.mcstats.org";
	private static final int PING_INTERVAL = 15;

	private final Plugin plugin;
	private final YamlConfiguration configuration = new YamlConfiguration();

	/**
	 * Reads the metrics settings, creating them with a new guid when the file is missing.
	 */
	public MetricsLite(Plugin plugin) throws IOException {
		this.plugin = plugin;
		File configurationFile = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics/config.yml");
		if (configurationFile.exists()) {
			try {
				configuration.load(configurationFile);
			} catch (InvalidConfigurationException e) {
				throw new IOException(e);
			}
		} else {
			configuration.set("opt-out", false);
			configuration.set("guid", UUID.randomUUID().toString());
			configuration.save(configurationFile);
		}
	}

	/**
	 * Returns false, and sends nothing, when opted out.
	 */
	public boolean start() {
		if (configuration.getBoolean("opt-out")) {
			return false;
		}
		// 1200 ticks are a minute.
		plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new Runnable() {
			public void run() {
				try {
					postPlugin();
				} catch (IOException e) {
					// A failed report is dropped: metrics never disturb the server.
				}
			}
		}, 0, PING_INTERVAL * 1200);
		return true;
	}

	private void postPlugin() throws IOException {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("guid", configuration.getString("guid"));
		data.put("plugin_version", plugin.getDescription().getVersion());
		data.put("server_version", plugin.getServer().getVersion());
		data.put("players_online", Bukkit.getOnlinePlayers().size());

		URL url = new URL(System.getProperty("f1.metrics-url", BASE_URL) + "/plugin/" + URLEncoder.encode(plugin.getDescription().getName(), "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(new Gson().toJson(data).getBytes("UTF-8"));
		out.close();
		connection.getResponseCode();
		connection.disconnect();
	}

}
