// Stand-in for Minecraft.
package net.minecraft.client.gui;
public class Font {
    public final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, 0, 8);
    public final int lineHeight = 9;
    /**
     * Measured with AWT and returned as float; the game's width(String) returns int.
     */
    public float width(String s) { return (float) awt.getStringBounds(s, new java.awt.font.FontRenderContext(null, false, true)).getWidth(); }
    public int width(net.minecraft.network.chat.Component c) { return Math.round(width(c.getString())); }
}
