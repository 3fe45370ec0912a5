// Stand-in for Minecraft.
package net.minecraft.world.item;
public record Item(net.minecraft.resources.Identifier id) {}
