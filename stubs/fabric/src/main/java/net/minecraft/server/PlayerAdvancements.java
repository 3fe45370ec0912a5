// Stand-in for Minecraft.
package net.minecraft.server;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.level.ServerPlayer;
public record PlayerAdvancements(ServerPlayer player, java.util.Set<String> granted) {
    public void award(AdvancementHolder a, String criterion) {
        // Each new criterion prints, with no completion check.
        if (a.criteria().contains(criterion) && granted.add(a.id() + "/" + criterion)) player.print("advancement: " + a.title().resolve(player.locale));
    }
}
