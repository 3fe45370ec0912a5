// Stand-in for Paper's API: a firework explosion, built by chained calls.
package org.bukkit;

public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE }

    public Type type;
    public Color[] colors;

    public static FireworkEffect builder() { return new FireworkEffect(); }
    public FireworkEffect with(Type t) { type = t; return this; }
    public FireworkEffect withColor(Color... c) { colors = c; return this; }
    /**
     * Fade colors and flicker are dropped here, unlike in Bukkit.
     */
    public FireworkEffect withFade(Color... c) { return this; }
    public FireworkEffect flicker(boolean f) { return this; }
    public FireworkEffect build() { return this; }
}
