/*
 * Checks every online player against the zone's bounds through the inherited contains test and
 * damages those inside; ZoneSystem sets when tick runs.
 */
package app.features;

import com.telsavex.TelsaVex;
import com.telsavex.systems.ZoneSystem;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** A zone that damages every player inside it once a second. */
public class NukeZoneSystem extends ZoneSystem {
    /**
     * Dealt once per tick call; 4.0 health is two hearts before armour.
     */
    private static final double DAMAGE_PER_SECOND = 4.0;

    public NukeZoneSystem(TelsaVex plugin) {
        super(plugin, "Nuke Zone");
    }

    @Override
    protected void tick() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (contains(player.getLocation())) {
                player.damage(DAMAGE_PER_SECOND);
            }
        }
    }
}
