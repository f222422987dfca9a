// Stand-in for a Minecraft server (not Bukkit's or Mojang's code), so that Function_One can be run and tested.
package io.github.belrora.standin;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.BanEntry;
import org.bukkit.BanList;

/** Bans by name (any case) or by address, kept while the server runs. */
class StandInBanList implements BanList {

	private final Map<String, BanEntry> bans = new LinkedHashMap<String, BanEntry>();

	/** The ban on target, or null where there is none or it has expired. */
	@Override
	public BanEntry getBanEntry(String target) {
		BanEntry ban = bans.get(target.toLowerCase());
		if (ban != null && ban.getExpiration() != null && ban.getExpiration().before(new Date())) {
			bans.remove(target.toLowerCase());
			return null;
		}
		return ban;
	}

	@Override
	public BanEntry addBan(final String target, final String reason, final Date expires, final String source) {
		BanEntry ban = new BanEntry() {
			public String getTarget() {
				return target;
			}

			public String getReason() {
				return reason;
			}

			public String getSource() {
				return source;
			}

			public Date getExpiration() {
				return expires;
			}
		};
		bans.put(target.toLowerCase(), ban);
		return ban;
	}

	@Override
	public Set<BanEntry> getBanEntries() {
		for (String target : new LinkedHashSet<String>(bans.keySet())) {
			getBanEntry(target);
		}
		return new LinkedHashSet<BanEntry>(bans.values());
	}

	@Override
	public void pardon(String target) {
		bans.remove(target.toLowerCase());
	}
}
