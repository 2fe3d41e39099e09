/*
 * Bone Blade: right-click leaps the holder forward with Speed III, and crouch right-click throws a
 * tagged snowball that cages the player it hits. onCageHit puts the victim's UUID in the stunned
 * set and schedules its removal 60 ticks later. onStunnedMove reads that set and cancels any move
 * that changes position, so a caged player can still turn their view. Each ability runs only when
 * startCooldown accepts its key.
 */
package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class BoneBladeWeapon extends PlainWeapon {

    /** Players caged by Bone Cage: they can look around but not walk for 3 seconds. */
    private final Set<UUID> stunned = new HashSet<>();

    public BoneBladeWeapon(TelsaVex plugin) {
        super(plugin, "boneblade", "<white>Bone Blade", Material.NETHERITE_SWORD, 1,
                "<dark_gray>A blade made from the oldest bones known to mankind.",
                "<dark_gray>Some say the bones are still alive.",
                "",
                "<yellow>Skeletal Leap <gold>(RMB)",
                "<gray>Leap in the direction you're looking, gaining <white>Speed III<gray> for a few seconds.",
                "<dark_gray>30s cooldown.",
                "",
                "<yellow>Bone Cage <gold>(Crouch-RMB)",
                "<gray>Throws a fast moving projectile that stuns any player hit.",
                "<dark_gray>60s cooldown");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        return new Trigger[] {Trigger.RMB, Trigger.CROUCH_RMB};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1 && startCooldown(player, "leap", "Skeletal Leap", 30)) {
            // The look direction is scaled by 1.5 and its vertical part replaced by 0.6, so the
            // hop always rises. Looking level along x gives (1.5, 0.6, 0), and looking straight
            // down gives (0, 0.6, 0).
            player.setVelocity(player.getLocation().getDirection().multiply(1.5).setY(0.6));
            // Amplifier 2 is Speed III.
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 2));
        } else if (slot == 2 && startCooldown(player, "cage", "Bone Cage", 60)) {
            // The "cage" tag is what onCageHit checks with isLaunched, so other snowballs never
            // cage anyone.
            launch(player, Snowball.class, "cage", 3);
        }
        // Reports slots 1 and 2 as handled even when a cooldown blocked the ability.
        return slot <= 2;
    }

    @EventHandler
    public void onCageHit(ProjectileHitEvent event) {
        // Only cage snowballs that strike a player go on; hitting a block or a mob does nothing.
        if (!isLaunched(event.getEntity(), "cage") || !(event.getHitEntity() instanceof Player victim)) return;
        // A player shooter that spares the victim leaves them free; a shooter that is not a player
        // skips this check.
        if (event.getEntity().getShooter() instanceof Player shooter && spares(shooter, victim)) return;
        stunned.add(victim.getUniqueId());
        victim.sendMessage(mm.deserialize("<white>[Bone Blade] <gray>You are caged in bone!"));
        // 60 ticks is the 3-second cage, and the removal goes by UUID, so it works even if the
        // victim has left.
        Bukkit.getScheduler().runTaskLater(plugin, () -> stunned.remove(victim.getUniqueId()), 60L);
    }

    @EventHandler
    public void onStunnedMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (!stunned.contains(player.getUniqueId())) return;
        // Only x, y and z are compared, so turning the head alone still goes through.
        if (event.getFrom().getX() != event.getTo().getX() || event.getFrom().getY() != event.getTo().getY()
                || event.getFrom().getZ() != event.getTo().getZ()) {
            event.setCancelled(true);
        }
    }
}
