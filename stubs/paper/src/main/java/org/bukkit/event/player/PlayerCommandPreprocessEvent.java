// Stand-in for Paper's API.
package org.bukkit.event.player;

/**
 * Lacks Bukkit's setMessage, so the message stays fixed.
 */
public class PlayerCommandPreprocessEvent extends org.bukkit.event.Event {
    private final String message;

    public PlayerCommandPreprocessEvent(String message) { this.message = message; }
    public String getMessage() { return message; }
}
