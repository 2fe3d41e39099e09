package app.features;

import com.telsavex.TelsaVex;
import com.telsavex.systems.ZoneSystem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** A zone that damages every player inside it once a second, with a warning title on entry. */
public class NukeZoneSystem extends ZoneSystem {
    private static final double DAMAGE_PER_SECOND = 4.0;

    // Who was inside at the last check, so the title shows only on entry.
    private final Set<UUID> inside = new HashSet<>();

    public NukeZoneSystem(TelsaVex plugin) {
        super(plugin, "Nuke Zone");
    }

    @Override
    protected boolean start(CommandSender sender, String[] args) {
        inside.clear();
        return super.start(sender, args);
    }

    @Override
    protected void tick() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!contains(player.getLocation())) {
                inside.remove(player.getUniqueId());
                continue;
            }
            if (inside.add(player.getUniqueId())) {
                // Fade in 0.25 s, stay 2 s, fade out 0.5 s.
                player.sendTitle(ChatColor.RED + "☢ NUKE ZONE ☢", ChatColor.YELLOW + "Get out before it kills you!", 5, 40, 10);
            }
            player.damage(DAMAGE_PER_SECOND);
        }
    }
}
