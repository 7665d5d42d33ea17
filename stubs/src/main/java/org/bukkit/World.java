// Stand-in for a Bukkit world: blocks by position (air until set) and the items lying on the ground.
package org.bukkit;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	/** Dropped items and where they lie, until a player picks them up. */
	public final Map<ItemStack, Location> drops = new LinkedHashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		drops.put(item, location);
		System.out.println("(dropped " + item + " at " + location + ")");
	}
}
