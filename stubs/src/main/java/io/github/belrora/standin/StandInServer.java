// Stand-in for a Minecraft server (not Bukkit's or Mojang's code), so that Function_One can be run and tested.
package io.github.belrora.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * The host: loads the plugins in plugins/, then runs console lines until "stop" or the end of
 * input. Besides plugin commands it takes: join NAME [IP], quit NAME, chat NAME TEXT (a "/" runs a
 * command as that player), click NAME SLOT, op NAME, deop NAME, perm NAME NODE, banlist.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {

	private final PrintStream out;
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<SimpleEntry<Listener, Method>> handlers = new CopyOnWriteArrayList<SimpleEntry<Listener, Method>>();
	private final Map<String, StandInPlayer> online = new ConcurrentHashMap<String, StandInPlayer>();
	private final Map<UUID, String> joined = new ConcurrentHashMap<UUID, String>();
	private final Set<String> ops = new HashSet<String>();
	private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
	private final Map<BanList.Type, BanList> banLists = new EnumMap<BanList.Type, BanList>(BanList.Type.class);
	private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "Scheduler");
		thread.setDaemon(true);
		return thread;
	});
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			print(message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public StandInServer(PrintStream out) throws IOException {
		this.out = out;
		banLists.put(BanList.Type.NAME, new StandInBanList());
		banLists.put(BanList.Type.IP, new StandInBanList());
		Bukkit.setServer(this);
		ProfileService.startUnlessSet();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(System.out);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		server.enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.dispatch(line);
		}
		server.shutdown();
		System.exit(0);
	}

	public static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** Loads a plugin jar, or a folder laid out like one, with the commands of its plugin.yml. */
	public void load(File file) {
		try {
			Plugin plugin = new JavaPluginLoader(this).loadPlugin(file);
			plugins.add(plugin);
			for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
				PluginCommand command = new PluginCommand(entry.getKey(), plugin) {
				};
				// Only the usage is read from plugin.yml here; aliases and permission entries are
				// ignored, so no permission check runs before the executor as it does in Bukkit.
				if (entry.getValue() != null && entry.getValue().get("usage") != null) {
					command.setUsage(entry.getValue().get("usage").toString());
				}
				commands.put(entry.getKey().toLowerCase(), command);
			}
		} catch (Exception e) {
			print("Could not load " + file + ": " + e);
		}
	}

	public void enablePlugins() {
		for (Plugin plugin : plugins) {
			print("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
			try {
				plugin.onEnable();
			} catch (Throwable e) {
				report("Error enabling " + plugin.getName(), e);
			}
		}
	}

	public void shutdown() {
		for (Plugin plugin : plugins) {
			print("[" + plugin.getName() + "] Disabling " + plugin.getName());
			try {
				plugin.onDisable();
			} catch (Throwable e) {
				report("Error disabling " + plugin.getName(), e);
			}
		}
		scheduler.shutdownNow();
	}

	/** Runs one console line. */
	public void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		try {
			switch (words[0].toLowerCase()) {
			case "":
				break;
			case "join":
				join(args[0], args.length > 1 ? args[1] : "127.0.0.1");
				break;
			case "quit":
				// Leaving, like a kick through disconnect, calls no PlayerQuitEvent here, unlike
				// Bukkit.
				online.remove(player(args[0]).getName().toLowerCase());
				print(args[0] + " left the game");
				break;
			case "chat":
				chat(player(args[0]), line.trim().split("\\s+", 3)[2]);
				break;
			case "click":
				click(player(args[0]), Integer.parseInt(args[1]));
				break;
			case "op":
				ops.add(args[0].toLowerCase());
				print("Opped " + args[0]);
				break;
			case "deop":
				ops.remove(args[0].toLowerCase());
				print("De-opped " + args[0]);
				break;
			case "perm":
				permissions.computeIfAbsent(args[0].toLowerCase(), name -> new HashSet<String>()).add(args[1]);
				print("Gave " + args[0] + " " + args[1]);
				break;
			case "banlist":
				for (BanList.Type type : banLists.keySet()) {
					for (BanEntry ban : banLists.get(type).getBanEntries()) {
						print(type + " " + ban.getTarget() + ": " + ban.getReason() + " (by " + ban.getSource() + ", "
								+ (ban.getExpiration() == null ? "permanent" : "until " + ban.getExpiration()) + ")");
					}
				}
				break;
			default:
				runCommand(console, words[0], args);
			}
		} catch (RuntimeException | IOException e) {
			print("Could not run \"" + line.trim() + "\": " + e);
		}
	}

	/** Pre-login, then the name and address bans, then the join. */
	private void join(String name, String ip) throws IOException {
		InetAddress address = InetAddress.getByName(ip);
		AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(name, address, offlineId(name));
		callEvent(login);
		BanEntry nameBan = getBanList(BanList.Type.NAME).getBanEntry(name);
		BanEntry ipBan = getBanList(BanList.Type.IP).getBanEntry(address.getHostAddress());
		String refusal = null;
		if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
			refusal = login.getKickMessage();
		} else if (nameBan != null) {
			refusal = "You are banned from this server! Reason: " + nameBan.getReason()
					+ (nameBan.getExpiration() == null ? "" : " Until: " + nameBan.getExpiration());
		} else if (ipBan != null) {
			refusal = "Your IP address is banned from this server! Reason: " + ipBan.getReason();
		}
		if (refusal != null) {
			print(name + " was disconnected: " + refusal);
			return;
		}
		StandInPlayer player = new StandInPlayer(this, name, offlineId(name), new InetSocketAddress(address, 25565));
		online.put(name.toLowerCase(), player);
		joined.put(player.getUniqueId(), name);
		print(name + " joined the game");
		callEvent(new PlayerJoinEvent(player));
	}

	private void chat(StandInPlayer player, String text) {
		// Commands typed in chat skip the PlayerCommandPreprocessEvent that Bukkit calls first.
		if (text.startsWith("/")) {
			String[] words = text.substring(1).split("\\s+");
			runCommand(player, words[0], Arrays.copyOfRange(words, 1, words.length));
			return;
		}
		AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, text);
		callEvent(chat);
		if (!chat.isCancelled()) {
			// Prints the text as typed, so a listener's changes to the message or format have no
			// effect here, unlike Bukkit.
			print("<" + player.getName() + "> " + text);
		}
	}

	/** A click that no listener denies takes the item out of the slot. */
	private void click(StandInPlayer player, int slot) {
		InventoryView view = player.getOpenView();
		if (view == null) {
			print(player.getName() + " has no menu open");
			return;
		}
		InventoryClickEvent click = new InventoryClickEvent(view, slot);
		ItemStack item = click.getCurrentItem();
		callEvent(click);
		if (click.getResult() != Event.Result.DENY && item != null) {
			view.getTopInventory().setItem(slot, null);
			print("[" + player.getName() + " takes " + item.getType() + " x" + item.getAmount() + " from slot " + slot + "]");
		}
	}

	private void runCommand(CommandSender sender, String label, String[] args) {
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, label, args);
		} catch (Throwable e) {
			report("Unhandled exception executing command '" + label + "' in " + command.getPlugin().getName(), e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = online.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	void disconnect(StandInPlayer player, String message) {
		online.remove(player.getName().toLowerCase());
		print(player.getName() + " was disconnected: " + message);
	}

	boolean hasPermission(String name, String node) {
		Set<String> granted = permissions.get(name.toLowerCase());
		return ops.contains(name.toLowerCase()) || granted != null && granted.contains(node);
	}

	/** Prints a line as the console shows it, colour codes stripped. */
	void print(String message) {
		out.println(ChatColor.stripColor(message));
	}

	private void report(String what, Throwable e) {
		print(what);
		e.printStackTrace(out);
	}

	@Override
	public String getVersion() {
		return "stand-in (API 1.8-1.12)";
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<Player>(online.values());
	}

	/** The player with that name in any case, else the shortest name that starts with it. */
	@Override
	public Player getPlayer(String name) {
		Player found = online.get(name.toLowerCase());
		if (found != null) {
			return found;
		}
		for (Player player : online.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())
					&& (found == null || player.getName().length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	@Override
	public OfflinePlayer getOfflinePlayer(final UUID id) {
		for (Player player : online.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		final String name = joined.get(id);
		return new OfflinePlayer() {
			public String getName() {
				return name;
			}

			public UUID getUniqueId() {
				return id;
			}

			public boolean hasPlayedBefore() {
				return name != null;
			}
		};
	}

	@Override
	public BanList getBanList(BanList.Type type) {
		return banLists.get(type);
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is ignored, so the inventory records no holder, unlike Bukkit's.
		return new StandInInventory(size, title);
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		// Only the name declared in plugin.yml is found; Bukkit also resolves aliases.
		return commands.get(name.toLowerCase());
	}

	@Override
	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	/**
	 * Only public methods are registered here, and they run in registration order, whereas Bukkit
	 * also finds non-public handlers, orders them by EventPriority and honours ignoreCancelled.
	 */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
			}
		}
	}

	/** Passes event to each handler that takes it; one that throws is printed and the rest go on. */
	@Override
	public void callEvent(Event event) {
		for (SimpleEntry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					report("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getKey().getClass().getName(),
							e instanceof InvocationTargetException ? e.getCause() : e);
				}
			}
		}
	}

	/**
	 * The plugin argument is ignored and every task shares one daemon thread, with each tick taken
	 * as 50 ms; Bukkit runs asynchronous tasks on a thread pool.
	 */
	@Override
	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		final ScheduledFuture<?> future = scheduler.scheduleAtFixedRate(task, delay * 50, Math.max(period, 1) * 50,
				TimeUnit.MILLISECONDS);
		return () -> future.cancel(false);
	}
}
