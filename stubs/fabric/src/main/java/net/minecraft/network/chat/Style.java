// Stand-in for Minecraft: only the colour is kept.
package net.minecraft.network.chat;
public record Style(Integer getColor) {
    public Style withItalic(Boolean italic) { return this; }
}
