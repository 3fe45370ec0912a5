// Stand-in for Minecraft.
package net.minecraft.client;
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final net.minecraft.client.gui.Font font = new net.minecraft.client.gui.Font();
    public static Minecraft getInstance() { return INSTANCE; }
}
