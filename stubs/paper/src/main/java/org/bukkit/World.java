// Stand-in for Paper's API: a dimension; spawns fireworks
package org.bukkit;

import org.bukkit.entity.Firework;

public record World(Environment getEnvironment) {
    public enum Environment { NORMAL, NETHER, THE_END }

    public <T> T spawn(Location at, Class<T> type, java.util.function.Consumer<? super T> init) {
        T t = type.cast(new Firework(at));
        init.accept(t);
        return t;
    }
}
