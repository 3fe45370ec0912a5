/*
 * Plugin entry point that creates and wires the shared services. On enable it writes the default
 * config, loads messages, restores game state and saved positions, builds the HUD, registers the
 * two listeners and the commands, and starts a task that calls GameState.tick every server tick.
 * State and HUD are created before the listeners, commands and timer that use them. On disable it
 * removes the HUD and saves the state, and the null checks cover an enable that stopped part-way.
 */
package de.jalratro;

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class AllItemsPlugin extends JavaPlugin {
    private GameState state;
    private PosStore positions;
    private Hud hud;

    public GameState state() { return state; }
    public PosStore positions() { return positions; }
    public Hud hud() { return hud; }

    @Override
    public void onEnable() {
        saveDefaultConfig();
        Messages.load(this);

        state = new GameState(this);
        state.load();

        positions = new PosStore(this);
        positions.load();

        hud = new Hud(this);

        getServer().getPluginManager().registerEvents(new GameListener(this), this);
        getServer().getPluginManager().registerEvents(new GuiListener(), this);

        // Commands are registered through Paper's lifecycle event, not a plugin.yml executor.
        getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event ->
                new AllItemsCommands(this).register(event.registrar()));

        // Shared tick: HUD timer + inventory check every 5 ticks.
        Bukkit.getScheduler().runTaskTimer(this, () -> state.tick(), 1L, 1L);

        // Players who are already online when the plugin enables get the HUD too, since they will
        // not fire a join event.
        for (final Player p : Bukkit.getOnlinePlayers()) {
            hud.add(p);
        }
    }

    @Override
    public void onDisable() {
        if (hud != null) hud.removeAll();
        if (state != null) state.save();
    }
}
