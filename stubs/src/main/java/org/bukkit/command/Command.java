// Stand-in for the Bukkit API (not Bukkit's code): only what Function_One and the stand-in host call.
package org.bukkit.command;

public abstract class Command {

	private final String name;
	protected String usageMessage = "";

	protected Command(String name) {
		this.name = name;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	public String getName() {
		return name;
	}

	public Command setUsage(String usage) {
		usageMessage = usage == null ? "" : usage;
		return this;
	}
}
