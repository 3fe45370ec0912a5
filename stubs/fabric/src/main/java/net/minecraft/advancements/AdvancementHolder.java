// Stand-in for Minecraft.
package net.minecraft.advancements;
public record AdvancementHolder(net.minecraft.resources.Identifier id, net.minecraft.network.chat.Component title, java.util.Set<String> criteria) {}
