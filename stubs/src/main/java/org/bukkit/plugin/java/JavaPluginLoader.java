// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Loads a plugin jar, or a folder laid out like one, as a server does. */
public final class JavaPluginLoader {

	private final Server server;

	public JavaPluginLoader(Server server) {
		this.server = server;
	}

	/**
	 * Reads plugin.yml and creates the main class through a class loader of its own over file, which
	 * looks in file first, so each load has its own classes; its data folder is plugins/<name>.
	 */
	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded == null && findResource(name.replace('.', '/') + ".class") != null) {
						loaded = findClass(name);
					}
					return loaded != null ? loaded : super.loadClass(name, resolve);
				}
			}
		};
		URL yml = loader.findResource("plugin.yml");
		if (yml == null) {
			throw new FileNotFoundException("plugin.yml in " + file);
		}
		InputStream in = yml.openStream();
		PluginDescriptionFile description = new PluginDescriptionFile(in);
		in.close();
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		plugin.init(server, description, new File("plugins", description.getName()), loader);
		return plugin;
	}
}
