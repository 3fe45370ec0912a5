// Stand-in for Paper's API: a position in a world
package org.bukkit;

public final class Location {
    private final World world;
    private double x, y, z;

    /**
     * Holds no yaw or pitch, which Bukkit's Location carries.
     */
    public Location(World w, double x, double y, double z) { world = w; this.x = x; this.y = y; this.z = z; }
    public World getWorld() { return world; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }
    public Location clone() { return new Location(world, x, y, z); }
}
