// Stand-in for Bukkit's CropState: the growth stages the code sets, with their block data (0 to 7).
package org.bukkit;

public enum CropState {
	MEDIUM(4), RIPE(7);

	private final byte data;

	CropState(int data) {
		this.data = (byte) data;
	}

	public byte getData() {
		return data;
	}
}
