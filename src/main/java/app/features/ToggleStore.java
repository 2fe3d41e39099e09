package app.features;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Which players chose command controls (/controls): their abilities are used with /ability1 and
 * /ability2 instead of clicks. In memory only, so everyone is back on click controls after a
 * restart.
 */
public class ToggleStore {

    private final Set<UUID> enabled = new HashSet<>();

    public boolean isEnabled(UUID player) {
        return enabled.contains(player);
    }

    /** Flips the player's choice and returns the new state. */
    public boolean toggle(UUID player) {
        if (enabled.remove(player)) {
            return false;
        }
        enabled.add(player);
        return true;
    }
}
