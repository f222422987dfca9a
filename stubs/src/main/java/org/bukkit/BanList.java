// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit;

import java.util.Date;
import java.util.Set;

public interface BanList {

	enum Type {
		NAME, IP
	}

	BanEntry getBanEntry(String target);

	BanEntry addBan(String target, String reason, Date expires, String source);

	Set<BanEntry> getBanEntries();

	void pardon(String target);
}
