// Stand-in for Paper's API: a player; what it sees and hears is printed
package org.bukkit.entity;

import java.util.*;
import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.title.Title;
import org.bukkit.*;
import org.bukkit.advancement.*;
import org.bukkit.inventory.*;

/**
 * A concrete class here, while Bukkit's Player is an interface.
 */
public class Player implements org.bukkit.command.CommandSender {
    private final String name;
    public Locale locale;
    public boolean op, online;
    public GameMode mode = GameMode.SURVIVAL;
    public Location location = new Location(new World(World.Environment.NORMAL), 0.5, 64, 0.5);
    public ItemStack cursor;
    public Inventory window;
    public final Inventory inventory = new Inventory(null, 36, null);
    public final List<BossBar> bars = new ArrayList<>();
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public Player(String name) { this.name = name; setItemOnCursor(null); }
    public void say(String s) { Bukkit.server.out.println("[" + name + "] " + s); }
    public String getName() { return name; }
    public boolean hasPermission(String perm) { return op; } // an operator has all
    /**
     * A hash of the name alone, while the server takes the id from the player's account.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public Locale locale() { return locale; }
    public boolean isOnline() { return online; }
    public GameMode getGameMode() { return mode; }
    public void setGameMode(GameMode m) { mode = m; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public Inventory getInventory() { return inventory; }
    public ItemStack getItemOnCursor() { return cursor; }
    public void setItemOnCursor(ItemStack s) { cursor = s == null ? new ItemStack(Material.AIR) : s; }
    public void sendMessage(Component m) { say(text(m)); }
    public void showTitle(Title t) { say("title: " + text(t.title()) + " / " + text(t.subtitle())); }
    public void showBossBar(BossBar b) { if (!bars.contains(b)) bars.add(b); }
    public void hideBossBar(BossBar b) { bars.remove(b); }
    /**
     * Location, volume and pitch are ignored, and only the sound's name is printed.
     */
    public void playSound(Location at, Sound s, float volume, float pitch) { say("sound: " + s); }
    public AdvancementProgress getAdvancementProgress(Advancement a) { return progress.computeIfAbsent(a, k -> new AdvancementProgress(this, k)); }
    private static String text(Component c) { return standin.PaperConsole.text(c); }

    public void openInventory(Inventory inv) {
        say("window: " + text((window = inv).title));
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (s != null) Bukkit.server.out.println(("slot " + i + ": " + s.getType() + " " + text(s.meta.displayName())).stripTrailing());
        }
    }
}
