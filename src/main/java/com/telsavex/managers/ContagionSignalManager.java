package com.telsavex.managers;

import com.telsavex.TelsaVex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * The Contagion Signal ritual (ContagionSignalWeapon's lore): the placed signal must survive 10
 * minutes; breaking it first ends the ritual as failed. The signal is a block, not a stand, so it
 * can't be mistaken for the "Contagion Signal" altar stand.
 */
public class ContagionSignalManager implements Listener {

    private static final long RITUAL_SECONDS = 600L;

    private final TelsaVex plugin;
    private Block signal; // null while no ritual runs
    private String role;
    private CountdownBar countdown;

    public ContagionSignalManager(TelsaVex plugin) {
        this.plugin = plugin;
    }

    public boolean isSignalActive() {
        return signal != null;
    }

    /** Starts the ritual for the placer's faction (pale, vampire or human). */
    public void placeSignal(Player placer, Location loc, String role) {
        this.signal = loc.getBlock();
        this.role = role;
        signal.setType(Material.STRIPPED_CRIMSON_HYPHAE);
        countdown = new CountdownBar(plugin, ChatColor.DARK_RED + "Contagion Signal (" + role + ")",
            RITUAL_SECONDS, () -> end(ChatColor.DARK_RED + "The ritual of the " + role
                + " is complete. There is no going back."));
        Bukkit.broadcastMessage(ChatColor.DARK_RED + placer.getName() + " (" + role + ") placed the Contagion Signal at "
            + signal.getX() + ", " + signal.getY() + ", " + signal.getZ() + ". It must be defended for 10 minutes!");
    }

    /** Ends a running ritual without completing it (/contagionstop). */
    public void stop() {
        end(ChatColor.GRAY + "The Contagion Signal ritual was stopped.");
    }

    @EventHandler(ignoreCancelled = true)
    public void onSignalBreak(BlockBreakEvent event) {
        if (signal == null || !event.getBlock().equals(signal)) {
            return;
        }
        // end() clears the block itself, so the signal drops nothing.
        event.setCancelled(true);
        end(ChatColor.RED + event.getPlayer().getName() + " destroyed the Contagion Signal! The ritual of the "
            + role + " has failed.");
    }

    private void end(String message) {
        countdown.remove();
        signal.setType(Material.AIR);
        signal = null;
        countdown = null;
        Bukkit.broadcastMessage(message);
    }
}
