// Stand-in for Paper's API: detonating prints where
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public final class Firework {
    private final org.bukkit.Location at;
    private FireworkMeta meta = new FireworkMeta();

    public Firework(org.bukkit.Location at) { this.at = at; }
    public FireworkMeta getFireworkMeta() { return meta; }
    public void setFireworkMeta(FireworkMeta m) { meta = m; }
    /**
     * The meta's effects and power play no part in detonating here.
     */
    public void detonate() { org.bukkit.Bukkit.server.out.println("firework at " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ()); }
}
