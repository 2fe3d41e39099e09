/*
 * Defines the Pure Blade, a netherite sword with two abilities, each behind its own cooldown key.
 * Slot 1 fires a snowball tagged "shade_soul", and slot 2 deals 6 damage to each enemy within 4
 * blocks of the holder. The tag ties the launch to the hit handler, which deals the snowball's 6
 * damage when it lands.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.ProjectileHitEvent;

public class PureBladeWeapon extends PlainWeapon {

    public PureBladeWeapon(TelsaVex plugin) {
        super(plugin, "pureblade", "<gray>Pure Blade", Material.NETHERITE_SWORD, 7,
                "<dark_gray>A blade forged from pure silver.",
                "",
                "<yellow>Shade Soul <gold>(RMB)",
                "<gray>Fire a dark projectile forward.",
                "",
                "<yellow>Cyclone Slash <gold>(Crouch-RMB)",
                "<gray>Spin a cyclone slash around you.");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        return new Trigger[] {Trigger.RMB, Trigger.CROUCH_RMB};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1 && startCooldown(player, "shade_soul", "Shade Soul", 30)) {
            launch(player, Snowball.class, "shade_soul", 2);
        } else if (slot == 2 && startCooldown(player, "cyclone", "Cyclone Slash", 60)) {
            for (LivingEntity enemy : enemiesNear(player, player.getLocation(), 4)) enemy.damage(6, player);
        }
        // Slots 1 and 2 are reported as handled even when their cooldown refused them.
        return slot <= 2;
    }

    @EventHandler
    public void onShadeSoulHit(ProjectileHitEvent event) {
        damageEnemyHit(event, "shade_soul", 6);
    }
}
