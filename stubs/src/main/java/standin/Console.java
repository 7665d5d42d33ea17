// Stand-in for the Minecraft server that loads the plug-in (no such server can be had here). It does
// the host's part and no more: one world named "world", players, blocks, menus and a clock, driven
// one verb a line from standard input (the verbs are listed in README.md).
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import com.earth2me.essentials.api.Economy;
import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

public class Console {
	public static void main(String[] args) throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				run(line);
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
		}
	}

	/** Makes the world "world" and loads the plug-in that plugin.yml names. */
	public static JavaPlugin start() throws ReflectiveOperationException {
		Bukkit.worlds.put("world", new World("world"));
		return JavaPlugin.load();
	}

	/** Runs one console line. */
	public static void run(String line) throws Exception {
		String[] a = line.trim().split(" +");
		Player p = Bukkit.getPlayerExact(a.length > 1 ? a[1] : "");
		World world = p == null ? Bukkit.getWorld("world") : p.getWorld();
		switch (a[0]) {
		case "":
			break;
		case "join":
			Bukkit.players.put(a[1], new Player(a[1], new Location(world, 0, 64, 0)));
			Economy.openAccount(a[1], new BigDecimal(a.length > 2 ? a[2] : "0"));
			break;
		case "op":
			p.op = true;
			break;
		case "cmd":
			Bukkit.dispatchCommand(a[1].equals("console") ? Bukkit.getConsoleSender() : p,
					String.join(" ", Arrays.copyOfRange(a, 2, a.length)));
			break;
		case "give":
			p.getInventory().addItem(new ItemStack(Material.getMaterial(Integer.parseInt(a[2])),
					a.length > 3 ? Integer.parseInt(a[3]) : 1, a.length > 4 ? Short.parseShort(a[4]) : 0));
			break;
		case "hold":
			p.heldSlot = Integer.parseInt(a[2]);
			break;
		case "place": {
			// Seeds make a crop block, as in the game; the held item itself is left to the plug-in.
			Block block = block(world, a, 2);
			Material type = block.getType();
			byte data = block.getData();
			ItemStack hand = p.getItemInHand();
			block.setType(hand.getType() == Material.SEEDS ? Material.CROPS : hand.getType());
			if (call(new BlockPlaceEvent(block, p, hand))) {
				block.setType(type);
				block.setData(data);
			}
			break;
		}
		case "break": {
			Block block = block(world, a, 2);
			if (!call(new BlockBreakEvent(block, p)))
				block.setType(Material.AIR);
			break;
		}
		case "use":
			call(new PlayerInteractEvent(p, a.length > 2 ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR,
					a.length > 2 ? block(world, a, 2) : null));
			break;
		case "click":
			call(new InventoryClickEvent(p, p.openMenu, ClickType.LEFT, p.openMenu.getContents()[Integer.parseInt(a[2])]));
			break;
		case "pickup":
			p.getInventory().addItem(world.drops.keySet().toArray(new ItemStack[0]));
			world.drops.clear();
			break;
		case "tp":
			p.location = block(world, a, 2).getLocation();
			break;
		case "grow": {
			Block block = block(world, a, 1);
			if (!call(new BlockGrowEvent(block)) && block.getType() == Material.CROPS && block.getData() < 7)
				block.setData((byte) (block.getData() + 1));
			System.out.println(block);
			break;
		}
		case "wait":
			for (int tick = 0; tick < 20 * Integer.parseInt(a[1]); tick++)
				BukkitRunnable.tick();
			break;
		case "show":
			System.out.println(p.getInventory() + "\n  balance: " + Economy.getMoneyExact(p.getName()));
			break;
		case "block":
			System.out.println(block(world, a, 1));
			break;
		case "holograms":
			for (Hologram gram : HologramsAPI.getHolograms(null)) {
				StringBuilder seenBy = new StringBuilder();
				for (Player player : Bukkit.getOnlinePlayers()) {
					if (gram.getVisibilityManager().isVisibleTo(player))
						seenBy.append(' ').append(player.getName());
				}
				System.out.println("hologram at " + gram + ", seen by:" + seenBy);
			}
			break;
		default:
			System.out.println("unknown verb: " + a[0]);
		}
	}

	/** The block at the three coordinates that start at a[from]. */
	private static Block block(World world, String[] a, int from) {
		return world.getBlockAt(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
	}

	/** Hands the event to the plug-in; true when it was cancelled. */
	private static boolean call(Event event) {
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled())
			System.out.println("(" + event.getClass().getSimpleName() + " cancelled)");
		return event.isCancelled();
	}
}
