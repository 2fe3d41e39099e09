/*
 * Defines the Withered Bone Blade. Slot 1 withers enemies along the line ahead, then throws the
 * holder forward. Slot 2 strips the holder's harmful potion effects. Each ability starts only if
 * its own cooldown key does.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionEffectTypeCategory;
import org.bukkit.util.Vector;

public class WitherboneWeapon extends PlainWeapon {

    public WitherboneWeapon(TelsaVex plugin) {
        super(plugin, "witherbone", "<dark_purple>Withered Bone Blade", Material.NETHERITE_SWORD, 9,
                "<dark_gray>A corrupted bone blade infused with wither.",
                "",
                "<yellow>Wither Leap <gold>(F)",
                "<gray>Leap forward leaving a trail of wither.",
                "",
                "<yellow>Cleansing <gold>(Crouch-F)",
                "<gray>Cleanse negative effects from yourself.");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        return new Trigger[] {Trigger.F, Trigger.CROUCH_F};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1 && startCooldown(player, "leap", "Wither Leap", 30)) {
            Vector look = player.getLocation().getDirection();
            // The trail: enemies within 3 blocks of the next 6 blocks of the leap wither for 5 seconds.
            for (int step = 0; step <= 6; step += 2) {
                // The four sample points sit 0, 2, 4 and 6 blocks out. look is cloned here because
                // the leap below scales look itself.
                Location point = player.getLocation().add(look.clone().multiply(step));
                for (LivingEntity enemy : enemiesNear(player, point, 3)) {
                    // 100 ticks is 5 seconds at 20 ticks a second, and amplifier 0 is Wither I.
                    enemy.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 0));
                }
            }
            // This multiply changes look in place, so it must come after the trail. If it ran
            // first, the trail points would sit at 0, 3, 6 and 9 blocks.
            player.setVelocity(look.multiply(1.5).setY(0.6));
        } else if (slot == 2 && startCooldown(player, "cleanse", "Cleansing", 60)) {
            for (PotionEffect effect : player.getActivePotionEffects()) {
                // Only effects in the harmful category are removed; beneficial and neutral ones
                // stay.
                if (effect.getType().getCategory() == PotionEffectTypeCategory.HARMFUL) player.removePotionEffect(effect.getType());
            }
        }
        return slot <= 2;
    }
}
