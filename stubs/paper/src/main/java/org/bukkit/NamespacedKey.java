// Stand-in for Paper's API: a key like minecraft:stone
package org.bukkit;

public record NamespacedKey(String getNamespace, String getKey) {
    public static NamespacedKey fromString(String s) {
        int i = s.indexOf(':');
        return new NamespacedKey(i < 0 ? "minecraft" : s.substring(0, i), s.substring(i + 1));
    }
}
