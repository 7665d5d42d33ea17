// Stand-in for Bukkit's BukkitRunnable, with the stand-in server's clock: tick() is one of its 20
// ticks a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private static final List<BukkitRunnable> timers = new ArrayList<>();
	private static long currentTick;
	private long nextTick, period;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		nextTick = currentTick + delay;
		this.period = period;
		timers.add(this);
	}

	public static void tick() {
		for (BukkitRunnable timer : new ArrayList<>(timers)) {
			if (timer.nextTick <= currentTick) {
				timer.nextTick += timer.period;
				timer.run();
			}
		}
		currentTick++;
	}
}
