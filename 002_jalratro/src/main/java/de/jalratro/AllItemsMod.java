/*
 * Connects the mod to Fabric: it registers the two clientbound payload types and the commands, and
 * ties one GameState and one PosStore to the server's lifetime. Both are created when the server
 * has started and cleared when it stops. Outside that window the static accessors return null, so
 * every event handler checks state first. Each server tick advances the run, a joining player
 * receives the current state, and a respawn after death is passed to the game state.
 */
package de.jalratro;

import de.jalratro.command.AllItemsCommand;
import de.jalratro.command.PosCommand;
import de.jalratro.net.StatePayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AllItemsMod implements ModInitializer {

    public static final String MOD_ID = "allitems";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Spielregel für den Hardcore-Modus (Standard: aus). */
    public static final GameRule<Boolean> HARDCORE = GameRuleBuilder.forBoolean(false)
            .category(GameRuleCategory.MISC)
            .buildAndRegister(Identifier.fromNamespaceAndPath(MOD_ID, "hardcore"));

    /**
     * Shared through the accessors below. They hold one world's data at a time: they are set in
     * SERVER_STARTED and nulled in SERVER_STOPPING.
     */
    private static GameState state;
    private static PosStore positions;

    /** Gespeicherte Positionen der aktuellen Welt. */
    public static PosStore positions() {
        return positions;
    }

    /** Laufzeit-Zustand der aktuellen Welt (nur auf dem Server gesetzt). */
    public static GameState state() {
        return state;
    }

    @Override
    public void onInitialize() {
        // GameState sends StatePayload and CelebratePayload through ServerPlayNetworking, so both
        // types are registered here.
        PayloadTypeRegistry.clientboundPlay().register(StatePayload.TYPE, StatePayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(CelebratePayload.TYPE, CelebratePayload.CODEC);

        CommandRegistrationCallback.EVENT.register((dispatcher, access, env) -> {
            AllItemsCommand.register(dispatcher);
            PosCommand.register(dispatcher);
        });

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            state = GameState.load(server);
            positions = PosStore.load(server);
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Saving before clearing writes the progress made since the last periodic save, which
            // GameState performs every 1200 ticks.
            if (state != null) state.save();
            state = null;
            positions = null;
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> { if (state != null) state.tick(); });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (state != null) state.sync(handler.getPlayer());
        });

        // Nach einem Tod entscheidet der Spielzustand (im Hardcore-Modus: Zuschauermodus).
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // A respawn with alive set to true did not come from a death, so it never reaches
            // onRespawn.
            if (state != null && !alive) state.onRespawn(newPlayer);
        });
    }

}
