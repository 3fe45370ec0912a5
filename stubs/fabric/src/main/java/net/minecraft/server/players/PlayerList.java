// Stand-in for Minecraft.
package net.minecraft.server.players;
import net.minecraft.server.level.ServerPlayer;
public record PlayerList(java.util.List<ServerPlayer> getPlayers) {
    /**
     * overlay is ignored here.
     */
    public void broadcastSystemMessage(net.minecraft.network.chat.Component message, boolean overlay) { getPlayers.forEach(p -> p.sendSystemMessage(message)); }
}
