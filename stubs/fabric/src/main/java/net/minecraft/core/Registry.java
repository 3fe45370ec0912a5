// Stand-in for Minecraft.
package net.minecraft.core;
import java.util.*;
import net.minecraft.resources.Identifier;
public final class Registry<T> extends LinkedHashMap<Identifier, T> implements Iterable<T> {
    /**
     * Unknown ids give the first entry here, where a plain Minecraft registry gives null.
     */
    public T getValue(Identifier id) { return getOrDefault(id, iterator().next()); }
    public Iterator<T> iterator() { return values().iterator(); }
    public Identifier getKey(T value) {
        for (var e : entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
}
