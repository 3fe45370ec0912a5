/*
 * Plays the finish celebration for one player. The player sees a localized title held for six
 * seconds and hears the challenge-complete sound, then a repeating task sets off firework bursts
 * at random spots around them.
 */
package de.jalratro;

import java.time.Duration;
import java.util.concurrent.ThreadLocalRandom;

import net.kyori.adventure.title.Title;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

/** Crossing the finish line: fanfare + title + fireworks. */
public final class Celebration {
    private Celebration() {}

    public static void play(final AllItemsPlugin plugin, final Player p) {
        p.showTitle(Title.title(
                Messages.get(p, "celebrate.title"),
                Messages.get(p, "celebrate.sub"),
                Title.Times.times(Duration.ofMillis(400), Duration.ofSeconds(6), Duration.ofSeconds(2))));
        p.playSound(p.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0F, 1.0F);

        // The task runs every 8 ticks, starting at once.
        new BukkitRunnable() {
            int count = 0;

            @Override
            public void run() {
                // The post-increment check lets count values 0 through 11 spawn, which is 12
                // bursts over about 88 ticks. The task stops early if the player goes offline.
                if (!p.isOnline() || count++ >= 12) {
                    cancel();
                    return;
                }
                final ThreadLocalRandom r = ThreadLocalRandom.current();
                // Each burst appears at the player's height, offset by a random amount in [−5, 5)
                // on x and on z.
                final Location loc = p.getLocation().add(r.nextDouble(-5, 5), 0, r.nextDouble(-5, 5));
                final var fw = p.getWorld().spawn(loc, Firework.class, f -> {
                    final FireworkMeta meta = f.getFireworkMeta();
                    meta.addEffect(FireworkEffect.builder()
                            .with(FireworkEffect.Type.BALL_LARGE)
                            .withColor(Color.RED, Color.YELLOW, Color.LIME, Color.AQUA, Color.FUCHSIA)
                            .withFade(Color.WHITE)
                            .flicker(true)
                            .build());
                    // With power 0 and an immediate detonate, the burst explodes where it was
                    // spawned instead of flying up first.
                    meta.setPower(0);
                    f.setFireworkMeta(meta);
                });
                fw.detonate();
            }
        }.runTaskTimer(plugin, 0L, 8L);
    }
}
