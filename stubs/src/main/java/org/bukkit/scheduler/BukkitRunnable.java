package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for a Bukkit task: delays and periods are in ticks, 20 a second. */
public abstract class BukkitRunnable implements Runnable {
    public JavaPlugin owner;
    public long ticksLeft;
    public long period;

    public void runTaskLater(JavaPlugin plugin, long delay) {
        runTaskTimer(plugin, delay, 0);
    }

    /**
     * Period 0 runs once; Bukkit repeats every tick.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        owner = plugin;
        this.period = period;
        ticksLeft = delay;
        Bukkit.getScheduler().tasks.add(this);
    }
}
