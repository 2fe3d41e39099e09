package com.telsavex.vampire;

import com.telsavex.TelsaVex;

import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Faction status lives in scoreboard tags (pale, pale_king, vampire, vampire_king; none = human),
 * so it survives restarts and vanilla /tag can read it. Every change of those tags goes through
 * set here.
 */
public class VampireManager implements Listener {

    // "perma_<faction>" pins a faction: curse commands and spread keep to it until the tag is removed.
    private static final List<String> PERMA_TAGS = List.of("perma_pale", "perma_vampire", "perma_human");
    // Set by /lock: no curse command or curse spread changes the status until /unlock.
    public static final String LOCK_TAG = "morph_locked";

    /** A status and the tags that make it; the first tag names the faction. */
    public enum Status {
        HUMAN("Human"),
        PALE("Pale", "pale"),
        PALE_KING("the Pale King", "pale", "pale_king"),
        VAMPIRE("a Vampire", "vampire"),
        VAMPIRE_KING("the Vampire King", "vampire", "vampire_king");

        private final String title;
        private final List<String> tags;

        Status(String title, String... tags) {
            this.title = title;
            this.tags = List.of(tags);
        }

        public String faction() {
            return tags.isEmpty() ? "human" : tags.get(0);
        }
    }

    private final TelsaVex plugin;

    public VampireManager(TelsaVex plugin) {
        this.plugin = plugin;
    }

    public static boolean hasCurse(Player player) {
        return !faction(player).equals("human");
    }

    public static boolean isPaleKing(Player player) {
        return player.getScoreboardTags().contains("pale_king");
    }

    public static boolean isVampireKing(Player player) {
        return player.getScoreboardTags().contains("vampire_king");
    }

    /** "pale", "vampire" or "human"; pale wins over vampire as in ContagionSignalWeapon. */
    public static String faction(Player player) {
        Set<String> tags = player.getScoreboardTags();
        if (tags.contains("pale") || tags.contains("pale_king")) {
            return "pale";
        }
        if (tags.contains("vampire") || tags.contains("vampire_king")) {
            return "vampire";
        }
        return "human";
    }

    public static boolean isPale(Player player) {
        return faction(player).equals("pale");
    }

    /** Why the player's status may not change to the given faction, or null if it may. */
    private static String refusal(Player player, String faction) {
        if (player.getScoreboardTags().contains(LOCK_TAG)) {
            return player.getName() + "'s status is locked. Use /unlock " + player.getName() + " first.";
        }
        for (String tag : PERMA_TAGS) {
            if (!tag.equals("perma_" + faction) && player.getScoreboardTags().contains(tag)) {
                return player.getName() + " is permanently " + tag.substring("perma_".length())
                    + ". Use /clearperma " + player.getName() + " first.";
            }
        }
        return null;
    }

    /** Crafting the Pale Crossbow makes the crafter the Pale King whatever they were before. */
    public void setPaleKing(Player player) {
        set(player, Status.PALE_KING, false);
    }

    /** Sets the status unless lock or perma forbid it; returns the refusal, or null when set. */
    public String trySet(Player player, Status status, boolean perma) {
        String refusal = refusal(player, status.faction());
        if (refusal == null) {
            set(player, status, perma);
        }
        return refusal;
    }

    private void set(Player player, Status status, boolean perma) {
        for (Status other : Status.values()) {
            other.tags.forEach(player::removeScoreboardTag);
        }
        status.tags.forEach(player::addScoreboardTag);
        // A perma tag of the old faction would contradict the new one; one of the new faction stays.
        String keep = "perma_" + status.faction();
        PERMA_TAGS.stream().filter(tag -> !tag.equals(keep)).forEach(player::removeScoreboardTag);
        if (perma) {
            player.addScoreboardTag(keep);
        }
        player.sendMessage(ChatColor.DARK_RED + "You are now " + status.title + (perma ? " (permanent)" : "") + ".");
    }

    /** Removes every perma tag; false if the player had none. */
    public boolean clearPerma(Player player) {
        boolean had = false;
        for (String tag : PERMA_TAGS) {
            had |= player.removeScoreboardTag(tag);
        }
        return had;
    }

    /** The Pale King is told "Your kills will spread the pale curse." (PaleCrossbowAltarInteract). */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        Player killer = victim.getKiller();
        if (killer != null && isPaleKing(killer) && !hasCurse(victim)) {
            trySet(victim, Status.PALE, false);
        }
    }
}
