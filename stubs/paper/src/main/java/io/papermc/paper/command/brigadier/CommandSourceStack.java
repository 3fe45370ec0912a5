// Stand-in for Paper's API.
package io.papermc.paper.command.brigadier;

import org.bukkit.command.CommandSender;

/**
 * Paper declares this as an interface, not a record.
 */
public record CommandSourceStack(CommandSender sender) {
    public CommandSender getSender() { return sender; }
}
