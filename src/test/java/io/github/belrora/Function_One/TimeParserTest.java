/*
 * parseString adds number-and-unit groups into milliseconds, parseLong writes milliseconds back
 * from the largest unit down, and text not made wholly of groups throws NumberFormatException. No
 * server is needed.
 */
package io.github.belrora.Function_One;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import io.github.belrora.Function_One.Utils.TimeParser;

import org.junit.Test;

public class TimeParserTest {

	@Test
	public void readsEachUnitAndSeveralGroups() {
		assertEquals(30000L, TimeParser.parseString("30s"));
		assertEquals(600000L, TimeParser.parseString("10m"));
		assertEquals(7200000L, TimeParser.parseString("2h"));
		assertEquals(86400000L, TimeParser.parseString("1d"));
		assertEquals(604800000L, TimeParser.parseString("1w"));
		assertEquals(129600000L, TimeParser.parseString("1d12h"));
		// A month is four weeks and a year twelve of them, past what an int holds.
		assertEquals(2419200000L, TimeParser.parseString("1mo"));
		assertEquals(29030400000L, TimeParser.parseString("1y"));
		assertEquals(2 * 29030400000L + 3 * 2419200000L, TimeParser.parseString("2y3mo"));
	}

	@Test
	public void refusesTextItCannotRead() {
		// "", "10" and "abc" match no group and leave end at 0; so do "1x" and "d1". "1d x" stops
		// at 2 of its 4 characters. Each of them throws.
		for (String text : new String[] {"", "10", "abc", "1x", "1d x", "d1"}) {
			try {
				TimeParser.parseString(text);
				fail("read \"" + text + "\"");
			} catch (NumberFormatException expected) {
			}
		}
	}

	@Test
	public void writesLengthsLargestUnitFirst() {
		// 129600000 ms is one day of 86400000 plus 43200000, which is 12 hours of 3600000 each.
		assertEquals("1d 12h", TimeParser.parseLong(129600000L, true));
		assertEquals("1 day, 12 hours", TimeParser.parseLong(129600000L, false));
		assertEquals("1 year, 1 month", TimeParser.parseLong(29030400000L + 2419200000L, false));
		assertEquals("Permanent", TimeParser.parseLong(-1, true));
	}
}
