/*
 * Event listener that ties drug seeds and plants to the world and the shop menus. Growth is
 * cancelled unless Utils2 reports a seed at the block. Shop clicks are matched by inventory title
 * and turned into purchases or sales. Placing a seed item records it through Utils2; breaking a
 * recorded plant or seed drops its item and clears the record. Right-clicks block bone meal on
 * seeds and let players use output items. Throughout, an id of 0 from a lookup means no match, and
 * the event does nothing further.
 */
package com.talnovo.Drugs.Other;

import com.talnovo.Drugs.Main;
import com.talnovo.Drugs.Util.Utils2;
import com.talnovo.Drugs.Util.utils;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class events implements Listener {
	@EventHandler
	public void grow(BlockGrowEvent e) {
		Location loc = e.getBlock().getLocation();
		// Growth goes ahead only where Utils2.isValidSeed is true for the block's location.
		if (!Utils2.isValidSeed(loc))
			e.setCancelled(true);
	}

	@EventHandler
	public void click(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Inventory i = e.getInventory();
		if (i == null)
			return;
		if (i.getName() == null)
			return;
		// The shop is recognised by its coloured title, compared case-insensitively; each click is
		// cancelled so items cannot be taken.
		if (i.getName().equalsIgnoreCase(utils.color(Main.instance.getConfig().getString("shop.buy-name")))) {
			e.setCancelled(true);
			if (e.getClick().isShiftClick()) {
				e.setCancelled(true);
			}
			ItemStack c = e.getCurrentItem();
			if (c != null && c.hasItemMeta() && c.getItemMeta().hasDisplayName()) {
				ItemMeta m = c.getItemMeta();
				String name = utils.color(m.getDisplayName());
				int id = utils.getDrugIDFromSeedName(name);
				if (id != 0) {
					double price = Main.instance.getConfig().getDouble("drugs." + id + ".seed-price");

					if (price > 0.0) {
						double balance = utils.getBalance(p.getName());
						// Balance is checked before money is removed, and each click buys exactly
						// one seed.
						if (balance >= price) {
							utils.removeMoney(p.getName(), price);
							ItemStack item = utils.createItem(utils.getDrugSeedID(id), utils.getDrugSeedName(id),
									utils.getDrugSeedLore(id), 1);
							p.getInventory().addItem(item);
							p.sendMessage(utils.color(Main.instance.getConfig().getString("buy").replace("%drug%", name)
									.replace("%price%", price + "")));
						} else {
							p.sendMessage(utils.color(Main.instance.getConfig().getString("no-money")));
						}
					}
				}
			}
		}
		// A separate check, not an else, so both titles are tested on every click.
		if (i.getName().equalsIgnoreCase(utils.color(Main.instance.getConfig().getString("shop.sell-name")))) {
			e.setCancelled(true);
			if (e.getClick().isShiftClick()) {
				e.setCancelled(true);
			}
			ItemStack c = e.getCurrentItem();
			if (c != null && c.hasItemMeta() && c.getItemMeta().hasDisplayName()) {
				ItemMeta m = c.getItemMeta();
				String name = utils.color(m.getDisplayName());
				int id = utils.getDrugIDFromOutPutName(name);
				if (id != 0) {

					double price = Main.instance.getConfig().getDouble("drugs." + id + ".output-price");

					if (price > 0.0) {
						utils.getBalance(p.getName());
						// The player's own inventory must hold an item with the same display name
						// and type id as the clicked item.
						if (utils.hasItem(p.getInventory(), name, c.getType().getId())) {
							utils.removeItem(p.getInventory(), name, c.getType().getId());
							utils.addMoney(p.getName(), price);
							p.sendMessage(utils.color(Main.instance.getConfig().getString("sold").replace("%drug%", name)
									.replace("%price%", price + "")));
						} else {
							p.sendMessage(utils.color(Main.instance.getConfig().getString("no-drug")));
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void placeDrug(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		ItemStack item = e.getItemInHand();
		if (!item.hasItemMeta())
			return;
		// Both checks are needed before reading the name, so unnamed blocks are ignored.
		if (item.getItemMeta().getDisplayName() == null)
			return;
		ItemMeta m = item.getItemMeta();
		String name = m.getDisplayName();
		if (utils.isSeed(name)) {
			// Places a seed only where none is recorded; a second seed on the same spot is
			// cancelled with the "already" message.
			if (!Utils2.isValidSeed(e.getBlockPlaced().getLocation())) {
				Utils2.createSeed(e.getBlockPlaced().getLocation(), utils.getDrugIDFromSeedName(name), p);
			} else {
				e.setCancelled(true);
				p.sendMessage(utils.color(Main.instance.getConfig().getString("already")));
			}
		}
	}

	@EventHandler
	public void breakDrug(BlockBreakEvent e) {
		Player p = e.getPlayer();
		Block block = e.getBlock();
		Location loc = block.getLocation();
		// A non-numeric id is swallowed by the catch; the block stays cleared and the event stays
		// cancelled, but nothing drops.
		try {
			if (Utils2.isValidPlant(loc)) {
				// The event is cancelled and the block is set to air by hand, so vanilla drops are
				// replaced by the drug output.
				e.setCancelled(true);
				block.setType(Material.AIR);

				// The plant data string is split on ':', with the first field as the drug id and
				// the second converted into the Location passed to removePlant.
				int ID = Integer.parseInt(Utils2.getPlantDataString(block.getLocation()).split(":")[0]);
				Location loc2 = utils.convertLocation(Utils2.getPlantDataString(block.getLocation()).split(":")[1]);
				if (ID != 0) {
					String outName = utils.getDrugOutputName(ID);
					int outID = utils.getDrugOutputID(ID);
					List<String> lore = utils.getDrugOutputLore(ID);
					int am = utils.getDrugOutputAmount(ID);
					ItemStack out = utils.createItem(outID, outName, lore, am);
					// Drops one block above the broken block.
					loc.getWorld().dropItemNaturally(loc.clone().add(0.0, 1.0, 0.0), out);
					Utils2.removePlant(loc2);
				}
			}
		} catch (NumberFormatException numberFormatException) {
		}

		// Runs after the plant branch in every case, so a location that is both a plant and a seed
		// is handled twice.
		if (Utils2.isValidSeed(loc)) {
			e.setCancelled(true);
			block.setType(Material.AIR);
			// Outside the try, so a non-numeric seed id throws; an id of 0 returns after the block
			// is cleared but before removeSeed.
			int ID = Integer.parseInt(Utils2.getSeedDataString(block.getLocation()).split(":")[0]);

			if (ID == 0)
				return;
			String seedName = utils.getDrugSeedName(ID);
			int seedID = utils.getDrugSeedID(ID);
			List<String> lore = utils.getDrugSeedLore(ID);

			ItemStack out = utils.createItem(seedID, seedName, lore, 1);

			loc.getWorld().dropItemNaturally(loc.clone().add(0.0, 1.0, 0.0), out);
			Utils2.removeSeed(loc);
			p.sendMessage(utils.color(Main.instance.getConfig().getString("break-seed")));
		}
	}

	@EventHandler
	public void playerInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();

		if (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			ItemStack item = p.getItemInHand();
			// Data value 15 of INK_SACK is bone meal
			if (item.getType().equals(Material.INK_SACK) && item.getData().getData() == 15) {
				// Null for RIGHT_CLICK_AIR, so bone meal in the air is not blocked.
				if (e.getClickedBlock() != null) {
					Location loc = e.getClickedBlock().getLocation();
					if (Utils2.isValidSeed(loc)) {
						e.setCancelled(true);
						p.sendMessage(utils.color(Main.instance.getConfig().getString("bone")));
					}
				}
			} else if (item.hasItemMeta()) {
				if (item.getItemMeta().getDisplayName() == null)
					return;
				ItemMeta m = item.getItemMeta();
				if (utils.isOutPutItem(item)) {
					ItemStack i = p.getItemInHand();
					// One item is consumed before the commands run; the last one is replaced with
					// air.
					if (i.getAmount() > 1) {
						i.setAmount(i.getAmount() - 1);
						p.setItemInHand(i);
					} else {
						p.setItemInHand(new ItemStack(Material.AIR));
					}
					int id = utils.getOutputIDFromName(m.getDisplayName());

					utils.runOutputCommands(id, p);
				}
			}
		}
	}
}
