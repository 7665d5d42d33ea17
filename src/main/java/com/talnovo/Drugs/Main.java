/*
 * Bukkit plugin entry point that sets up config and the data file, registers the listener and
 * three commands, and starts a once-a-second task. The task calls Utils2's seed-time and hologram
 * updates, then shows each of this plugin's holograms only to same-world players within
 * "view-distance" and hides it from those beyond. onCommand handles admin usage, reload and seed
 * giving, and opens the sell or buy shop for players.
 */
package com.talnovo.Drugs;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.talnovo.Drugs.Other.events;
import com.talnovo.Drugs.Other.files;
import com.talnovo.Drugs.Util.Utils2;
import com.talnovo.Drugs.Util.utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Assigned first in onEnable; files reads it while its static fields initialize, so it must be
	 * set before files is touched.
	 */
	public static Main instance;

	public void onEnable() {
		instance = this;
		this.saveDefaultConfig();
		files.setup();

		// Runs immediately (delay 0) and then every 20 ticks.
		new BukkitRunnable() {
			public void run() {
				Utils2.updateSeedTime();

				Utils2.updateHolograms();

				// Only show holograms to players within the configured view distance
				for (Player p : Bukkit.getOnlinePlayers()) {

					for (Hologram gram : HologramsAPI.getHolograms(Main.instance)) {
						// Players in another world are skipped, so their visibility for that
						// hologram is left as it was.
						if (p.getWorld().equals(gram.getLocation().getWorld())) {
							if (p.getLocation()
									.distance(gram.getLocation()) > Main.this.getConfig().getInt("view-distance")) {
								if (gram.getVisibilityManager().isVisibleTo(p))
									gram.getVisibilityManager().hideTo(p);
								// Skips the showTo branch once the hologram has been hidden for an
								// out-of-range player.
								continue;
							}
							if (!gram.getVisibilityManager().isVisibleTo(p)) {
								gram.getVisibilityManager().showTo(p);
							}
						}
					}

				}

			}
		}.runTaskTimer(instance, 0L, 20L);
		getCommand("drugs").setExecutor(this);
		getCommand("selldrugs").setExecutor(this);
		getCommand("buydrugs").setExecutor(this);
		Bukkit.getPluginManager().registerEvents(new events(), this);
	}

	public void onDisable() {
	}
	
	public static int getMax() {
		// Counts only direct child keys of "drugs"; for example, keys 1, 2 and 3 give 3.
		return(instance.getConfig().getConfigurationSection("drugs").getKeys(false).size());
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equals("drugs")) {
			if (sender.hasPermission("drugs.admin")) {
				if (args.length == 0) {
					sender.sendMessage(utils.color(this.getConfig().getString("usage")));
				}
				if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
					this.reloadConfig();
					sender.sendMessage(utils.color(this.getConfig().getString("reload")));
				}
				// "give" is matched case-sensitively, unlike "reload"; any other argument count
				// sends nothing.
				if (args.length == 4 && args[0].equals("give")) {
					Player t = Bukkit.getPlayerExact(args[1]);
					try {
						if (t != null && t.isOnline()) {
							Integer id = Integer.parseInt(args[2]);
							// An id of 0 or an amount of 0 or less gives nothing and sends no
							// message.
							if (id != 0) {
								Integer am = Integer.parseInt(args[3]);
								if (am > 0) {
									String seedname = utils.getDrugSeedName(id);
									List<String> seedLore = utils.getDrugSeedLore(id);
									int seedMat = utils.getSeedMaterial(id);
									t.getInventory().addItem(utils.createItem(seedMat, seedname, seedLore, am));
								}
							}
						}
					} catch (NumberFormatException e) {
						// Reached when the id or amount is not an integer; for example, "/drugs
						// give <player> x 5" sends usage.
						sender.sendMessage(utils.color(this.getConfig().getString("usage")));
					}
				}
			} else {
				sender.sendMessage(utils.color(this.getConfig().getString("perm")));
			}
		}

		if (command.getName().equalsIgnoreCase("selldrugs") && sender instanceof Player) {
			utils.openSell((Player) sender);
		}
		if (command.getName().equalsIgnoreCase("buydrugs") && sender instanceof Player) {
			utils.openBuy((Player) sender);
		}
		// Always true, so Bukkit never prints the command's own usage text.
		return true;
	}
}
