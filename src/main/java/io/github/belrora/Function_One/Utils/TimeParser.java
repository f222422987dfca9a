package io.github.belrora.Function_One.Utils;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lengths of time as typed ("1d12h") and as shown ("1d 12h" or "1 day, 12 hours"). A month is four
 * weeks and a year twelve of those months, as in MuteCommand's table.
 */
public class TimeParser {

	private static final String[] UNITS = {"y", "mo", "w", "d", "h", "m", "s"};
	private static final String[] NAMES = {"year", "month", "week", "day", "hour", "minute", "second"};
	private static final long[] MILLIS = {29030400000L, 2419200000L, 604800000L, 86400000L, 3600000L, 60000L, 1000L};
	private static final Pattern GROUP = Pattern.compile("(\\d+)(y|mo|w|d|h|m|s)");

	/**
	 * Reads one or more groups of a number and a unit, e.g. "30s", "1mo" or "1d12h", into
	 * milliseconds. Anything else throws NumberFormatException.
	 */
	public static long parseString(String text)
	{
		Matcher group = GROUP.matcher(text.toLowerCase());
		long millis = 0;
		int end = 0;
		while (group.find() && group.start() == end) {
			millis += Long.parseLong(group.group(1)) * MILLIS[Arrays.asList(UNITS).indexOf(group.group(2))];
			end = group.end();
		}
		if (end == 0 || end != text.length()) {
			throw new NumberFormatException("Not a length of time: " + text);
		}
		return millis;
	}

	/**
	 * Largest unit first: with shortForm "1d 12h", else "1 day, 12 hours". -1 is a permanent
	 * punishment.
	 */
	public static String parseLong(long millis, boolean shortForm)
	{
		if (millis == -1) {
			return "Permanent";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < UNITS.length; i++) {
			long count = millis / MILLIS[i];
			millis %= MILLIS[i];
			if (count > 0) {
				if (sb.length() > 0) {
					sb.append(shortForm ? " " : ", ");
				}
				sb.append(shortForm ? count + UNITS[i] : count + " " + NAMES[i] + (count == 1 ? "" : "s"));
			}
		}
		if (sb.length() == 0) {
			return shortForm ? "0s" : "0 seconds";
		}
		return sb.toString();
	}

}
