// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit;

public enum Material {
	AIR, APPLE, ARROW, BARRIER, BEDROCK, COOKIE, EYE_OF_ENDER, IRON_AXE, LEATHER_BOOTS, WATCH, WRITTEN_BOOK
}
