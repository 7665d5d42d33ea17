// Stand-in for a HolographicDisplays hologram: lines of text at a location.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Hologram {
	private final Location location;
	private final List<String> lines = new ArrayList<>();
	private final VisibilityManager visibilityManager = new VisibilityManager();

	Hologram(Location location) {
		this.location = location.clone();
	}

	public Location getLocation() {
		return location.clone();
	}

	/**
	 * Returns nothing, whereas the library's insertTextLine returns the new TextLine.
	 */
	public void insertTextLine(int index, String text) {
		lines.add(index, text);
	}

	public void clearLines() {
		lines.clear();
	}

	public void delete() {
		HologramsAPI.holograms.remove(this);
	}

	public VisibilityManager getVisibilityManager() {
		return visibilityManager;
	}

	@Override
	public String toString() {
		return location + " " + lines;
	}
}
