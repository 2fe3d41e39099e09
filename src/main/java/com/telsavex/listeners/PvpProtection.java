package com.telsavex.listeners;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * While PvP is off (/pvp off), players can't hurt players, neither in melee nor with projectiles
 * they shot. All other damage is untouched. The switch is server-wide and resets to on at restart.
 */
public class PvpProtection implements Listener {

    private static boolean pvpEnabled = true;

    /** Built once per enable, so a plug-in restart turns PvP back on. */
    public PvpProtection() {
        pvpEnabled = true;
    }

    public static boolean isPvpEnabled() {
        return pvpEnabled;
    }

    public static void setPvpEnabled(boolean enabled) {
        pvpEnabled = enabled;
    }

    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (pvpEnabled || !(event.getEntity() instanceof Player)) return;
        Object attacker = event.getDamager() instanceof Projectile projectile
                ? projectile.getShooter() : event.getDamager();
        if (attacker instanceof Player) {
            event.setCancelled(true);
        }
    }
}
