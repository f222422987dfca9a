/*
 * kick disconnects an online player with the reason as the message, and refuses both a holder of
 * f1.kick.exempt and a name that no online player has.
 */
package io.github.belrora.Function_One;

import org.junit.Test;

public class KickCommandTest extends ServerTest {

	@Test
	public void kicksWithTheReasonUnlessExemptOrOffline() {
		run("join Bob", "join Carl", "perm Carl f1.kick.exempt");
		assertPrinted(run("kick Bob being rude"), "Bob was disconnected: being rude");
		assertPrinted(run("kick Carl"), "You cannot kick that player.");
		assertPrinted(run("kick Nobody"), "No player found by that name.");
	}
}
