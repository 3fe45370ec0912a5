/*
 * Client overlay. start() rolls random values for 170 confetti particles into static arrays and
 * records the wall-clock time. render() then draws confetti and a banner for the time elapsed
 * since that moment, and stops itself after nine seconds. Calling start() again replaces the
 * particles and restarts the animation.
 */
package de.jalratro;

import java.util.Random;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;

/**
 * Feier beim „Hardcore Collector“: Konfetti fällt, ein Banner mit grünem
 * Häkchen erscheint und alles fadet nach kurzer Zeit sanft wieder aus.
 */
public final class Celebration {
    private Celebration() {}

    private static final int N = 170;
    private static final float TOTAL = 9.0f;     // Gesamtdauer in Sekunden
    private static final float FADE_START = 7.5f;

    private static final int[] COLORS = {
            0xFFFF5555, 0xFFFFAA00, 0xFFFFFF55, 0xFF55FF55, 0xFF55FFFF, 0xFF5555FF, 0xFFFF55FF, 0xFFFFFFFF
    };

    // Partikel-Parallel-Arrays (vorberechnet)
    private static final float[] px = new float[N];
    private static final float[] delay = new float[N];
    private static final float[] speed = new float[N];
    private static final float[] sway = new float[N];
    private static final float[] phase = new float[N];
    private static final int[] size = new int[N];
    private static final int[] color = new int[N];

    /**
     * -1 means idle. render() returns at once while it is -1 and sets it back to -1 once TOTAL
     * seconds have passed.
     */
    private static long start = -1;

    public static void start() {
        Random r = new Random();
        for (int i = 0; i < N; i++) {
            px[i] = r.nextFloat();
            // The delay of up to 2.5 s staggers the particles, so they do not all appear at once.
            delay[i] = r.nextFloat() * 2.5f;
            // Fall speed is 70 to 180 GUI pixels per second. Sway is a sideways amplitude of 10 to
            // 40 pixels.
            speed[i] = 70f + r.nextFloat() * 110f;
            sway[i] = 10f + r.nextFloat() * 30f;
            phase[i] = r.nextFloat() * 6.28f;
            size[i] = 3 + r.nextInt(4);
            color[i] = COLORS[r.nextInt(COLORS.length)];
        }
        start = System.currentTimeMillis();
    }

    public static void render(GuiGraphicsExtractor g, Font font) {
        if (start < 0) return;
        float t = (System.currentTimeMillis() - start) / 1000f;
        if (t > TOTAL) {
            start = -1;
            return;
        }
        int w = g.guiWidth();
        int h = g.guiHeight();
        // fade stays at 1 until 7.5 s and then drops linearly to 0 at 9 s. For example, at t =
        // 8.25 it is 0.75 / 1.5 = 0.5, giving alpha 127.
        float fade = t > FADE_START ? Math.max(0f, (TOTAL - t) / (TOTAL - FADE_START)) : 1f;
        int alpha = (int) (255 * fade);

        // Konfetti-Regen, seitlich sanft schwingend
        for (int i = 0; i < N; i++) {
            float lt = t - delay[i];
            if (lt < 0) continue;
            float x = px[i] * w + (float) Math.sin(lt * 2.2f + phase[i]) * sway[i];
            // Particles start 10 px above the screen and wrap modulo h + 20. With h = 240, lt = 3
            // and speed 100: (-10 + 300) % 260 = 30.
            float y = (-10f + lt * speed[i]) % (h + 20);
            // The shared fade alpha replaces the top byte of the particle colour.
            int c = (alpha << 24) | (color[i] & 0xFFFFFF);
            int s = size[i];
            g.fill((int) x, (int) y, (int) x + s, (int) y + s + 2, c);
        }

        // Banner mit sanftem Einblend-Effekt
        float appear = Math.min(1f, t / 0.35f);
        // Cubic ease-out over the first 0.35 s. At appear = 0.5, ease = 1 - 0.125 = 0.875.
        float ease = 1f - (1f - appear) * (1f - appear) * (1f - appear);
        // Fits the banner into 85% of the screen width, capped at 2.5. With w = 480: 408 / 290 ≈
        // 1.41.
        float scale = Math.min(2.5f, (w * 0.85f) / 290f) * ease;
        // At t = 0 the scale is 0, so the banner is skipped until it becomes visible.
        if (scale <= 0.01f) return;

        Matrix3x2fStack pose = g.pose();
        pose.pushMatrix();
        pose.translate(w / 2f, h / 2f);
        pose.scale(scale, scale);

        int gold = (alpha << 24) | 0xFFD700;
        int white = (alpha << 24) | 0xFFFFFF;
        int gray = (alpha << 24) | 0xAAAAAA;
        int green = (alpha << 24) | 0x55FF55;

        // Banner coordinates are relative to the screen centre after the translate and scale
        // above. The backdrop uses 80% of the current alpha.
        g.fill(-140, -36, 140, 36, ((int) (alpha * 0.8f) << 24) | 0x101010);
        g.outline(-140, -36, 280, 72, gold);

        // Kästchen mit grünem Haken, der ab 0,5 s schrittweise gezeichnet wird
        g.outline(-128, -14, 28, 28, gold);
        // Tick progress runs from 0 at 0.5 s to 1 at 1.1 s.
        float p = Math.max(0f, Math.min(1f, (t - 0.5f) / 0.6f));
        // Samples 41 points along the tick mark and stops at the first point beyond p. The first
        // 30% is the short stroke from (-121, 0) to (-115, 7); the rest rises to (-100, -8). Each
        // point is drawn as a 3×3 square.
        for (int k = 0; k <= 40; k++) {
            float u = k / 40f;
            if (u > p) break;
            float cx, cy;
            if (u < 0.3f) {
                float q = u / 0.3f;
                cx = -121f + q * 6f;
                cy = 0f + q * 7f;
            } else {
                float q = (u - 0.3f) / 0.7f;
                cx = -115f + q * 15f;
                cy = 7f - q * 15f;
            }
            g.fill((int) cx, (int) cy, (int) cx + 3, (int) cy + 3, green);
        }

        g.text(font, Component.translatable("allitems.celebrate.header"), -88, -26, gray, true);
        g.text(font, Component.translatable("advancement.allitems.hardcore_collector.title"), -88, -12, gold, true);
        g.text(font, Component.translatable("allitems.celebrate.sub"), -88, 6, white, true);

        pose.popMatrix();
    }
}
