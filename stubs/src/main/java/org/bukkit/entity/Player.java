// Stand-in for a Bukkit player: a place in a world, a 36-slot inventory with one slot in hand, and
// the menu they have open.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	private final Inventory inventory = new Inventory(36, "Inventory");
	public Location location;
	public int heldSlot;
	public Inventory openMenu;

	public Player(String name, Location location) {
		super(name, false);
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public Inventory getInventory() {
		return inventory;
	}

	public boolean isOnline() {
		return Bukkit.getPlayerExact(getName()) == this;
	}

	/** An empty hand holds air. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getContents()[heldSlot];
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public void setItemInHand(ItemStack item) {
		inventory.getContents()[heldSlot] = item;
	}

	public void openInventory(Inventory menu) {
		openMenu = menu;
		System.out.println("[" + getName() + "] opens menu " + menu);
	}
}
