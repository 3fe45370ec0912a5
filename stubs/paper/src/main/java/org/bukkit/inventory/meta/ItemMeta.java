// Stand-in for Paper's API.
package org.bukkit.inventory.meta;

import net.kyori.adventure.text.Component;

/**
 * A plain class holding only the name here, whereas Paper's ItemMeta is an interface.
 */
public class ItemMeta {
    private Component name;

    public Component displayName() { return name; }
    public void displayName(Component c) { name = c; }
}
