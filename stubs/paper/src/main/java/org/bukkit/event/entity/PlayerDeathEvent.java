// Stand-in for Paper's API.
package org.bukkit.event.entity;

public class PlayerDeathEvent extends org.bukkit.event.Event {}
