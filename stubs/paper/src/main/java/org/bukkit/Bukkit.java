// Stand-in for Paper's API: static access to the server
package org.bukkit;

import java.util.*;
import org.bukkit.advancement.Advancement;
import org.bukkit.inventory.*;

public final class Bukkit {
    public static standin.PaperConsole server;

    public static Collection<org.bukkit.entity.Player> getOnlinePlayers() { return List.copyOf(server.online.values()); }
    public static org.bukkit.scheduler.BukkitScheduler getScheduler() { return server.scheduler; }
    public static Advancement getAdvancement(NamespacedKey k) { return server.advancements.get(k); }
    public static Iterator<Advancement> advancementIterator() { return List.copyOf(server.advancements.values()).iterator(); }
    /**
     * Accepts any size, while Bukkit rejects one that is not a multiple of 9.
     */
    public static Inventory createInventory(InventoryHolder h, int size, net.kyori.adventure.text.Component title) { return new Inventory(h, size, title); }
}
