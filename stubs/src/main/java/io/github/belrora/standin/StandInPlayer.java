// Stand-in for a Minecraft server (not Bukkit's or Mojang's code), so that Function_One can be run and tested.
package io.github.belrora.standin;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** A player played from the console: what the game would show them is printed. */
class StandInPlayer implements Player {

	private final StandInServer server;
	private final String name;
	private final UUID id;
	private final InetSocketAddress address;
	private InventoryView view;

	StandInPlayer(StandInServer server, String name, UUID id, InetSocketAddress address) {
		this.server = server;
		this.name = name;
		this.id = id;
		this.address = address;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	/**
	 * Always true in this stub, whereas Bukkit answers false for a player joining for the first
	 * time.
	 */
	@Override
	public boolean hasPlayedBefore() {
		return true;
	}

	@Override
	public InetSocketAddress getAddress() {
		return address;
	}

	@Override
	public boolean hasPermission(String node) {
		return server.hasPermission(name, node);
	}

	@Override
	public void sendMessage(String message) {
		server.print("[to " + name + "] " + message);
	}

	@Override
	public void kickPlayer(String message) {
		server.disconnect(this, message);
	}

	/** Prints the menu's title and each filled slot with its name and lore. */
	@Override
	public InventoryView openInventory(final Inventory inventory) {
		view = new InventoryView() {
			public Inventory getTopInventory() {
				return inventory;
			}

			public HumanEntity getPlayer() {
				return StandInPlayer.this;
			}
		};
		server.print("[" + name + " sees \"" + inventory.getTitle() + "\"]");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null && item.getType() != Material.AIR) {
				ItemMeta meta = item.getItemMeta();
				server.print("  " + slot + ": " + item.getType() + " x" + item.getAmount()
						+ (meta.getDisplayName() == null ? "" : " " + meta.getDisplayName()));
				if (meta.getLore() != null) {
					for (String line : meta.getLore()) {
						server.print("      " + line);
					}
				}
			}
		}
		return view;
	}

	/**
	 * Only forgets the view here; Bukkit also calls an InventoryCloseEvent.
	 */
	@Override
	public void closeInventory() {
		view = null;
	}

	InventoryView getOpenView() {
		return view;
	}
}
