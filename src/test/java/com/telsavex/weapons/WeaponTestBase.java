package com.telsavex.weapons;

import com.telsavex.PluginTestBase;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Shared set-up for the weapon ability tests: players holding a weapon, placed and facing +z. */
abstract class WeaponTestBase extends PluginTestBase {

    /** A player at x, facing +z (yaw 0, level), who took the weapon with its command (held in slot 0). */
    Player armed(String name, double x, String command) {
        Player player = at(name, x, 0);
        run(player, command);
        return player;
    }

    /** A player (joining if needed) standing at x, 64, z and facing +z. */
    Player at(String name, double x, double z) {
        Player player = server.join(name);
        server.teleport(player, new Location(server.world(), x, 64, z, 0, 0));
        return player;
    }

    /** Crazy Slots rolls only this weapon id: the player holds its Crazy Slots copy afterwards. */
    void crazySlotsCopy(Player player, String weaponId) {
        for (String id : List.of("boneblade", "bloodlust", "vulcanscrossbow", "nightpiercer", "hyperion", "pureblade",
                "earthgauntlet", "cutlass", "shadowblade", "paladinbattleaxe", "windweaver", "witherbone", "wandofillusion",
                "palecrossbow")) {
            plugin.getConfig().set("crazyslots.weapon_pool." + id, id.equals(weaponId));
        }
        run(player, "/crazyslots");
        server.use(player);
    }

    /** Effect names and levels, sorted: "SPEED 3". */
    List<String> effects(Player player) {
        return server.effects(player).stream().map(e -> e.substring(0, e.indexOf(" ("))).sorted().toList();
    }

    String lastActionBar(Player player) {
        List<String> bars = server.actionBars(player);
        return bars.isEmpty() ? null : bars.get(bars.size() - 1);
    }
}
