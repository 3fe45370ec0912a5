// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event.lifecycle.v1;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
/**
 * A Consumer here, where Fabric uses its EndTick listener.
 */
public interface ServerTickEvents { Event<Consumer<MinecraftServer>> END_SERVER_TICK = new Event<>(); }
