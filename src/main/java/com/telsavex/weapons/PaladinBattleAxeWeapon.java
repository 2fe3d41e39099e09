/*
 * Paladin's Battle Axe: F triggers Earth Shatter, which hurts every enemy within 5 blocks and
 * throws it straight up, and crouch-F grants Absorption II. Each ability runs only if
 * startCooldown accepts its key, with 30 and 60 seconds.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class PaladinBattleAxeWeapon extends PlainWeapon {

    public PaladinBattleAxeWeapon(TelsaVex plugin) {
        super(plugin, "paladinbattleaxe", "<gold>Paladin's Battle Axe", Material.NETHERITE_AXE, 2,
                "<dark_gray>A holy battle axe of the paladin order.",
                "",
                "<yellow>Earth Shatter <gold>(F)",
                "<gray>Slam the ground with a seismic wave.",
                "",
                "<yellow>Stalwart Absorption <gold>(Crouch-F)",
                "<gray>Gain absorption hearts.");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        // F comes first, matching the lore and useAbility, where slot 1 is Earth Shatter and slot
        // 2 is Stalwart Absorption.
        return new Trigger[] {Trigger.F, Trigger.CROUCH_F};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1 && startCooldown(player, "shatter", "Earth Shatter", 30)) {
            // The seismic wave: every enemy within 5 blocks is hurt and thrown up.
            for (LivingEntity enemy : enemiesNear(player, player.getLocation(), 5)) {
                // 6 damage is three hearts, credited to the holder.
                enemy.damage(6, player);
                // This replaces the enemy's velocity with a straight upward push, dropping any
                // sideways motion.
                enemy.setVelocity(new Vector(0, 1, 0));
            }
        } else if (slot == 2 && startCooldown(player, "absorption", "Stalwart Absorption", 60)) {
            // Amplifier 1 is Absorption II: four extra hearts for 10 seconds.
            player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 200, 1));
        }
        // True for slots 1 and 2 even when a cooldown blocked the ability.
        return slot <= 2;
    }
}
