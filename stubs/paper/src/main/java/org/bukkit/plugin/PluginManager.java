// Stand-in for Paper's API: calls @EventHandler methods
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public final class PluginManager {
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

    public void registerEvents(Listener l, org.bukkit.plugin.java.JavaPlugin plugin) {
        for (Method m : l.getClass().getMethods()) if (m.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(m, l));
    }

    public <E extends Event> E callEvent(E e) {
        for (Map.Entry<Method, Listener> h : handlers) {
            try {
                if (h.getKey().getParameterTypes()[0].isInstance(e)) h.getKey().invoke(h.getValue(), e);
            } catch (ReflectiveOperationException x) {
                // A throwing handler stops the remaining handlers and is rethrown, whereas Bukkit
                // logs it and goes on.
                throw new IllegalStateException(x.getCause());
            }
        }
        return e;
    }
}
