// Stand-in for Minecraft: a player, or with none the console.
package net.minecraft.commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
public record CommandSourceStack(net.minecraft.server.MinecraftServer server, ServerPlayer getPlayer) {
    public boolean hasPermission(int level) { return (getPlayer == null ? 4 : getPlayer.permissionLevel) >= level; }
    public String getTextName() { return getPlayer == null ? "Server" : getPlayer.getName().getString(); }
    /**
     * toOps is ignored here, and failures are not coloured red as in the game.
     */
    public void sendSuccess(java.util.function.Supplier<Component> message, boolean toOps) { sendFailure(message.get()); }
    public void sendFailure(Component message) {
        if (getPlayer != null) getPlayer.sendSystemMessage(message);
        else server.out.println("[console] " + message.resolve("en_us"));
    }
}
