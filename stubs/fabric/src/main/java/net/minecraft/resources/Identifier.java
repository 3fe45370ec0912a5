// Stand-in for Minecraft.
package net.minecraft.resources;
public record Identifier(String getNamespace, String getPath) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
    /**
     * No validation here, unlike the game's parse.
     */
    public static Identifier parse(String id) { return id.contains(":") ? new Identifier(id.split(":")[0], id.split(":")[1]) : new Identifier("minecraft", id); }
    public String toString() { return getNamespace + ":" + getPath; }
}
