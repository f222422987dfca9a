/*
 * Bans made with the ban command, checked both by what the server prints and by the user files
 * read back from disk. Each test starts from an empty plugins folder, so a section such as
 * OFFENSES.BAN or RECORD.BAN holds only the entry this test made, and iterator().next() finds its
 * key without knowing it.
 */
package io.github.belrora.Function_One;

import static org.junit.Assert.assertEquals;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class BanCommandTest extends ServerTest {

	@Test
	public void consoleBansAPlayerWhoIsNotOnline() throws Exception {
		run("ban Alice cheating");
		assertPrinted(run("join Alice"), "Alice was disconnected: You are banned from this server! Reason: cheating");
		ConfigurationSection bans = read(userFile("Alice")).getConfigurationSection("OFFENSES.BAN");
		String entry = bans.getKeys(false).iterator().next();
		assertEquals("cheating", bans.getString(entry + ".REASON"));
		assertEquals("CONSOLE", bans.getString(entry + ".SENDER"));
	}

	@Test
	public void staffBanKicksTheOnlinePlayerAndLogsToBothFiles() throws Exception {
		run("op Mod", "join Mod", "join Bob");
		// Bob is online, so he is kicked at once with the permanent-ban message; the join after it
		// shows the ban was also stored.
		assertPrinted(run("chat Mod /ban Bob x-ray use"), "Bob was disconnected: You were banned permanently for x-ray use");
		assertPrinted(run("join Bob"), "Bob was disconnected: You are banned from this server!");

		YamlConfiguration staff = read(userFile("Mod"));
		String entry = staff.getConfigurationSection("RECORD.BAN").getKeys(false).iterator().next();
		assertEquals("Bob", staff.getString("RECORD.BAN." + entry + ".TARGET"));
		ConfigurationSection bans = read(userFile("Bob")).getConfigurationSection("OFFENSES.BAN");
		assertEquals("Mod", bans.getString(bans.getKeys(false).iterator().next() + ".SENDER"));
	}

	@Test
	public void exemptAndOfflineTargetsNeedTheirPermissions() {
		// Bob holds f1.ban.exempt, and Mod holds only f1.ban, which by this test is not enough to
		// ban Alice, who has never joined; banlist then confirms no ban was written for her.
		run("join Bob", "perm Bob f1.ban.exempt", "join Mod", "perm Mod f1.ban");
		assertPrinted(run("ban Bob"), "You are not allowed to ban that player.");
		assertPrinted(run("chat Mod /ban Alice"), "[to Mod] You do not have enough permissions.");
		assertNotPrinted(run("banlist"), "Alice");
	}
}
