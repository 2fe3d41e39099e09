package com.telsavex.items;

import app.features.ItemBuilder;

import com.telsavex.TelsaVex;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * The Player Tracker from the Player Tracker altar: a right-click points the holder's compass at
 * the nearest other player in the same world.
 */
public class PlayerTrackerItem implements Listener {
    private final TelsaVex plugin;
    private final NamespacedKey itemKey;

    public PlayerTrackerItem(TelsaVex plugin) {
        this.plugin = plugin;
        this.itemKey = new NamespacedKey(plugin, "altar_item");
    }

    public ItemStack createItem() {
        return new ItemBuilder(Material.COMPASS)
            .setDisplayName("<red>Player Tracker")
            .setLore(List.of("<gray>Right-click to point at the nearest player."))
            .setStringData(itemKey, "player_tracker")
            .build();
    }

    @EventHandler
    public void onRightClick(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // Interact fires once per hand; only the main hand holds the tracker read below.
        if (event.getHand() != EquipmentSlot.HAND) return;
        Player player = event.getPlayer();
        if (!ItemBuilder.hasStringData(player.getInventory().getItemInMainHand(), itemKey, "player_tracker")) return;
        // Keeps a click on a lodestone from binding the tracker to it.
        event.setCancelled(true);

        Player nearest = null;
        double nearestSquared = Double.MAX_VALUE;
        for (Player other : player.getWorld().getPlayers()) {
            if (other.equals(player)) continue;
            double squared = other.getLocation().distanceSquared(player.getLocation());
            if (squared < nearestSquared) {
                nearest = other;
                nearestSquared = squared;
            }
        }
        if (nearest == null) {
            player.sendMessage(ChatColor.RED + "No other players in this world to track.");
            return;
        }
        player.setCompassTarget(nearest.getLocation());
        player.sendMessage(ChatColor.GREEN + "Tracking " + ChatColor.YELLOW + nearest.getName()
            + ChatColor.GREEN + " (" + Math.round(Math.sqrt(nearestSquared)) + " blocks away).");
    }
}
