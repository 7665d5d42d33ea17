// Stand-in for Bukkit's server API (not served by any reachable registry): the static face of the
// stand-in server in standin.Console, with only the members the plug-in calls.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	/** The stand-in server's state: online players, worlds and the plug-in commands, by name. */
	public static final Map<String, Player> players = new LinkedHashMap<>();
	public static final Map<String, World> worlds = new LinkedHashMap<>();
	public static final Map<String, Command> commands = new LinkedHashMap<>();
	private static final PluginManager pluginManager = new PluginManager();
	private static final CommandSender console = new CommandSender("console", true);

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static Player getPlayerExact(String name) {
		return players.get(name);
	}

	public static World getWorld(String name) {
		return worlds.get(name);
	}

	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	/** Runs a command line as the sender; a line that no plug-in owns is printed as run. */
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			System.out.println("(" + sender.getName() + " runs /" + commandLine + ")");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
