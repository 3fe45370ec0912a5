// Stand-in for Paper's API.
package org.bukkit;

public enum Color { WHITE, RED, YELLOW, LIME, AQUA, FUCHSIA }
