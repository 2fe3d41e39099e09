/*
 * Handles the "Frost Scythe" altar, an armor stand matched by its color-stripped custom name.
 * Right-click manipulation of the stand's hand slot is blocked, and a player's hit on it runs the
 * craft. Six amounts come from RecipeHelper under weaponKey and are checked against the inventory.
 * Player heads go through name-filtered helpers, and the weapon handle goes through AltarManager's
 * custom-item lookups. Only when nothing is short are the items removed, the weapon given, a title
 * sent to every online player, and the altar broadcast and removed through AltarManager.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.FrostScytheWeapon;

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

public class FrostScytheAltarInteract implements Listener {

    private final TelsaVex plugin;
    /**
     * The recipe key used for every amount lookup in this class.
     */
    private static final String weaponKey = "frostscythe";
    
    public FrostScytheAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    /**
     * Blocks only HAND-slot manipulation of the stand whose stripped name is exactly "Frost
     * Scythe"; every other slot or stand is left alone.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked(); // Получаем нажатый armorstand

        // Проверяем, есть ли имя у armorstand и соответствует ли оно "Frost Scythe"
        if (armorStand.getCustomName() != null && ChatColor.stripColor(armorStand.getCustomName()).equals("Frost Scythe")) {
            // Проверяем, пытается ли игрок взять предмет из рук (HAND)
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true); // Блокируем взятие предмета из рук
            }
        }
    }

    /**
     * Runs at HIGHEST priority and even on hits already cancelled earlier. It returns early unless
     * a Player directly hits an armor stand with the matching name.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        // Проверяем, нажал ли игрок на ArmorStand
        if (!(event.getEntity() instanceof ArmorStand armorStand)) return;

        // Проверяем источник урона
        if (!(event.getDamager() instanceof Player player)) {
            return;
        }

        // Проверка на CustomName
        if (armorStand.getCustomName() == null) return;
        if (!ChatColor.stripColor(armorStand.getCustomName()).equals("Frost Scythe")) return;

        // Cancelling here, before the checks, keeps the hit from damaging the stand on both
        // success and failure.
        event.setCancelled(true); // Отменяем стандартное взаимодействие

        // -------- Получение количества предметов --------
        int packedIceCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "PACKED_ICE", 64);
        // Every amount is fetched before the checks. The handle amount is looked up by a lowercase
        // name, unlike the material-style names of the others.
        int blueIceCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "BLUE_ICE", 32);
        int diamondBlockCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "DIAMOND_BLOCK", 16);
        int netherStarCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "NETHER_STAR", 5);
        int playerHeadCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "PLAYER_HEAD", 1);
        int weaponHandleCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "custom_weapon_handle", 1);

        // -------- Проверка отсутствующих предметов --------
        List<String> missingItems = new ArrayList<>();

        // Sums over all stacks, so 40 packed ice plus 24 in another slot give 64. The message
        // recounts for its have/need figure.
        if (countItems(player, Material.PACKED_ICE) < packedIceCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Packed Ice: " + ChatColor.RED + countItems(player, Material.PACKED_ICE) + "/" + packedIceCount);

        if (countItems(player, Material.BLUE_ICE) < blueIceCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Blue Ice: " + ChatColor.RED + countItems(player, Material.BLUE_ICE) + "/" + blueIceCount);

        if (countItems(player, Material.DIAMOND_BLOCK) < diamondBlockCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Diamond Block: " + ChatColor.RED + countItems(player, Material.DIAMOND_BLOCK) + "/" + diamondBlockCount);

        if (countItems(player, Material.NETHER_STAR) < netherStarCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Nether Star: " + ChatColor.RED + countItems(player, Material.NETHER_STAR) + "/" + netherStarCount);

        // Only heads whose display name contains "Head" count toward the requirement.
        if (!hasPlayerHeads(player, playerHeadCount))
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + playerHeadCount);

        // The handle is matched as a BREEZE_ROD with the red-prefixed name "Weapon Handle".
        int handles = AltarManager.countCustomItem(player, ChatColor.RED + "Weapon Handle", Material.BREEZE_ROD);
        // The handle count is computed once and reused in the message.
        if (handles < weaponHandleCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "Weapon Handle: " + ChatColor.RED + handles + "/" + weaponHandleCount);

        // Any shortfall stops here, before any removal, so the inventory and altar stay unchanged.
        if (!missingItems.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Frost Scythe:");
            for (String msg : missingItems) player.sendMessage(msg);
            return;
        }

        // -------- Удаляем ресурсы --------
        AltarManager.removeItems(player, Material.PACKED_ICE, packedIceCount);
        AltarManager.removeItems(player, Material.BLUE_ICE, blueIceCount);
        AltarManager.removeItems(player, Material.DIAMOND_BLOCK, diamondBlockCount);
        AltarManager.removeItems(player, Material.NETHER_STAR, netherStarCount);
        // Removes named heads with the same filter the check used.
        removePlayerHeads(player, playerHeadCount);
        // The handle is removed by its red-prefixed name, the same name used in the count.
        AltarManager.removeCustomItem(player, ChatColor.RED + "Weapon Handle", weaponHandleCount);

        // -------- Создаём оружие --------
        FrostScytheWeapon weaponFactory = new FrostScytheWeapon(plugin);
        // A fresh factory per craft, also queried for the weapon name in the broadcast.
        GiveItemCommand.give(player, weaponFactory.createWeapon());

        // -------- Сообщение на весь сервер --------
        String playerName = player.getDisplayName();

        for (Player online : Bukkit.getOnlinePlayers()) {
            // Ticks: 10 fade-in, 140 stay, 20 fade-out. Here the name is shown in gray.
            online.sendTitle(ChatColor.GRAY + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }

        AltarManager.broadcastWeaponCraft(plugin, player, weaponFactory.getWeaponName(), armorStand.getLocation());
        // Runs last, using the stand's location and the matched altar name.
        AltarManager.removeAltarNear(armorStand.getLocation(), "Frost Scythe");
    }

    // -------- Вспомогательные методы --------

    private int countItems(Player player, Material material) {
        // Counts every non-null stack of the material regardless of meta; the result is 0 when
        // none is held.
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material) count += item.getAmount();
        }
        return count;
    }

    /**
     * Counts only PLAYER_HEAD stacks with a display name containing "Head" (case-sensitive),
     * summing their stack sizes.
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    count += item.getAmount();
                }
            }
        }
        return count;
    }

    private boolean hasPlayerHeads(Player player, int amount) {
        // Always true for an amount of 0 or less.
        return countPlayerHeads(player) >= amount;
    }

    private void removePlayerHeads(Player player, int amount) {
        // Takes heads slot by slot: with amount 1 and a named stack of 3, the stack is trimmed to
        // 2 and the loop ends.
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    int itemAmount = item.getAmount();
                    if (itemAmount <= remaining) {
                        // The array is written back with setContents below, which is what applies
                        // this cleared slot to the inventory.
                        contents[i] = null;
                        remaining -= itemAmount;
                    } else {
                        item.setAmount(itemAmount - remaining);
                        remaining = 0;
                    }
                    // An amount of 0 leaves the first matching stack at its size and stops,
                    // removing nothing.
                    if (remaining <= 0) break;
                }
            }
        }
        // Writes the modified array back to the player's inventory in one call.
        player.getInventory().setContents(contents);
    }
}
