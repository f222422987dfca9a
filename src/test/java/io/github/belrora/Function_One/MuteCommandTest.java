/*
 * A muted player's chat is held back, with a notice to them. Muting an already muted name unmutes
 * it. A timed mute is lifted at the first chat after it runs out, and a name that is not online
 * can be muted.
 */
package io.github.belrora.Function_One;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MuteCommandTest extends ServerTest {

	@Test
	public void timedMuteBlocksChatUntilMutedAgain() {
		run("join Bob", "join Mod", "perm Mod f1.mute.notify");
		assertPrinted(run("mute Bob 1h"), "Player Bob has been muted.", "[to Mod] Player Bob was muted by CONSOLE for 1 hour");
		String chat = run("chat Bob hello");
		assertPrinted(chat, "[to Bob] You are muted!");
		assertNotPrinted(chat, "<Bob> hello");

		assertPrinted(run("mute Bob"), "Bob has been unmuted.");
		assertPrinted(run("chat Bob hello"), "<Bob> hello");
	}

	@Test
	public void expiredTimedMuteIsLiftedAtTheNextChat() throws Exception {
		run("join Bob", "mute Bob 1s");
		// Sleeping just past the one second lets the 1s mute expire before Bob chats.
		Thread.sleep(1100);
		assertPrinted(run("chat Bob hello"), "Bob's temporary mute has expired. Unmuting...", "<Bob> hello");
	}

	@Test
	public void permanentMuteOfAPlayerWhoIsNotOnline() throws Exception {
		assertPrinted(run("mute no-such!"), "No player found by that name.");

		run("mute Bob", "join Bob");
		assertPrinted(run("chat Bob hello"), "[to Bob] You are muted!");
		// Bob was muted before he ever joined, yet the mute holds, and exactly one entry is
		// written under OFFENSES.MUTE.
		assertEquals(1, read(userFile("Bob")).getConfigurationSection("OFFENSES.MUTE").getKeys(false).size());
	}
}
