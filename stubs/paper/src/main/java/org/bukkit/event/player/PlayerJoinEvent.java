// Stand-in for Paper's API.
package org.bukkit.event.player;

public class PlayerJoinEvent extends org.bukkit.event.Event {}
