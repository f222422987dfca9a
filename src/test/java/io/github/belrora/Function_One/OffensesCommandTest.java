/*
 * The offenses menu shows the number of kicks as the stack size in slot 3, and clicking it lists
 * each kick with sender and reason. Lists longer than 45 entries page through ScrollerInventory's
 * arrows in slots 45 and 53. Slot 17 clears the history for an op.
 */
package io.github.belrora.Function_One;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class OffensesCommandTest extends ServerTest {

	@Test
	public void kicksButtonListsEachKickWithSenderAndReason() throws Exception {
		for (int i = 1; i <= 3; i++) {
			run("join Bob", "kick Bob spam " + i);
			// Entries are keyed by the millisecond they were logged in.
			Thread.sleep(5);
		}
		run("join Bob", "perm Bob f1.offenses");
		assertPrinted(run("chat Bob /offenses"), "[Bob sees \"Offenses: Bob\"]", "3: LEATHER_BOOTS x3 Kicks");
		String list = run("click Bob 3");
		assertPrinted(list, "[Bob sees \"Kicks (Offenses)\"]", "Sender: CONSOLE", "Reason: spam 1", "Reason: spam 2", "Reason: spam 3");
		// ScrollerInventory denies every click on its pages, so clicking an entry must not take
		// it.
		assertNotPrinted(run("click Bob 0"), "takes");
	}

	@Test
	public void listsOfMoreThan45EntriesPageForwardAndBack() throws Exception {
		run("join Bob", "quit Bob");
		YamlConfiguration file = read(userFile("Bob"));
		// Fifty kicks written straight into the file: the first page holds kicks 0 to 44, and the
		// second holds the remaining 50 - 45 = 5, kicks 45 to 49.
		for (int i = 0; i < 50; i++) {
			file.set("OFFENSES.KICK." + (1000 + i) + ".REASON", "kick " + i);
		}
		file.save(userFile("Bob"));

		run("op Mod", "join Mod", "chat Mod /offenses Bob");
		String first = run("click Mod 3");
		assertPrinted(first, "Reason: kick 44", "53: ARROW x1 Next Page");
		assertNotPrinted(first, "Reason: kick 45");
		assertNotPrinted(first, "Previous Page");

		String second = run("click Mod 53");
		assertPrinted(second, "Reason: kick 45", "Reason: kick 49", "45: ARROW x1 Previous Page");
		assertNotPrinted(second, "Next Page");
		// Back on the first page, the Next Page arrow is shown again.
		assertPrinted(run("click Mod 45"), "Reason: kick 0", "Next Page");
	}

	@Test
	public void adminClearsTheHistory() {
		run("join Bob", "kick Bob", "op Mod", "join Mod", "chat Mod /offenses Bob");
		assertPrinted(run("click Mod 17"), "[to Mod] Offense history has been cleared.");
		assertPrinted(run("chat Mod /offenses Bob"), "3: LEATHER_BOOTS x0 Kicks");
	}
}
