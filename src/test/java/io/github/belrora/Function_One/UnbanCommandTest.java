/*
 * unban lets a banned name join again. unbanip lifts a ban given by address or, for an offline
 * player, by the last-known-ip in their user file, and notifies holders of f1.unbanip.notify.
 */
package io.github.belrora.Function_One;

import org.junit.Test;

public class UnbanCommandTest extends ServerTest {

	@Test
	public void unbannedNameCanJoinAgain() {
		run("ban Alice", "unban Alice");
		assertPrinted(run("join Alice"), "Alice joined the game");
	}

	@Test
	public void unbanipPardonsAnAddressOrALastKnownIp() {
		run("banip 10.0.0.9", "unbanip 10.0.0.9");
		assertPrinted(run("join Eve 10.0.0.9"), "Eve joined the game");

		run("join Bob 10.0.0.5", "quit Bob", "banip Bob", "join Mod", "perm Mod f1.unbanip.notify");
		assertPrinted(run("unbanip Bob"), "Player Bob's IP address has been unbanned.", "[to Mod] Player Bob's IP was unbanned by CONSOLE");
		assertPrinted(run("join Bob 10.0.0.5"), "Bob joined the game");
	}
}
