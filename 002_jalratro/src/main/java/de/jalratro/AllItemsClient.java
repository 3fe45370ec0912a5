package de.jalratro;

import de.jalratro.net.StatePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Client-Seite: empfängt Zustand und Feier vom Server und zeichnet das HUD. */
public class AllItemsClient implements ClientModInitializer {

    /** Zuletzt empfangener Zustand; null bis zum ersten Sync. */
    private static StatePayload state;

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(StatePayload.TYPE, (payload, client) -> state = payload);
        ClientPlayNetworking.registerGlobalReceiver(CelebratePayload.TYPE, (payload, client) -> Celebration.start());

        HudRenderCallback.EVENT.register((g, tickCounter) -> {
            Font font = Minecraft.getInstance().font;
            StatePayload s = state;
            if (s != null) {
                // Aktuelles Item mit Fortschritt; ohne Item ist alles gefunden.
                Component item = s.current().isEmpty()
                        ? Component.translatable("allitems.hud.done").withStyle(ChatFormatting.GREEN)
                        : ItemPool.displayName(s.current()).copy().withStyle(ChatFormatting.WHITE)
                                .append(Component.literal("   " + s.done() + " / " + s.total())
                                        .withStyle(ChatFormatting.GRAY));
                Component timer = timer(s);
                // Oben mittig, wie die Bossbars des Plugins
                g.text(font, item, (g.guiWidth() - font.width(item)) / 2, 6, 0xFFFFFFFF, true);
                g.text(font, timer, (g.guiWidth() - font.width(timer)) / 2, 8 + font.lineHeight, 0xFFFFFFFF, true);
            }
            Celebration.render(g, font);
        });
    }

    /**
     * The time coloured by hours, tagged with the status and hardcore. Order matters: failed,
     * finished and paused override the time-based colours, and failed wins over finished.
     */
    static Component timer(StatePayload s) {
        long hours = s.ticks() / 20 / 3600;
        ChatFormatting color;
        if (s.status() == 3) color = ChatFormatting.DARK_RED;
        else if (s.status() == 2) color = ChatFormatting.AQUA;
        else if (s.status() == 1) color = ChatFormatting.GRAY;
        else if (hours < 1) color = ChatFormatting.GREEN;
        else if (hours < 3) color = ChatFormatting.YELLOW;
        else if (hours < 6) color = ChatFormatting.GOLD;
        else if (hours < 12) color = ChatFormatting.RED;
        else if (hours < 24) color = ChatFormatting.DARK_RED;
        else color = ChatFormatting.DARK_PURPLE;

        MutableComponent timer = Component.literal(GameState.formatTime(s.ticks())).withStyle(color);
        if (s.status() == 3) {
            tag(timer, "allitems.hud.failed", ChatFormatting.DARK_RED);
        } else if (s.status() == 2) {
            tag(timer, "allitems.hud.completed", ChatFormatting.AQUA);
        } else if (s.status() == 1) {
            tag(timer, "allitems.hud.paused", ChatFormatting.GRAY);
        }
        // Der Hardcore-Tag kommt zusätzlich zu einem Status-Tag.
        if (s.hardcore()) tag(timer, "allitems.hud.hardcore", ChatFormatting.RED);
        return timer;
    }

    private static void tag(MutableComponent timer, String key, ChatFormatting color) {
        timer.append(Component.literal("  ")).append(Component.translatable(key).withStyle(color));
    }
}
