package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;

public class VulcansCrossbowWeapon extends PlainWeapon {

    /** Players whose next shot is Vulcan's Wrath's fireball. */
    private final Set<UUID> wrathArmed = new HashSet<>();

    public VulcansCrossbowWeapon(TelsaVex plugin) {
        super(plugin, "vulcanscrossbow", "<dark_red>Vulcan's Crossbow", Material.CROSSBOW, 1,
                "<dark_gray>The Legendary crossbow of Vulcan.",
                "<dark_gray>All arrows gain flaming properties.",
                "",
                "<yellow>Vulcan's Wrath <gold>(Crouch-RMB)",
                "<gray>Your next shot becomes an explosive fireball.",
                "<dark_gray>45s cooldown.",
                "",
                "<yellow>Scattershot <gold>(Passive)",
                "<gray>Shoots three tightly-packed arrows.");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        return new Trigger[] {Trigger.CROUCH_RMB};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1 && startCooldown(player, "wrath", "Vulcan's Wrath", 45)) {
            wrathArmed.add(player.getUniqueId());
            player.sendMessage(mm.deserialize("<dark_red>[Vulcan's Crossbow] <gray>Your next shot is an explosive fireball!"));
        }
        return slot == 1;
    }

    @EventHandler(ignoreCancelled = true)
    public void onShoot(EntityShootBowEvent event) {
        if (!(event.getEntity() instanceof Player player) || !isThisWeapon(event.getBow())) return;
        double speed = event.getProjectile().getVelocity().length();
        if (wrathArmed.remove(player.getUniqueId())) {
            Fireball fireball = launch(player, Fireball.class, "wrath", speed);
            fireball.setYield(2);
            fireball.setIsIncendiary(false);
            event.setProjectile(fireball);
            return;
        }
        // A loaded firework rocket flies as it is.
        if (!(event.getProjectile() instanceof AbstractArrow)) return;
        // Scattershot: three burning arrows, the middle one in place of the crossbow's own, the
        // others turned slightly left and right. 2000 fire ticks is what Flame gives an arrow.
        for (double angle : new double[] {0, 0.1, -0.1}) {
            Arrow arrow = launch(player, Arrow.class, "flame", speed);
            arrow.setVelocity(arrow.getVelocity().rotateAroundY(angle));
            arrow.setFireTicks(2000);
            if (angle == 0) event.setProjectile(arrow);
        }
    }

    @EventHandler
    public void onArrowHit(ProjectileHitEvent event) {
        // A burning arrow sets its target alight before any damage event, so a trusted player is not hit at all.
        if (isLaunched(event.getEntity(), "flame") && event.getEntity().getShooter() instanceof Player shooter
                && spares(shooter, event.getHitEntity())) {
            event.setCancelled(true);
        }
    }
}
