// Stand-in for a Bukkit inventory or menu: a title and a row of slots.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
	private final String title;
	private final ItemStack[] contents;

	public Inventory(int size, String title) {
		this.title = title;
		contents = new ItemStack[size];
	}

	public String getName() {
		return title;
	}

	/** The slots themselves, not a copy: an empty slot is null or air. */
	public ItemStack[] getContents() {
		return contents;
	}

	/** Puts each item into the first empty slot; what finds no slot is lost. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int slot = 0; slot < contents.length; slot++) {
				if (contents[slot] == null || contents[slot].getType() == Material.AIR) {
					contents[slot] = item;
					break;
				}
			}
		}
	}

	public void remove(ItemStack item) {
		for (int slot = 0; slot < contents.length; slot++) {
			if (item.equals(contents[slot]))
				contents[slot] = null;
		}
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(title);
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null && contents[slot].getType() != Material.AIR)
				text.append("\n  slot ").append(slot).append(": ").append(contents[slot]);
		}
		return text.toString();
	}
}
