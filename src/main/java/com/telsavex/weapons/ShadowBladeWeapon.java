/*
 * Defines the Shadow Blade. Slot 1 teleports the holder to the farthest free spot along the look
 * direction, and slot 2 throws a snowball tagged "dagger". Each ability runs only if its own
 * cooldown key starts. The hit handler picks the dagger out by that tag and deals 6 damage.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;

public class ShadowBladeWeapon extends PlainWeapon {

    public ShadowBladeWeapon(TelsaVex plugin) {
        super(plugin, "shadowblade", "<dark_gray>Shadow Blade", Material.NETHERITE_SWORD, 10,
                "<dark_gray>A blade born from darkness.",
                "",
                "<yellow>Shadow Leap <gold>(F)",
                "<gray>Teleport in the direction you're looking.",
                "",
                "<yellow>Shadow Dagger <gold>(Crouch-F)",
                "<gray>Throw a shadow dagger that damages enemies.");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        return new Trigger[] {Trigger.F, Trigger.CROUCH_F};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1 && startCooldown(player, "leap", "Shadow Leap", 30)) {
            player.teleport(leapTarget(player.getLocation()));
        } else if (slot == 2 && startCooldown(player, "dagger", "Shadow Dagger", 60)) {
            launch(player, Snowball.class, "dagger", 2);
        }
        return slot <= 2;
    }

    /**
     * Up to 8 blocks along the look direction, stopping before the first step whose feet or head would be
     * in a solid block; a step down into the ground goes along it instead.
     */
    private static Location leapTarget(Location from) {
        Location to = from;
        // Steps are half a block long, so 16 of them cover 8 blocks and a wall is found to within
        // half a block. Cloning from keeps the player's yaw and pitch for the teleport.
        Vector step = from.getDirection().multiply(0.5);
        for (int i = 0; i < 16; i++) {
            Location next = to.clone().add(step);
            // When the player looks down at the floor, a step into the ground is lifted back to
            // the current height. The leap then slides along the floor instead of stopping at
            // once.
            if (next.getBlock().getType().isSolid()) next.setY(to.getY());
            if (next.getBlock().getType().isSolid() || next.clone().add(0, 1, 0).getBlock().getType().isSolid()) break;
            to = next;
        }
        return to;
    }

    @EventHandler
    public void onDaggerHit(ProjectileHitEvent event) {
        damageEnemyHit(event, "dagger", 6);
    }
}
