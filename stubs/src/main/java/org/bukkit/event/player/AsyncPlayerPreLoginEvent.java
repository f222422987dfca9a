// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;

import org.bukkit.event.Event;

public class AsyncPlayerPreLoginEvent extends Event {

	public enum Result {
		ALLOWED, KICK_BANNED
	}

	private final InetAddress ipAddress;
	private final UUID uniqueId;
	private Result result = Result.ALLOWED;
	private String message = "";

	/**
	 * This stub drops the name argument, unlike Bukkit, which keeps it for getName.
	 */
	public AsyncPlayerPreLoginEvent(String name, InetAddress ipAddress, UUID uniqueId) {
		this.ipAddress = ipAddress;
		this.uniqueId = uniqueId;
	}

	public Result getLoginResult() {
		return result;
	}

	public String getKickMessage() {
		return message;
	}

	public void allow() {
		result = Result.ALLOWED;
		message = "";
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}

	public InetAddress getAddress() {
		return ipAddress;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}
}
