package com.telsavex.listeners;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * A player killed by another player drops their head. The altars take only heads whose name
 * contains "Head", so this is where their player heads come from.
 */
public class PlayerHeadDrop implements Listener {

    private final TelsaVex plugin;

    public PlayerHeadDrop(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        Player killer = victim.getKiller();
        if (killer == null || killer.equals(victim)) return;

        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwningPlayer(victim);
        meta.setDisplayName(ChatColor.YELLOW + victim.getName() + "'s Head");
        head.setItemMeta(meta);
        event.getDrops().add(head);
    }
}
