// Stand-in for Minecraft.
package net.minecraft.world.level.gamerules;
public record GameRule<T>(net.minecraft.resources.Identifier id, T defaultValue) {}
