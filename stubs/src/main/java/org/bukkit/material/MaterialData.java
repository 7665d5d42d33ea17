// Stand-in for Bukkit's MaterialData: a data value; nothing here reads the material back.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final byte data;

	public MaterialData(Material type) {
		this(type, (byte) 0);
	}

	public MaterialData(Material type, byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
