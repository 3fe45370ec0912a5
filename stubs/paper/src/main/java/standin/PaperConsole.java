// Stand-in for Paper's server: loads the plugin of paper-plugin.yml and runs console lines.
package standin;

import io.papermc.paper.command.brigadier.*;
import io.papermc.paper.plugin.bootstrap.*;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import java.io.*;
import java.nio.file.Path;
import java.util.*;
import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import org.bukkit.*;
import org.bukkit.advancement.Advancement;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class PaperConsole {
    public final PrintStream out;
    public final String pluginName;
    public final Path dataFolder;
    public final Map<String, Player> online = new LinkedHashMap<>(), known = new HashMap<>();
    public final Map<NamespacedKey, Advancement> advancements = new LinkedHashMap<>();
    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final LifecycleEvents.Manager lifecycle = new LifecycleEvents.Manager();
    private final Commands commands = new Commands();
    private final JavaPlugin plugin;
    private boolean running = true;
    private final CommandSender console = new CommandSender() {
        public String getName() { return "CONSOLE"; }
        public boolean hasPermission(String p) { return true; }
        public void sendMessage(Component c) { out.println("[console] " + text(c)); }
    };

    public PaperConsole(Path base, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.server = this;
        Map<String, String> yml = new org.yaml.snakeyaml.Yaml().load(getClass().getResourceAsStream("/paper-plugin.yml"));
        pluginName = yml.get("name");
        dataFolder = base.toAbsolutePath().resolve("plugins/" + pluginName);
        ((PluginBootstrap) create(yml.get("bootstrapper"))).bootstrap(new BootstrapContext());
        lifecycle.fire(LifecycleEvents.DATAPACK_DISCOVERY, new LifecycleEvents.DatapackRegistrar());
        plugin = (JavaPlugin) create(yml.get("main"));
        plugin.onEnable();
        lifecycle.fire(LifecycleEvents.COMMANDS, commands);
        log("Enabled " + pluginName + " " + yml.get("version"));
    }

    private static Object create(String cls) throws Exception { return Class.forName(cls).getDeclaredConstructor().newInstance(); }

    public static void main(String[] args) throws Exception {
        PaperConsole c = new PaperConsole(Path.of(""), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String l = in.readLine(); l != null && c.line(l); l = in.readLine()) {}
        c.stop();
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public void log(String s) { out.println("[INFO] " + s); }
    public static String text(Component c) { return c == null ? "" : net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer.plainText().serialize(c); }
    private <E extends Event> E call(E e, Player p) { e.player = p; return pluginManager.callEvent(e); }

    /** Runs one console line; false once the server has stopped. */
    public boolean line(String l) {
        String[] a = (l = l.stripLeading()).split(" +");
        boolean cmd = a.length > 1 && a[1].startsWith("/");
        try {
            Player p = a[0].matches("join|op") ? known.computeIfAbsent(a[1], Player::new) : online.get(a[cmd || a.length < 2 ? 0 : 1]);
            if (p == null && !a[0].matches("tick|stop|console|")) throw new IllegalStateException("not online");
            if (running) run(l, a, p, cmd);
        } catch (RuntimeException e) {
            out.println("[ERROR] " + l + ": " + e);
        }
        return running;
    }

    private void run(String l, String[] a, Player p, boolean cmd) {
        String rest = l.substring(l.indexOf('/') + 1), c = rest.strip();
        // A console command goes straight to dispatch with no event, whereas Paper fires a
        // ServerCommandEvent for console commands first.
        if (cmd && (p == null || !call(new PlayerCommandPreprocessEvent("/" + c), p).isCancelled())) dispatch(p == null ? console : p, c);
        if (cmd) return;
        switch (a[0]) {
            case "join" -> {
                p.locale = Locale.forLanguageTag(a.length > 2 ? a[2].replace('_', '-') : "en-US");
                p.online = true;
                online.put(a[1], p);
                call(new PlayerJoinEvent(), p);
            }
            case "quit" -> {
                call(new PlayerQuitEvent(), p);
                online.remove(a[1]);
                p.online = false;
            }
            case "op" -> p.op = true;
            case "give" -> {
                // The item goes into the first empty slot without merging into matching stacks,
                // and is silently lost when no slot is empty, while vanilla give merges stacks and
                // drops the overflow at the player.
                int i = Arrays.asList(p.inventory.getContents()).indexOf(null);
                if (i >= 0) p.inventory.setItem(i, item(a[2]));
            }
            case "cursor" -> p.cursor = item(a[2]);
            case "clear" -> p.inventory.clear();
            case "move" -> p.location = new Location(new World(World.Environment.values()[List.of("overworld", "nether", "end").indexOf(a.length > 5 ? a[5] : "overworld")]),
                    Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            case "gamemode" -> p.mode = GameMode.valueOf(a[2].toUpperCase());
            case "die" -> {
                // The death event's outcome is ignored: inventory and cursor are wiped rather than
                // spawned as drops, and respawn follows at once, whereas the real server honours
                // the event's drops and waits for the client to respawn.
                call(new PlayerDeathEvent(), p);
                p.inventory.clear(); // dropped
                p.setItemOnCursor(null);
                call(new PlayerRespawnEvent(), p);
            }
            case "tab" -> {
                StringJoiner j = new StringJoiner(", ", "completions: ", "");
                commands.dispatcher.getCompletionSuggestions(commands.dispatcher.parse(rest, new CommandSourceStack(p))).join().getList().forEach(s -> j.add(s.getText()));
                p.say(j.toString());
            }
            case "click" -> click(p, Integer.parseInt(a[2]));
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
            }
            case "hud" -> {
                for (BossBar b : p.bars) p.say("bar: " + text(b.name()) + " | " + b.progress() + " | " + b.color());
            }
            case "stop" -> stop();
            default -> throw new IllegalArgumentException("unknown line");
        }
    }

    private static ItemStack item(String id) { return new ItemStack(Material.valueOf(id.substring(id.indexOf(':') + 1).toUpperCase())); }

    private void dispatch(CommandSender s, String line) {
        try {
            commands.dispatcher.execute(line, new CommandSourceStack(s));
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            s.sendMessage(Component.text(e.getMessage()));
        }
    }

    /** Raw slots: the window's, then the player's 36. An uncancelled click takes the item onto the cursor. */
    private void click(Player p, int raw) {
        Inventory top = Objects.requireNonNull(p.window, "no window"), inv = raw < top.getSize() ? top : p.inventory;
        int slot = inv == top ? raw : raw - top.getSize();
        // Only an empty cursor picks up the slot's item; unlike vanilla, a click while holding an
        // item neither places nor swaps it.
        if (!call(new InventoryClickEvent(inv, slot), p).isCancelled() && p.cursor.getType() == Material.AIR) {
            p.setItemOnCursor(inv.getItem(slot));
            inv.setItem(slot, null);
        }
        if (p.window != null) p.openInventory(p.window);
    }

    /** One tick: "minecraft:tick" criteria of those online, then the scheduler. */
    private void tick() {
        for (Player p : online.values()) for (Advancement v : advancements.values()) v.criteria().forEach((c, t) -> {
            if (t.equals("minecraft:tick")) p.getAdvancementProgress(v).awardCriteria(c);
        });
        scheduler.tick();
    }

    public void stop() {
        if (running) plugin.onDisable();
        running = false;
    }
}
