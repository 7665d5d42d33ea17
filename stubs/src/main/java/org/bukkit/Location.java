// Stand-in for Bukkit's Location: a world and three coordinates; equal when all four are.
package org.bukkit;

import java.util.Objects;

import org.bukkit.block.Block;

/**
 * Keeps no yaw or pitch, so equality, unlike Bukkit's, rests on world and coordinates alone.
 */
public class Location {
	private final World world;
	private double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Location clone() {
		return new Location(world, x, y, z);
	}

	/** Moves this location and returns it, as the game's does. */
	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location subtract(double x, double y, double z) {
		return add(-x, -y, -z);
	}

	public double distance(Location other) {
		if (other.world != world)
			throw new IllegalArgumentException("Cannot measure distance between worlds");
		return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Location))
			return false;
		Location l = (Location) o;
		return world == l.world && x == l.x && y == l.y && z == l.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world, x, y, z);
	}

	@Override
	public String toString() {
		// Prints "world x y z", unlike Bukkit's field-by-field form.
		return world.getName() + " " + x + " " + y + " " + z;
	}
}
