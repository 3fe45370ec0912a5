// Stand-in for Fabric API.
package net.fabricmc.fabric.api.entity.event.v1;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerPlayer;
public interface ServerPlayerEvents {
    Event<AfterRespawn> AFTER_RESPAWN = new Event<>();
    interface AfterRespawn { void afterRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive); }
}
