/*
 * Turns an armor stand whose colour-stripped custom name is "Warden Head" into a crafting altar. A
 * player's left-click on the stand checks their inventory for netherite ingots, wither skeleton
 * skulls and dark-green-named clay-ball hearts. If anything is short, the player gets a list of
 * what is missing; otherwise the items are consumed and a Warden Head is given. Nothing is removed
 * until all three checks pass. Right-click manipulation of the stand's hand slot is cancelled.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.items.WardenHead;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WardenHeadAltarInteract implements Listener {

    /**
     * Passed to RecipeHelper so each ingredient amount is looked up for this plugin on every
     * click.
     */
    private final TelsaVex plugin;

    public WardenHeadAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked();
        if (armorStand.getCustomName() == null) {
            return;
        }
        // stripColor drops colour codes before the exact comparison, so a coloured "Warden Head"
        // name matches but any extra text does not.
        if (!ChatColor.stripColor(armorStand.getCustomName()).equals("Warden Head")) {
            return;
        }
        
        // getSlot is the stand's slot being touched, so only its main-hand slot is cancelled and
        // the other slots pass through unchanged.
        if (event.getSlot() == EquipmentSlot.HAND) {
            event.setCancelled(true);
        }
    }

    /**
     * HIGHEST with ignoreCancelled false makes this run even when another listener already
     * cancelled the hit, and places its own cancellation late in the order.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand armorStand)) {
            return;
        }

        if (!(event.getDamager() instanceof Player player)) {
            return;
        }

        if (armorStand.getCustomName() == null) {
            return;
        }

        if (!ChatColor.stripColor(armorStand.getCustomName()).equals("Warden Head")) {
            return;
        }

        // Cancelling the damage keeps the stand from being hurt by the click, whether or not the
        // craft goes ahead.
        event.setCancelled(true);

        // Each shortfall becomes one formatted line; an empty list after all three checks means
        // the craft proceeds.
        List<String> missing = new ArrayList<>();

        int netheriteReq = RecipeHelper.getRecipeAmount(plugin, "wardenhead", "NETHERITE_INGOT", 2);
        int skullReq = RecipeHelper.getRecipeAmount(plugin, "wardenhead", "WITHER_SKELETON_SKULL", 5);
        int wardenHeartReq = RecipeHelper.getRecipeAmount(plugin, "wardenhead", "custom_warden_heart", 2);

        // containsAtLeast compares against a plain ingot stack, while the count shown comes from
        // countItems, which adds every stack of the material regardless of its meta.
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.NETHERITE_INGOT), netheriteReq)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Netherite Ingot: " + ChatColor.RED + countItems(player, Material.NETHERITE_INGOT) + "/" + netheriteReq);
        }

        if (countItems(player, Material.WITHER_SKELETON_SKULL) < skullReq) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Wither Skeleton Skull: " + ChatColor.RED + countItems(player, Material.WITHER_SKELETON_SKULL) + "/" + skullReq);
        }

        // A heart is a clay ball whose display name equals the dark-green colour code plus
        // "Warden's Heart" exactly; an uncoloured or differently named ball is not counted.
        int wardenHeartCount = countCustomItems(player, ChatColor.DARK_GREEN + "Warden's Heart", Material.CLAY_BALL);
        if (wardenHeartCount < wardenHeartReq) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_GREEN + "Warden Heart: " + ChatColor.RED + wardenHeartCount + "/" + wardenHeartReq);
        }

        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Warden Head:");
            for (String item : missing) {
                player.sendMessage(item);
            }
            return;
        }

        // Reached only when every check passed, so a player short on any one ingredient loses
        // nothing.
        AltarManager.removeItems(player, Material.NETHERITE_INGOT, netheriteReq);
        AltarManager.removeItems(player, Material.WITHER_SKELETON_SKULL, skullReq);
        AltarManager.removeCustomItem(player, ChatColor.DARK_GREEN + "Warden's Heart", wardenHeartReq);

        GiveItemCommand.give(player, WardenHead.createWardenHead());

        String playerName = player.getDisplayName();
        for (Player online : Bukkit.getOnlinePlayers()) {
            // sendTitle takes fade-in, stay and fade-out in ticks: half a second, seven seconds
            // and one second.
            online.sendTitle(ChatColor.GRAY + playerName, ChatColor.GRAY + " has crafted a crafting component...", 10, 140, 20);
        }
    }

    private int countItems(Player player, Material material) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material) {
                count += item.getAmount();
            }
        }
        return count;
    }

    /**
     * Sums stack sizes of items with the given material and an exact display-name match, colour
     * codes included, and returns 0 when nothing matches.
     */
    private int countCustomItems(Player player, String name, Material material) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().equals(name)) {
                    count += item.getAmount();
                }
            }
        }
        return count;
    }
}
