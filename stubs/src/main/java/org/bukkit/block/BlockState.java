// Stand-in for a Bukkit block state: a copy of a block's data that changes the block only on update().
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public class BlockState {
	private final Block block;
	private byte data;

	public BlockState(Block block) {
		this.block = block;
		data = block.getData();
	}

	public void setData(MaterialData data) {
		this.data = data.getData();
	}

	public void update() {
		block.setData(data);
	}
}
