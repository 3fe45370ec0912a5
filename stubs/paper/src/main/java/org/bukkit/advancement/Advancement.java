// Stand-in for Paper's API: a datapack advancement
package org.bukkit.advancement;

public record Advancement(org.bukkit.NamespacedKey getKey, String title, java.util.Map<String, String> criteria) {}
