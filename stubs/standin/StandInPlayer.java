// Stand-in for the Minecraft server's Bukkit API (not the real one): a player, who prints all that reaches them.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A player whose messages, sounds and screens are printed to the server's output rather than sent
 * to a client.
 */
public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final UUID id;
	final StandInInventory inventory = new StandInInventory(36, null);
	final Set<String> permissions = new HashSet<>();
	boolean online, playedBefore, op;
	Location location;
	InventoryView view;

	StandInPlayer(StandInServer server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
		// the UUID a server in offline mode gives this name
		id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public void sendMessage(String message) {
		server.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		// An op passes every check here, while Bukkit withholds from ops a permission whose
		// default is false.
		return op || permissions.contains(permission);
	}

	public StandInInventory getInventory() {
		return inventory;
	}

	/** Shows the screen, a line a filled slot: number, material, name, lore. */
	public InventoryView openInventory(Inventory inventory) {
		StandInInventory screen = (StandInInventory) inventory;
		view = new InventoryView() {
			public Inventory getTopInventory() {
				return screen;
			}

			public HumanEntity getPlayer() {
				return StandInPlayer.this;
			}

			public String getTitle() {
				return screen.title;
			}
		};
		server.out.println("[" + name + "] screen opened: " + screen.title);
		for (int slot = 0; slot < screen.items.length; slot++) {
			ItemStack item = screen.items[slot];
			if (item != null) {
				List<String> lore = item.getItemMeta().getLore();
				server.out.println("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName() + (lore == null ? "" : " | " + String.join(" | ", lore)));
			}
		}
		return view;
	}

	/**
	 * No close event fires here, unlike Bukkit.
	 */
	public void closeInventory() {
		if (view != null) {
			server.out.println("[" + name + "] screen closed: " + view.getTitle());
			view = null;
		}
	}

	public Location getLocation() {
		return location;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.out.println("[" + name + "] hears " + sound);
	}

	public boolean performCommand(String command) {
		return server.dispatch(this, command);
	}
}
