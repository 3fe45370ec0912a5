// Stand-in for Paper's API.
package org.bukkit.event.player;

public class PlayerRespawnEvent extends org.bukkit.event.Event {}
