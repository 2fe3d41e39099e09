package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.util.Vector;

public class HyperionWeapon extends PlainWeapon {

    private static final Set<DamageCause> FIRE = Set.of(DamageCause.FIRE, DamageCause.FIRE_TICK, DamageCause.LAVA);

    /** Players whose next melee hit with Hyperion sets the target alight. */
    private final Set<UUID> scorching = new HashSet<>();
    /** True while Holy Lance deals its damage, so those hits are not taken for a swing. */
    private boolean lancing;

    public HyperionWeapon(TelsaVex plugin) {
        super(plugin, "hyperion", "<gold>Hyperion", Material.NETHERITE_SWORD, 6,
                "<gray>You are immune to fire when holding Hyperion.",
                "",
                "<dark_gray>Do not go gentle into that good night.",
                "<dark_gray>Rage, rage against the dying of the light.",
                "",
                "<gold>(Offhand + Crouch) <yellow>Scorching Blade",
                "<gray>Power your next swing with holy fire.",
                "<dark_gray>30s Cooldown",
                "",
                "<gold>(Offhand) <yellow>Holy Lance",
                "<gray>Summon a powerful beam of light.",
                "<dark_gray>1 minute Cooldown");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        return new Trigger[] {Trigger.CROUCH_F, Trigger.F};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1 && startCooldown(player, "scorching", "Scorching Blade", 30)) {
            scorching.add(player.getUniqueId());
            player.sendMessage(mm.deserialize("<gold>[Hyperion] <yellow>Your next swing burns with holy fire!"));
        } else if (slot == 2 && startCooldown(player, "lance", "Holy Lance", 60)) {
            holyLance(player);
        }
        return slot <= 2;
    }

    /** A beam along the look direction, up to 20 blocks or the first solid block, hurting each enemy it meets once. */
    private void holyLance(Player player) {
        List<LivingEntity> enemies = enemiesNear(player, player.getLocation(), 21);
        Location point = player.getEyeLocation();
        Vector step = point.getDirection().multiply(0.5);
        lancing = true;
        for (int i = 0; i < 40 && !point.add(step).getBlock().getType().isSolid(); i++) {
            point.getWorld().spawnParticle(Particle.ELECTRIC_SPARK, point, 1);
            // An enemy is met when the beam passes within a block of its middle.
            for (Iterator<LivingEntity> it = enemies.iterator(); it.hasNext(); ) {
                LivingEntity enemy = it.next();
                if (enemy.getLocation().add(0, enemy.getHeight() / 2, 0).distanceSquared(point) <= 1) {
                    enemy.damage(8, player);
                    it.remove();
                }
            }
        }
        lancing = false;
    }

    @EventHandler(ignoreCancelled = true)
    public void onScorchingSwing(EntityDamageByEntityEvent event) {
        if (lancing || !(event.getDamager() instanceof Player player) || !isHoldingThisWeapon(player)) return;
        // A trusted player is not set alight and the holy fire waits for an enemy.
        if (spares(player, event.getEntity())) return;
        if (scorching.remove(player.getUniqueId())) event.getEntity().setFireTicks(100);
    }

    @EventHandler
    public void onFireDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player player && FIRE.contains(event.getCause()) && isHoldingThisWeapon(player)) {
            event.setCancelled(true);
            player.setFireTicks(0);
        }
    }
}
