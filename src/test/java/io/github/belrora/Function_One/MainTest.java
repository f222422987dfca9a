/*
 * Enabling writes config.yml, the user folder and the console's own user file, and f1 prints the
 * values from plugin.yml. f1 reload needs f1.reload and rereads config.yml from disk.
 */
package io.github.belrora.Function_One;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class MainTest extends ServerTest {

	@Test
	public void enablingCreatesTheFilesAndF1AnswersFromPluginYml() {
		assertTrue(new File("plugins/Function_One/config.yml").isFile());
		assertTrue(Main.UserDir.isDirectory());
		assertTrue(new File(Main.UserDir, "!CONSOLE.yml").isFile());
		assertPrinted(run("f1"), "Function_One, developed by PluginAuthor.", "Version: v1.0",
				"Website: https://belrora.github.io/");
	}

	@Test
	public void reloadNeedsItsPermissionAndReadsTheChangedConfig() throws Exception {
		run("join Mod");
		assertPrinted(run("chat Mod /f1 reload"), "[to Mod] You do not have enough permissions.");

		// config.yml is overwritten with log_console false alone, so the ban that follows shows
		// whether the reload took effect.
		write("plugins/Function_One/config.yml", "log_console: false\n");
		assertPrinted(run("perm Mod f1.reload", "chat Mod /f1 reload"), "[to Mod] [F1] Configuration reloaded successfully.");
		// With log_console false, a console ban is written neither to the console's file nor the
		// target's.
		assertPrinted(run("ban Alice cheating"), "Player Alice is now banned permanently.");
		assertNull(read(new File(Main.UserDir, "!CONSOLE.yml")).getConfigurationSection("RECORD.BAN"));
		assertFalse(userFile("Alice").exists());
	}
}
