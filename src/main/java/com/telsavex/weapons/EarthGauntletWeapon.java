/*
 * Earth Gauntlet: crouch right-click calls Meteor Strike and right-click sends Mudslide. Mudslide
 * hurts and slows every enemy that enemiesInFront finds within 8. Meteor Strike finds the block
 * looked at within 30, starts its cooldown only once such a block exists, and launches a tagged
 * fireball that it then moves above that block to drop onto it.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class EarthGauntletWeapon extends PlainWeapon {

    public EarthGauntletWeapon(TelsaVex plugin) {
        super(plugin, "earthgauntlet", "<gold>Earth Gauntlet", Material.NETHERITE_SWORD, 8,
                "<dark_gray>A gauntlet forged from the earth itself.",
                "",
                "<yellow>Meteor Strike <gold>(Crouch-RMB)",
                "<gray>Call down a meteor from the sky.",
                "",
                "<yellow>Mudslide <gold>(RMB)",
                "<gray>Send a wave of mud forward.");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        // Crouch-RMB comes first, matching the lore and useAbility, where slot 1 is Meteor Strike
        // and slot 2 is Mudslide.
        return new Trigger[] {Trigger.CROUCH_RMB, Trigger.RMB};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 2 && startCooldown(player, "mudslide", "Mudslide", 30)) {
            for (LivingEntity enemy : enemiesInFront(player, 8)) {
                // 4 damage is two hearts, credited to the holder.
                enemy.damage(4, player);
                // Amplifier 1 is Slowness II, for 3 seconds.
                enemy.addPotionEffect(new PotionEffect(PotionEffectType.SLOWNESS, 60, 1));
            }
        } else if (slot == 1) {
            // There is no cooldown check here; meteorStrike starts its own after finding a target.
            meteorStrike(player);
        }
        return slot <= 2;
    }

    private void meteorStrike(Player player) {
        Block target = player.getTargetBlockExact(30);
        // Checked before the cooldown, so looking at nothing costs no cooldown.
        if (target == null) {
            player.sendMessage(mm.deserialize("<gold>[Earth Gauntlet] <gray>No ground in range to call a meteor on."));
            return;
        }
        if (!startCooldown(player, "meteor", "Meteor Strike", 60)) return;
        // Launched for its tag and shooter, then moved 20 blocks above the target to fall straight down.
        Fireball meteor = launch(player, Fireball.class, "meteor", 1);
        // Adding 0.5 centres it on the block, so a block at y 64 puts the meteor at y 85.
        meteor.teleport(target.getLocation().add(0.5, 21, 0.5));
        meteor.setDirection(new Vector(0, -1, 0));
        // An explosion of power 3 that sets no fire.
        meteor.setYield(3);
        meteor.setIsIncendiary(false);
    }
}
