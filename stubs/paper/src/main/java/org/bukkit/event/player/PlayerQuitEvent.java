// Stand-in for Paper's API.
package org.bukkit.event.player;

public class PlayerQuitEvent extends org.bukkit.event.Event {}
