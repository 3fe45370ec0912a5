// Stand-in for Paper's API: runs tasks on ticks
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

public final class BukkitScheduler {
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long now;

    /**
     * Returns the runnable itself, where Bukkit returns a BukkitTask.
     */
    public BukkitRunnable runTaskTimer(JavaPlugin p, Runnable r, long delay, long period) {
        BukkitRunnable t = r instanceof BukkitRunnable b ? b : new BukkitRunnable() {
            public void run() { r.run(); }
        };
        t.next = now + Math.max(1, delay);
        t.period = period;
        tasks.add(t);
        return t;
    }

    public BukkitRunnable runTask(JavaPlugin p, Runnable r) { return runTaskTimer(p, r, 1, 0); }

    public void tick() {
        now++;
        for (BukkitRunnable t : List.copyOf(tasks)) {
            if (t.next > now) continue;
            t.next = t.period > 0 ? t.next + t.period : Long.MAX_VALUE; // before run, which may cancel
            t.run();
        }
        tasks.removeIf(t -> t.next == Long.MAX_VALUE);
    }
}
