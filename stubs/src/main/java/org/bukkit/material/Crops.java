// Stand-in for Bukkit's Crops: the data of a crop block at a growth stage.
package org.bukkit.material;

import org.bukkit.CropState;
import org.bukkit.Material;

public class Crops extends MaterialData {
	public Crops(CropState state) {
		super(Material.CROPS, state.getData());
	}
}
