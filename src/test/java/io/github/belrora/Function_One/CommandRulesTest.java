/*
 * Rules every command keeps: the usage line on too few arguments, refusal without the command's
 * permission, and notices sent only to holders of the matching .notify permission.
 */
package io.github.belrora.Function_One;

import org.junit.Test;

/** Rules that every command shares. */
public class CommandRulesTest extends ServerTest {

	@Test
	public void tooFewArgumentsSendsTheUsageLine() {
		assertPrinted(run("tempban Bob"), "You did not provide enough arguments.", "/tempban <player> <time> [reason]");
	}

	@Test
	public void aPlayerWithoutTheCommandsPermissionIsRefused() {
		run("join Bob", "join Carl");
		assertPrinted(run("chat Bob /kick Carl"), "[to Bob] You do not have enough permissions.");
	}

	@Test
	public void noticesGoOnlyToHoldersOfTheNotifyPermission() {
		run("join Bob", "join Mod", "perm Mod f1.kick.notify", "join Eve");
		String kick = run("kick Bob spam");
		assertPrinted(kick, "[to Mod] Player Bob was kicked by CONSOLE for spam");
		assertNotPrinted(kick, "[to Eve]");
	}
}
