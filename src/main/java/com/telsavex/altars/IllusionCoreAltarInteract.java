/*
 * Turns an armor stand whose color-stripped custom name is exactly "Illusion Core" into an altar
 * that crafts a core from vanilla items. A melee hit from a player cancels the damage and checks
 * fermented spider eyes, nether wart, ghast tears and rabbit's feet against amounts under the
 * "illusioncore" recipe key, with defaults of 16, 16, 8 and 4. If every amount is met, the items
 * are removed, a core is given and all online players see a title. Right-click manipulation of the
 * stand's main hand is blocked.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.items.IllusionCore;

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

public class IllusionCoreAltarInteract implements Listener {

    private final TelsaVex plugin;

    public IllusionCoreAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() == null) return;
        String displayName = ChatColor.stripColor(stand.getCustomName());
        // Requires an exact match after color codes are stripped.
        if (!displayName.equals("Illusion Core")) return;
        if (event.getSlot() == EquipmentSlot.HAND) {
            // Only the main-hand slot is blocked; the other equipment slots of the stand are not
            // cancelled here.
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;

        if (stand.getCustomName() == null) return;
        String displayName = ChatColor.stripColor(stand.getCustomName());
        if (!displayName.equals("Illusion Core")) return;

        // Cancelled before the ingredient checks, so the stand takes no damage whether or not the
        // craft succeeds.
        event.setCancelled(true);

        List<String> missing = new ArrayList<>();
        // Amounts are looked up by Material enum name under "illusioncore", falling back to the
        // last argument when no override is set.
        int needSpiderEye = RecipeHelper.getRecipeAmount(plugin, "illusioncore", Material.FERMENTED_SPIDER_EYE.name(), 16);
        int needNetherWart = RecipeHelper.getRecipeAmount(plugin, "illusioncore", Material.NETHER_WART.name(), 16);
        int needGhastTear = RecipeHelper.getRecipeAmount(plugin, "illusioncore", Material.GHAST_TEAR.name(), 8);
        int needRabbitFoot = RecipeHelper.getRecipeAmount(plugin, "illusioncore", Material.RABBIT_FOOT.name(), 4);
        // containsAtLeast checks against a plain stack of the material, while the count in the
        // message comes from countItems, which only looks at type.
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.FERMENTED_SPIDER_EYE), needSpiderEye))
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_PURPLE + "Fermented Spider Eye: " + ChatColor.RED + countItems(player, Material.FERMENTED_SPIDER_EYE) + "/" + needSpiderEye);
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.NETHER_WART), needNetherWart))
            missing.add(ChatColor.GRAY + "- " + ChatColor.RED + "Nether Wart: " + ChatColor.RED + countItems(player, Material.NETHER_WART) + "/" + needNetherWart);
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.GHAST_TEAR), needGhastTear))
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Ghast Tear: " + ChatColor.RED + countItems(player, Material.GHAST_TEAR) + "/" + needGhastTear);
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.RABBIT_FOOT), needRabbitFoot))
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Rabbit's Foot: " + ChatColor.RED + countItems(player, Material.RABBIT_FOOT) + "/" + needRabbitFoot);

        // All four shortages are reported together, and the return leaves the inventory unchanged.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Illusion Core:");
            for (String str : missing) player.sendMessage(str);
            return;
        }

        // Consumption starts only after every requirement has been met.
        AltarManager.removeItems(player, Material.FERMENTED_SPIDER_EYE, needSpiderEye);
        AltarManager.removeItems(player, Material.NETHER_WART, needNetherWart);
        AltarManager.removeItems(player, Material.GHAST_TEAR, needGhastTear);
        AltarManager.removeItems(player, Material.RABBIT_FOOT, needRabbitFoot);

        ItemStack core = IllusionCore.createIllusionCore();
        GiveItemCommand.give(player, core);

        String playerName = player.getDisplayName();

        // Every online player gets the same title, including the crafter, shown for seven seconds
        // after a half-second fade-in.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(ChatColor.GRAY + playerName, ChatColor.GRAY + " has crafted a crafting component...", 10, 140, 20);
        }
    }

    /**
     * Sums the amounts of every stack of the material, regardless of meta; the result is only used
     * for the missing-item message.
     */
    private int countItems(Player player, Material material) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material) {
                count += item.getAmount();
            }
        }
        return count;
    }
}
