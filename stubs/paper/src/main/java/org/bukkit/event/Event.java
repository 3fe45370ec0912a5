// Stand-in for Paper's API: the console heeds cancelled commands and clicks.
package org.bukkit.event;

public abstract class Event {
    public org.bukkit.entity.Player player;
    private boolean cancelled;

    public org.bukkit.entity.Player getPlayer() { return player; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean c) { cancelled = c; }
}
