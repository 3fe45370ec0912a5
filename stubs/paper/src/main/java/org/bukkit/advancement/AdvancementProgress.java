// Stand-in for Paper's API: a player's criteria; completing prints the title
package org.bukkit.advancement;

import java.util.*;

public final class AdvancementProgress {
    private final org.bukkit.entity.Player player;
    private final Advancement adv;
    private final Set<String> awarded = new LinkedHashSet<>();

    public AdvancementProgress(org.bukkit.entity.Player p, Advancement a) { player = p; adv = a; }
    public boolean isDone() { return awarded.containsAll(adv.criteria().keySet()); }
    public Collection<String> getAwardedCriteria() { return List.copyOf(awarded); }
    public boolean revokeCriteria(String c) { return awarded.remove(c); }

    public boolean awardCriteria(String c) {
        boolean added = adv.criteria().containsKey(c) && awarded.add(c);
        // No rewards are granted on completion here, unlike the server.
        if (added && isDone()) player.say("advancement: " + adv.title());
        return added;
    }
}
