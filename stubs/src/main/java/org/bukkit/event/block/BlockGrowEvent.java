// Stand-in for Bukkit's BlockGrowEvent: a crop about to grow one stage.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockGrowEvent extends Event {
	private final Block block;

	public BlockGrowEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
