/*
 * A staff member's or the console's service record has one menu button per kind of action, with
 * the count as the stack size. Each button opens a list with the target, reason and length. A
 * WRITTEN_BOOK button for clock-ins appears only when a plugin named OnTheClock is loaded.
 */
package io.github.belrora.Function_One;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class RecordCommandTest extends ServerTest {

	@Test
	public void recordCountsWhatAStaffMemberDidAndListsIt() {
		run("op Mod", "join Mod", "join Bob", "chat Mod /mute Bob", "chat Mod /kick Bob rude", "chat Mod /ban Carl");
		assertPrinted(run("chat Mod /record"), "[Mod sees \"Service Record: Mod\"]", "0: BARRIER x1 Mutes", "1: LEATHER_BOOTS x1 Kicks",
				"4: IRON_AXE x1 Permanent Bans", "5: BEDROCK x0 IP Bans");
		assertPrinted(run("click Mod 1"), "[Mod sees \"Kicks (Record)\"]", "Target: Bob", "Reason: rude");
		run("chat Mod /record");
		assertPrinted(run("click Mod 4"), "[Mod sees \"Bans (Record)\"]", "Target: Carl", "Length: Permanent");
	}

	@Test
	public void aListClearedWhileItsMenuIsOpenOpensEmpty() {
		// Adm clears Mod's record through slot 17 while Mod's own record menu is still open; Mod's
		// later click on Mutes must still open the list, now empty.
		run("op Mod", "op Adm", "join Mod", "join Adm", "join Bob", "chat Mod /mute Bob", "chat Mod /record", "chat Adm /record Mod", "click Adm 17");
		assertPrinted(run("click Mod 0"), "[Mod sees \"Mutes (Record)\"]");
	}

	@Test
	public void consoleRecordShowsWhatTheConsoleDid() {
		run("op Mod", "join Mod", "tempban Carl 2h cheating");
		// The argument console selects the console's record, which the tempban run from the
		// console filled.
		assertPrinted(run("chat Mod /record console"), "[Mod sees \"Service Record: Console\"]", "3: WATCH x1 Temporary Bans");
		assertPrinted(run("click Mod 3"), "Target: Carl", "Reason: cheating", "Length: 2h");
	}

	@Test
	public void clockButtonShowsWhenOnTheClockIsLoaded() throws Exception {
		server.shutdown();
		// This plugin.yml names the nested empty class below, so the server loads it from that
		// folder before Function_One is enabled.
		write("on-the-clock/plugin.yml", "name: OnTheClock\nversion: '1'\nmain: " + OnTheClock.class.getName() + "\n");
		enable(new File("on-the-clock"));
		run("op Mod", "join Mod");
		assertPrinted(run("chat Mod /record"), "8: WRITTEN_BOOK x1 Clock-ins/Clock-outs");
		assertPrinted(run("click Mod 8"), "[Mod sees \"Clock-ins/Clockouts\"]");
	}

	/** Stands for the OnTheClock plugin, which Function_One looks for by name. */
	public static class OnTheClock extends JavaPlugin {
	}
}
