// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
public interface ServerPlayConnectionEvents {
    Event<Join> JOIN = new Event<>();
    /**
     * The sender is untyped here, where Fabric passes a PacketSender.
     */
    interface Join { void onPlayReady(ServerGamePacketListenerImpl handler, Object sender, MinecraftServer server); }
}
