// Stand-in for a Bukkit block: a position in a world with a type and a data value.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	/** A new type starts at data 0. */
	public void setType(Material type) {
		this.type = type;
		data = 0;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	/** A copy of the block's data, written back by BlockState.update(). */
	public BlockState getState() {
		return new BlockState(this);
	}

	@Override
	public String toString() {
		return type + " data " + data;
	}
}
