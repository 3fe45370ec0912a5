// Stand-in for Paper's API.
package org.bukkit;

public enum Sound { ENTITY_PLAYER_LEVELUP, UI_TOAST_CHALLENGE_COMPLETE }
