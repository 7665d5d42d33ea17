// Stand-in for Bukkit's Material: the 1.8-1.12 ids that the code and config.yml use.
package org.bukkit;

public enum Material {
	AIR(0), CROPS(59), SEEDS(295), WHEAT(296), INK_SACK(351), SUGAR(353);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** Returns null for an id with no material. */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id)
				return material;
		}
		return null;
	}
}
