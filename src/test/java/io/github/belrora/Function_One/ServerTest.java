package io.github.belrora.Function_One;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.github.belrora.standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;

/**
 * Test helper: before each test, a stand-in server in the tests' working folder, with no plugins/
 * left from an earlier test, metrics opted out, and Function_One loaded from target/classes as a
 * server loads its jar.
 */
public abstract class ServerTest {

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	protected StandInServer server;

	@Before
	public void start() throws IOException {
		delete(new File("plugins"));
		write("plugins/PluginMetrics/config.yml", "opt-out: true\n");
		enable();
	}

	@After
	public void stop() {
		server.shutdown();
	}

	/** Starts a server with the other plugins given, then Function_One. */
	protected void enable(File... otherPlugins) throws IOException {
		server = new StandInServer(new PrintStream(output, true, "UTF-8"));
		for (File plugin : otherPlugins) {
			server.load(plugin);
		}
		server.load(new File("../classes"));
		server.enablePlugins();
	}

	/** Runs console lines; returns what the server printed since the last call. */
	protected String run(String... lines) {
		for (String line : lines) {
			server.dispatch(line);
		}
		String printed = new String(output.toByteArray(), StandardCharsets.UTF_8);
		output.reset();
		return printed;
	}

	protected static void assertPrinted(String printed, String... lines) {
		for (String line : lines) {
			assertTrue("expected \"" + line + "\" in:\n" + printed, printed.contains(line));
		}
	}

	protected static void assertNotPrinted(String printed, String line) {
		assertFalse("unexpected \"" + line + "\" in:\n" + printed, printed.contains(line));
	}

	protected static File userFile(String name) {
		return new File(Main.UserDir, StandInServer.offlineId(name) + ".yml");
	}

	protected static YamlConfiguration read(File file) throws Exception {
		YamlConfiguration yaml = new YamlConfiguration();
		yaml.load(file);
		return yaml;
	}

	protected static void write(String path, String text) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	protected static void delete(File file) {
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			delete(child);
		}
		file.delete();
	}
}
