// Stand-in for Paper's API: what a bootstrapper gets.
package io.papermc.paper.plugin.bootstrap;

import org.bukkit.Bukkit;

public final class BootstrapContext {
    public java.nio.file.Path getDataDirectory() { return Bukkit.server.dataFolder; }
    public io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents.Manager getLifecycleManager() { return Bukkit.server.lifecycle; }
    public BootstrapContext getLogger() { return this; } // with its logger's one call, error

    public void error(String msg, Throwable t) { Bukkit.server.out.println("[ERROR] [" + Bukkit.server.pluginName + "] " + msg + ": " + t); }
}
