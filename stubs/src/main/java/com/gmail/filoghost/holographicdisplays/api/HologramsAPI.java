// Stand-in for the HolographicDisplays API (not served by any reachable registry): the holograms
// that exist, kept in memory.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

public class HologramsAPI {
	static final List<Hologram> holograms = new ArrayList<>();

	public static Hologram createHologram(JavaPlugin plugin, Location location) {
		Hologram hologram = new Hologram(location);
		holograms.add(hologram);
		return hologram;
	}

	/** A copy, so callers may delete holograms while they go through it; one plug-in owns them all. */
	public static Collection<Hologram> getHolograms(JavaPlugin plugin) {
		return new ArrayList<>(holograms);
	}
}
