/*
 * At join, the user file gets the address as last-known-ip. Queued IP bans and unbans, made for a
 * name that has no user file, apply to the address that name next joins from.
 */
package io.github.belrora.Function_One;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JoinEventTest extends ServerTest {

	@Test
	public void joinCreatesTheUserFileWithTheLastKnownIp() throws Exception {
		run("join Bob 10.0.0.5");
		assertEquals("10.0.0.5", read(userFile("Bob")).getString("last-known-ip"));
	}

	@Test
	public void queuedIpBanTakesItsReasonAndSenderAtTheNextLogin() {
		run("join Bob 10.0.0.5", "quit Bob");
		userFile("Bob").delete();
		// With the user file deleted there is no last-known-ip, so banip can only queue the ban.
		assertPrinted(run("banip Bob spamming"), "Player not found in records, failsafe enabled.");
		assertPrinted(run("join Bob 10.0.0.7"), "Bob was disconnected: Server Connection Denied: Your IP address is banned.");
		assertPrinted(run("banlist"), "IP 10.0.0.7: spamming (by CONSOLE, permanent)");

		// Each queue entry is used once: after a queued unban, the player stays let in.
		run("unban Bob", "unbanip Bob");
		assertNotPrinted(run("join Bob 10.0.0.7", "quit Bob", "join Bob 10.0.0.7"), "Bob was disconnected");
	}

	@Test
	public void queuedUnbanLiftsTheBanOnTheAddressOfTheNextLogin() {
		run("banip 10.0.0.7");
		assertPrinted(run("unbanip Bob"), "Player added to unban queue");
		assertPrinted(run("join Bob 10.0.0.7"), "Bob joined the game");
		assertNotPrinted(run("banlist"), "10.0.0.7");

		run("quit Bob", "banip Bob");
		assertPrinted(run("join Bob 10.0.0.7"), "Bob was disconnected: Your IP address is banned");
	}
}
