// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	String getName();

	UUID getUniqueId();

	boolean hasPlayedBefore();
}
