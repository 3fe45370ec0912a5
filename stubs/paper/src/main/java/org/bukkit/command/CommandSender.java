// Stand-in for Paper's API.
package org.bukkit.command;

public interface CommandSender extends net.kyori.adventure.audience.Audience {
    String getName();
    boolean hasPermission(String permission);
}
