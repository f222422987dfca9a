// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plugin's plugin.yml. */
public final class PluginDescriptionFile {

	private final Map<?, ?> map;

	/**
	 * This stub never checks name, main or version, unlike Bukkit, which throws
	 * InvalidDescriptionException when any is missing.
	 */
	public PluginDescriptionFile(InputStream stream) {
		map = (Map<?, ?>) new Yaml().load(stream);
	}

	private String string(String key) {
		Object value = map.get(key);
		return value == null ? null : value.toString();
	}

	public String getName() {
		return string("name");
	}

	public String getMain() {
		return string("main");
	}

	public String getVersion() {
		return string("version");
	}

	public String getWebsite() {
		return string("website");
	}

	public List<String> getAuthors() {
		List<String> authors = new ArrayList<String>();
		if (map.get("author") != null) {
			authors.add(string("author"));
		}
		if (map.get("authors") instanceof List) {
			for (Object author : (List<?>) map.get("authors")) {
				authors.add(String.valueOf(author));
			}
		}
		return authors;
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = map.get("commands");
		return commands == null ? Collections.<String, Map<String, Object>>emptyMap()
				: (Map<String, Map<String, Object>>) commands;
	}
}
