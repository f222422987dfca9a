// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum ChatColor {
	AQUA('b'), BOLD('l'), DARK_GREEN('2'), DARK_PURPLE('5'), DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a'),
	RED('c'), RESET('r'), YELLOW('e');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "([0-9a-fk-or])";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/** Turns altColorChar followed by a colour or format code into a colour. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		Matcher codes = Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + CODES, Pattern.CASE_INSENSITIVE)
				.matcher(textToTranslate);
		StringBuffer translated = new StringBuffer();
		while (codes.find()) {
			codes.appendReplacement(translated, COLOR_CHAR + codes.group(1).toLowerCase());
		}
		codes.appendTail(translated);
		return translated.toString();
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + CODES, "");
	}
}
