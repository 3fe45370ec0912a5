// Stand-in for Paper's API.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
    long next, period;

    public BukkitRunnable runTaskTimer(org.bukkit.plugin.java.JavaPlugin p, long delay, long period) {
        return org.bukkit.Bukkit.getScheduler().runTaskTimer(p, this, delay, period);
    }

    /**
     * Never throws, unlike Bukkit when the task is unscheduled.
     */
    public void cancel() { next = Long.MAX_VALUE; }
}
