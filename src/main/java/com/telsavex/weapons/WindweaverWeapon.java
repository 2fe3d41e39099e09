/*
 * Defines the Windweaver. Slot 1 flings the holder forward and up, and slot 2 pushes each enemy
 * that enemiesInFront finds within 6 away from the holder and slightly up. Each ability starts
 * only if its own cooldown key does.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class WindweaverWeapon extends PlainWeapon {

    public WindweaverWeapon(TelsaVex plugin) {
        super(plugin, "windweaver", "<white>Windweaver", Material.NETHERITE_SWORD, 12,
                "<dark_gray>A blade that commands the wind.",
                "",
                "<yellow>Wind Leap <gold>(F)",
                "<gray>Launch yourself with a gust of wind.",
                "",
                "<yellow>Windweaver Gust <gold>(Crouch-F)",
                "<gray>Send a powerful gust that knocks enemies back.");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        return new Trigger[] {Trigger.F, Trigger.CROUCH_F};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1 && startCooldown(player, "leap", "Wind Leap", 30)) {
            // Flattening before scaling makes the forward push 1.2 times the horizontal part of
            // the look. Looking level gives 1.2 forward and 1.2 up; looking straight up gives only
            // the 1.2 lift.
            player.setVelocity(player.getLocation().getDirection().setY(0).multiply(1.2).setY(1.2));
        } else if (slot == 2 && startCooldown(player, "gust", "Windweaver Gust", 60)) {
            // Each enemy in front is pushed straight away from the holder, and a little up.
            for (LivingEntity enemy : enemiesInFront(player, 6)) {
                Vector away = enemy.getLocation().toVector().subtract(player.getLocation().toVector()).setY(0);
                // One standing inside the holder has no direction away and is only lifted.
                if (!away.isZero()) away.normalize().multiply(2);
                // For example, an enemy 3 blocks east of the holder ends with velocity (2, 0.5,
                // 0).
                enemy.setVelocity(away.setY(0.5));
            }
        }
        return slot <= 2;
    }
}
