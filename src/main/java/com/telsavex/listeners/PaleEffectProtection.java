/*
 * Cancels a potion effect about to reach a player of the pale faction when the incoming effect is
 * one listed in GivePaleEffectCommand.PALE_EFFECT; effects already cancelled elsewhere are
 * skipped.
 */
package com.telsavex.listeners;

import com.telsavex.TelsaVex;
import com.telsavex.commands.GivePaleEffectCommand;
import com.telsavex.vampire.VampireManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPotionEffectEvent;

/**
 * Pale players (pale or pale_king) don't receive the pale effect.
 */
public class PaleEffectProtection implements Listener {

    private final TelsaVex plugin;

    public PaleEffectProtection(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler(ignoreCancelled = true)
    public void onPotionEffect(EntityPotionEffectEvent event) {
        // Faction comes from scoreboard tags through VampireManager.isPale, so a pale_king tag
        // alone is enough to block the effect.
        if (event.getEntity() instanceof Player player
                && VampireManager.isPale(player)
                && GivePaleEffectCommand.PALE_EFFECT.contains(event.getNewEffect())) {
            event.setCancelled(true);
        }
    }
}
