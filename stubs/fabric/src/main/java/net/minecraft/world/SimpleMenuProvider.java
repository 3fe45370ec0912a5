// Stand-in for Minecraft.
package net.minecraft.world;
public record SimpleMenuProvider(net.minecraft.world.inventory.MenuConstructor menu, net.minecraft.network.chat.Component getDisplayName) {}
