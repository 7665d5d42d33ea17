// Stand-in for a HolographicDisplays visibility manager: a hologram is visible to every player but
// those it is hidden from.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.Player;

public class VisibilityManager {
	private final Set<Player> hiddenFrom = new HashSet<>();

	public boolean isVisibleTo(Player player) {
		return !hiddenFrom.contains(player);
	}

	public void showTo(Player player) {
		hiddenFrom.remove(player);
	}

	public void hideTo(Player player) {
		hiddenFrom.add(player);
	}
}
