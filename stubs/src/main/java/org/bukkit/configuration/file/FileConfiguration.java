// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

/** A configuration kept in a file. A path that holds no value reads its default. */
public abstract class FileConfiguration extends MemorySection {

	private final MemorySection defaults = new MemorySection();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;

	public void addDefault(String path, Object value) {
		defaults.set(path, value);
	}

	public FileConfigurationOptions options() {
		return options;
	}

	@Override
	public Object get(String path) {
		Object value = super.get(path);
		return value != null ? value : defaults.get(path);
	}

	/** Creates missing parent folders; with copyDefaults, the defaults not set are written too. */
	public void save(File file) throws IOException {
		if (options.copyDefaults()) {
			for (String path : defaults.getKeys(true)) {
				if (!defaults.isConfigurationSection(path) && super.get(path) == null) {
					set(path, defaults.get(path));
				}
			}
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(saveToString().getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}
