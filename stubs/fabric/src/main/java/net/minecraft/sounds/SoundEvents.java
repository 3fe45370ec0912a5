// Stand-in for Minecraft.
package net.minecraft.sounds;
/**
 * Plain strings here, not SoundEvent holders.
 */
public final class SoundEvents { public static final String PLAYER_LEVELUP = "entity.player.levelup", UI_TOAST_CHALLENGE_COMPLETE = "ui.toast.challenge_complete"; }
