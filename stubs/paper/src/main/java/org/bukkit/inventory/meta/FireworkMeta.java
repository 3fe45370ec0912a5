// Stand-in for Paper's API.
package org.bukkit.inventory.meta;

public final class FireworkMeta {
    public final java.util.List<org.bukkit.FireworkEffect> effects = new java.util.ArrayList<>();
    public int power;

    public void addEffect(org.bukkit.FireworkEffect e) { effects.add(e); }
    /**
     * No range check, unlike Bukkit.
     */
    public void setPower(int p) { power = p; }
}
