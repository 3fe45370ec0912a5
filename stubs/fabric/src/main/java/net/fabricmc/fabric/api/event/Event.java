// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event;
public final class Event<T> {
    /**
     * Fabric's Event exposes an invoker(), not a public listener list.
     */
    public final java.util.List<T> listeners = new java.util.ArrayList<>();
    public void register(T listener) { listeners.add(listener); }
}
