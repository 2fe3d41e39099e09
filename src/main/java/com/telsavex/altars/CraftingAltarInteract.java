/*
 * Lets a player collect an item by right-clicking an armor stand whose colour-stripped name
 * appears in collectibleNames. A matching click is cancelled and getItemByName maps the name to an
 * item. The item is given with a chat message, and then the stand and any hidden marker stands
 * near it are removed. A name with no item mapping ends the handler right after the cancel, so
 * nothing is given and no stand is removed.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;

public class CraftingAltarInteract implements Listener {
    private final TelsaVex plugin;
    /**
     * Names are compared after colour codes are stripped, exactly and case-sensitively.
     */
    private static final List<String> collectibleNames = Arrays.asList();

    public CraftingAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onRightClickArmorStand(PlayerInteractAtEntityEvent event) {
        if (!(event.getRightClicked() instanceof ArmorStand stand)) return;
        if (stand.getCustomName() == null) return;
        Player player = event.getPlayer();
        String name = ChatColor.stripColor(stand.getCustomName());
        if (!collectibleNames.contains(name)) return;
        event.setCancelled(true);
        ItemStack item = getItemByName(name);
        if (item == null) return;
        GiveItemCommand.give(player, item);
        player.sendMessage(ChatColor.GREEN + "You collected a " + ChatColor.GOLD + name + ChatColor.GREEN + "!");
        removeAltarNear(stand);
    }

    /**
     * Returns null for any name it does not map, which the handler treats as nothing to give.
     */
    private ItemStack getItemByName(String name) {
        switch (name) {
        }
        return null;
    }

    /**
     * Searches a box reaching 1 block out horizontally and 2 vertically from the stand. It removes
     * only stands there that are both invisible and markers, and then removes the clicked stand
     * itself.
     */
    private void removeAltarNear(ArmorStand stand) {
        for (Entity entity : stand.getNearbyEntities(1, 2, 1)) {
            if (entity instanceof ArmorStand s) {
                if (!s.isVisible() && s.isMarker()) {
                    s.remove();
                }
            }
        }
        stand.remove();
    }
}
