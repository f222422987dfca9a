/*
 * A tempban of an online player disconnects them with the length in TimeParser's long form, "1
 * day" for 1d, and the next join is refused with the reason.
 */
package io.github.belrora.Function_One;

import org.junit.Test;

public class TempbanCommandTest extends ServerTest {

	@Test
	public void tempbanDisconnectsAndRefusesTheNextJoin() {
		run("join Bob");
		assertPrinted(run("tempban Bob 1d griefing"), "Bob was disconnected: You were temporarily banned for 1 day for griefing");
		assertPrinted(run("join Bob"), "Bob was disconnected: You are banned from this server! Reason: griefing");

		// A part of an online player's name bans that player.
		run("join Carl", "tempban car 1h");
		assertPrinted(run("join Carl"), "Carl was disconnected: You are banned");
	}
}
