package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class CutlassWeapon extends PlainWeapon {

    /** Players whose next incoming attack Parry will block. */
    private final Set<UUID> parrying = new HashSet<>();

    public CutlassWeapon(TelsaVex plugin) {
        super(plugin, "cutlass", "<aqua>Cutlass", Material.NETHERITE_SWORD, 11,
                "<dark_gray>A swift pirate's blade.",
                "",
                "<yellow>Thousand Cuts <gold>(RMB)",
                "<gray>Rapidly slash enemies in front of you.",
                "",
                "<yellow>Parry <gold>(Crouch-RMB)",
                "<gray>Block the next incoming attack.");
    }

    @Override
    protected Trigger[] abilityTriggers() {
        return new Trigger[] {Trigger.RMB, Trigger.CROUCH_RMB};
    }

    @Override
    public boolean useAbility(Player player, int slot) {
        if (slot == 1 && startCooldown(player, "cuts", "Thousand Cuts", 30)) {
            // Five cuts, one every 2 ticks, on whoever is in front at that moment.
            for (int i = 0; i < 5; i++) {
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    if (!player.isOnline()) return;
                    for (LivingEntity enemy : enemiesInFront(player, 4)) {
                        // Cleared so the quick cuts are not swallowed by the hurt immunity of the previous one.
                        enemy.setNoDamageTicks(0);
                        enemy.damage(2, player);
                    }
                }, i * 2L);
            }
        } else if (slot == 2 && startCooldown(player, "parry", "Parry", 60)) {
            parrying.add(player.getUniqueId());
            player.sendMessage(mm.deserialize("<aqua>[Cutlass] <gray>You ready a parry."));
        }
        return slot <= 2;
    }

    // After the other handlers and skipped once cancelled, so a hit that never lands (/pvp off) leaves the parry ready.
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onParry(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player player) || !parrying.remove(player.getUniqueId())) return;
        event.setCancelled(true);
        player.sendMessage(mm.deserialize("<aqua>[Cutlass] <gray>Parried!"));
    }
}
