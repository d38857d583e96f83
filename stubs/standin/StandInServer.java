// Stand-in for the Minecraft server's Bukkit API (not a Minecraft server): the server around it, which
// loads the plugin as plugin.yml says, keeps players, worlds and listeners, and reads console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plugin, keeps players and worlds, and runs console lines as joins, clicks and
 * commands, calling listeners directly.
 */
public class StandInServer implements Server, PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	final PrintStream out;
	private final File folder;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();
	private JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		world("world");
		Bukkit.setServer(this);
	}

	/** Starts the server in the folder given (run/ when none) and reads console lines until they end. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "run"), System.out);
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.run(line);
		}
	}

	/** Reads plugin.yml, makes its main class, gives it its data folder and enables it. */
	public void load() throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
		out.println("Enabled " + description.getName() + " v" + description.getVersion());
	}

	/** Runs one console line; a line that can't be run is answered with "! " and why. */
	public void run(String line) {
		out.println("> " + line);
		String[] words = line.trim().split(" +");
		try {
			if (words[0].startsWith("/")) {
				dispatch(console, line.trim().substring(1));
			} else if (words.length > 1 && words[1].startsWith("/")) {
				dispatch(online(words[0]), line.substring(line.indexOf('/') + 1));
			} else if (words[0].equals("join")) {
				StandInPlayer player = players.computeIfAbsent(words[1], name -> new StandInPlayer(this, name, new Location(world("world"), 0, 64, 0)));
				player.online = true;
				callEvent(new PlayerJoinEvent(player));
				player.playedBefore = true;
			} else {
				StandInPlayer player = online(words[1]);
				switch (words[0]) {
				case "quit" -> {
					// No quit event fires here, unlike Bukkit, where a player leaving calls
					// PlayerQuitEvent.
					player.closeInventory();
					player.online = false;
				}
				case "op" -> player.op = true;
				case "perm" -> player.permissions.add(words[2]);
				case "give" -> {
					ItemStack item = new ItemStack(Material.valueOf(words[2]));
					if (words.length > 3) {
						ItemMeta meta = item.getItemMeta();
						meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(words, 3, words.length))));
						item.setItemMeta(meta);
					}
					player.inventory.addItem(item);
				}
				case "hold" -> player.inventory.held = Integer.parseInt(words[2]);
				case "tp" -> player.location = new Location(world(words.length > 5 ? words[5] : "world"),
						Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				case "rightclick" -> callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
				case "click" -> {
					if (player.view == null) {
						throw new IllegalStateException(words[1] + " has no screen open");
					}
					// slots past the screen's own are the player's inventory, counted from 0
					int slot = Integer.parseInt(words[2]);
					Inventory clicked = player.view.getTopInventory();
					if (slot >= clicked.getSize()) {
						slot -= clicked.getSize();
						clicked = player.inventory;
					}
					callEvent(new InventoryClickEvent(player.view, clicked, clicked.getItem(slot)));
				}
				default -> throw new IllegalArgumentException("unknown line");
				}
			}
		} catch (RuntimeException e) {
			out.println("! " + e);
		}
	}

	private StandInPlayer online(String name) {
		StandInPlayer player = players.get(name);
		if (player == null || !player.online) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private World world(String name) {
		return worlds.computeIfAbsent(name, worldName -> () -> worldName);
	}

	/** Runs a command line, as typed after the slash. */
	boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Hands the event to every handler of its type; a throw is printed and the others still run. */
	private void callEvent(Event event) {
		// Handlers run in registration order, and the priority and ignoreCancelled of EventHandler
		// are ignored, unlike Bukkit, which orders handlers by priority.
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					out.println("! " + handler.method().getName() + " threw " + e.getCause());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/**
	 * Only public methods are found here, and the plugin argument is ignored; Bukkit also
	 * registers non-public handler methods declared on the listener class.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	/**
	 * The owner is dropped, so the screen has no holder, unlike Bukkit.
	 */
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(size, title);
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		return players.containsKey(name) ? players.get(name) : new StandInPlayer(this, name, null);
	}

	public Player getPlayer(UUID id) {
		for (StandInPlayer player : players.values()) {
			if (player.online && player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return this;
	}
}
