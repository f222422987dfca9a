/*
 * banip takes an address, an online player's current address, or an offline player's last-known-ip
 * from their user file. A later join from a banned address is refused whatever name is used.
 */
package io.github.belrora.Function_One;

import org.junit.Test;

public class BanIPCommandTest extends ServerTest {

	@Test
	public void bansByAddressByOnlinePlayerAndByLastKnownIp() {
		run("banip 10.0.0.9 spam");
		assertPrinted(run("join Eve 10.0.0.9"), "Eve was disconnected: Your IP address is banned from this server! Reason: spam");

		run("join Bob 10.0.0.5");
		assertPrinted(run("banip Bob alts"), "Bob was disconnected: Your IP was permanently banned for alts");
		assertPrinted(run("join Carl 10.0.0.5"), "Carl was disconnected: Your IP address is banned");

		run("join Dan 10.0.0.6", "quit Dan");
		assertPrinted(run("banip Dan"), "Player Dan's IP address has been banned.");
		assertPrinted(run("banlist"), "IP 10.0.0.6: No reason specified. (by CONSOLE, permanent)");
	}
}
