// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the menu a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Player whoClicked;
	private final Inventory inventory;
	private final ClickType click;
	private final ItemStack currentItem;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, ClickType click, ItemStack currentItem) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.click = click;
		this.currentItem = currentItem;
	}

	/**
	 * Bukkit returns HumanEntity here; this stub returns Player.
	 */
	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ClickType getClick() {
		return click;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}
}
