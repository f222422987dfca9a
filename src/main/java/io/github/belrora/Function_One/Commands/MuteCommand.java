/*
 * Mutes a player given by name, with an optional duration, resolving an online target directly and
 * an offline name through UUIDFetcher under separate permissions. A duration puts the UUID into
 * muted with an absolute end time; without one the player is added to permMuted, or unmuted if
 * already muted. Each new mute is logged through SettingsManager and announced to holders of
 * f1.mute.notify. The static getters let other code query both collections by UUID.
 */
package io.github.belrora.Function_One.Commands;

import io.github.belrora.Function_One.Utils.Log;
import io.github.belrora.Function_One.Utils.MSGUtil;
import io.github.belrora.Function_One.Utils.SettingsManager;
import io.github.belrora.Function_One.Utils.TimeParser;
import io.github.belrora.Function_One.Utils.UUIDFetcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class MuteCommand implements CommandExecutor {

	HashMap<String, Long> unitMillis;
	/**
	 * Maps a UUID to the absolute end of a timed mute, which is the start time plus the parsed
	 * duration; static, so every instance shares it.
	 */
	public static HashMap<UUID, Long> muted = new HashMap<>();
	/**
	 * A UUID can be here and in muted at once, since a timed mute is added without checking this
	 * list.
	 */
	public static ArrayList<UUID> permMuted = new ArrayList<>();
	SettingsManager settings = SettingsManager.getInstance();
	Plugin plugin;

	public MuteCommand(Plugin plugin) {
		this.plugin = plugin;
		unitMillis = new HashMap<>();
		unitMillis.put("s", (long) 1000);
		unitMillis.put("m", (long) 60000);
		unitMillis.put("h", (long) 3600000);
		unitMillis.put("d", (long) 86400000);
		unitMillis.put("w", (long) 604800000);
		unitMillis.put("mo", (long) -1875767296);
		unitMillis.put("y", (long) -1034371072);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Returning false makes Bukkit show the command's usage.
		if(args.length < 1) {
			MSGUtil.tooFewArgs(sender);
			return false;
		} else if(args.length > 2) {
			MSGUtil.tooManyArgs(sender);
			return false;
		}
		
		boolean successful = false;
		Player target = Bukkit.getPlayer(args[0]);
		long time = System.currentTimeMillis();
		long final_Time = 0;
		// Stays -1 for a mute with no duration, and the log files receive it as-is.
		long expire = -1;
		UUID uuid = null;
		// Online targets need f1.mute and must lack f1.mute.exempt; other names need
		// f1.mute.offline, and any UUIDFetcher exception is reported as no such player.
		if(target != null) {
			if(sender.hasPermission("f1.mute")) {
				if(!target.hasPermission("f1.mute.exempt")) {
					uuid = target.getUniqueId();
					successful = true;
				} else {
					Log.msg(sender, "&4You cannot mute that player.");
					return true;
				}
			} else {
				MSGUtil.noPerms(sender); return true;
			}
		} else {
			if(sender.hasPermission("f1.mute.offline")) {
				UUIDFetcher uuidf = new UUIDFetcher(Arrays.asList(args[0]));
				Map<String, UUID> map;
				try {
					map = uuidf.call();
					uuid = map.get(args[0]);
					successful = true;
				} catch (Exception e) {
					MSGUtil.noPlayer(sender);
					return true;
				}
			} else {
				MSGUtil.noPerms(sender);
				return true;
			}
		}
		
		if(args.length == 2) {
			// Example: if parseString returns 600000, setMuted stores now + 600000 while expire
			// keeps 600000 for the logs.
			final_Time = TimeParser.parseString(args[1]) + time;
			expire = TimeParser.parseString(args[1]);
		} else if(args.length == 1) {
			// With no duration, an already muted player is unmuted instead, so one argument acts
			// as a toggle. The timed map is checked first, and lifts a permanent mute too. Unmuting
			// also needs f1.unmute.
			if(getMuted(uuid)) {
				if(sender.hasPermission("f1.unmute")) {
					muted.remove(uuid);
					permMuted.remove(uuid);
					Log.msg(sender, "&3" + args[0] + " &2has been unmuted.");
					for(Player p : Bukkit.getOnlinePlayers()) {
						if(p.hasPermission("f1.unmute.notify")) {
							Log.msg(p, "&2Player &3" + args[0] + " &2was unmuted by &a" + sender.getName());
						}
					}
					return true;
				} else {
					MSGUtil.noPerms(sender);
					return true;
				}
			} else if(getPermMuted(uuid)) {
				if(sender.hasPermission("f1.unmute")) {
					permMuted.remove(uuid);
					Log.msg(sender, "&3" + args[0] + " &2has been unmuted.");
					for(Player p : Bukkit.getOnlinePlayers()) {
						if(p.hasPermission("f1.unmute.notify")) {
							Log.msg(p, "&2Player &3" + args[0] + " &2was unmuted by &a" + sender.getName());
						}
					}
					return true;
				} else {
					MSGUtil.noPerms(sender);
					return true;
				}
			}
		}
		
		// Each path that leaves successful false has already returned, so this block always runs
		// here.
		if(successful) {
			if(args.length == 2) {
				setMuted(uuid, final_Time);
			} else {
				setPermMuted(uuid);
			}
			Log.msg(sender, "&2Player &3" + args[0] + " &2has been muted.");

			if(args.length == 2) final_Time = time + TimeParser.parseString(args[1]);
			
			// Staff, Console, User
			if(sender instanceof Player) {
				// Player senders are logged to the staff file under their own UUID; console and
				// other senders take the else branch to the console file.
				Player player = (Player) sender;
				try {
					settings.logToStaffFile(player.getUniqueId(), "MUTE", args[0], time, expire, null);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			} else {
				try {
					settings.logToConsoleFile("MUTE", args[0], time, expire, null);
				} catch (IOException | InvalidConfigurationException e) {
					e.printStackTrace();
				}
			}
			// The target's user file is written whichever log was used above; a failing log only
			// prints a stack trace and stops nothing after it.
			try {
				settings.logToUserFile(uuid, "MUTE", sender.getName(), time, expire, null);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
			
			// Timed mutes append the duration formatted by TimeParser.parseLong; permanent ones
			// show no length.
			for(Player p : Bukkit.getOnlinePlayers()) {
				if(p.hasPermission("f1.mute.notify")) {
					String msg = "&2Player &3" + args[0] + " &2was muted by &a" + sender.getName();
					if (args.length == 2) {
						long stime = TimeParser.parseString(args[1]);
						msg = msg + "&2 for &3" + TimeParser.parseLong(stime, false);
					}
					Log.msg(p, msg);
				}
			}
		}
		
		return true;
	}
	
	private void setMuted(UUID uuid, long time) {
		muted.put(uuid, time);
	}
	private void setPermMuted(UUID uuid) {
		permMuted.add(uuid);
	}
	/**
	 * Only checks for an entry; it does not compare the stored end time with the current time.
	 */
	public static boolean getMuted(UUID uuid) {
		if(muted.containsKey(uuid)) {
			return true;
		} else {
			return false;
		}
	}
	public static boolean getPermMuted(UUID uuid) {
		if(permMuted.contains(uuid)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * The map value is unboxed, so the UUID must have an entry in muted.
	 */
	public static long getTime(UUID uuid) {
		long time = 0;
		if(muted.get(uuid) != 0) {
			time = muted.get(uuid);
		}
		return time;
	}
}
