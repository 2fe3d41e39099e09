/*
 * Runs the "Fire Slash" altar: an armor stand whose color-stripped name is exactly "Fire Slash"
 * has its hand slot locked against right-click manipulation, and a player's hit on it attempts the
 * craft. Eight ingredient amounts are read from RecipeHelper under weaponKey first, then compared
 * with inventory counts. Player heads go through their own helpers, which accept only named heads.
 * If anything is short, the player gets a list and nothing changes. Otherwise every ingredient is
 * removed, the weapon is given, all online players see a title, and AltarManager broadcasts the
 * craft and removes the altar at the stand's location.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.FireSlashWeapon;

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

public class FireSlashAltarInteract implements Listener {

    /**
     * The recipe key passed to every RecipeHelper lookup in this class.
     */
    private static final String weaponKey = "fireslash";

    private final TelsaVex plugin;

    public FireSlashAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    /**
     * Cancels only HAND-slot manipulation on the stand named "Fire Slash", so its held item can't
     * be taken or swapped. Other slots and other stands pass through.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked(); // Получаем нажатый armorstand

        // Проверяем, есть ли имя у armorstand и соответствует ли оно "Fire Slash"
        if (armorStand.getCustomName() != null && ChatColor.stripColor(armorStand.getCustomName()).equals("Fire Slash")) {
            // Проверяем, пытается ли игрок взять предмет из рук (HAND)
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true); // Блокируем взятие предмета из рук
            }
        }
    }

    /**
     * HIGHEST priority with ignoreCancelled false lets the craft run even after an earlier
     * listener cancelled the hit. A projectile hit arrives with the projectile as damager, not a
     * Player, so it returns early, as do non-stand targets and other names.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand armorStand)) return;

        if (!(event.getDamager() instanceof Player player)) {
            return; // Не игрок → ничего не делаем
        }

        if (armorStand.getCustomName() == null) return;
        if (!ChatColor.stripColor(armorStand.getCustomName()).equals("Fire Slash")) return;

        // Cancelled before the ingredient checks, so the stand takes no damage whether the craft
        // succeeds or not.
        event.setCancelled(true); // Отключаем стандартное взаимодействие

        // -------- Получение количества предметов --------
        int netheriteCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "NETHERITE_INGOT", 2);
        // All amounts are read before any check, so the same values drive both the messages and
        // the later removals.
        int blazeRodCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "BLAZE_ROD", 64);
        int fireChargeCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "FIRE_CHARGE", 64);
        int magmaCreamCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "MAGMA_CREAM", 32);
        int netherStarCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "NETHER_STAR", 1);
        int playerHeadCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "PLAYER_HEAD", 2);
        int lavaBucketCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "LAVA_BUCKET", 8);
        int magmaBlockCount = RecipeHelper.getRecipeAmount(plugin, weaponKey, "MAGMA_BLOCK", 32);

        // -------- Проверка отсутствующих предметов --------
        List<String> missingItems = new ArrayList<>();

        // Counts are whole-inventory sums, so two stacks of 32 blaze rods give 64 and satisfy a
        // rod amount of 64. Each message recounts for its have/need figure.
        if (countItems(player, Material.NETHERITE_INGOT) < netheriteCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Netherite Ingot: " + ChatColor.RED + countItems(player, Material.NETHERITE_INGOT) + "/" + netheriteCount);

        if (countItems(player, Material.BLAZE_ROD) < blazeRodCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Blaze Rod: " + ChatColor.RED + countItems(player, Material.BLAZE_ROD) + "/" + blazeRodCount);

        if (countItems(player, Material.FIRE_CHARGE) < fireChargeCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "Fire Charge: " + ChatColor.RED + countItems(player, Material.FIRE_CHARGE) + "/" + fireChargeCount);

        if (countItems(player, Material.MAGMA_CREAM) < magmaCreamCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Magma Cream: " + ChatColor.RED + countItems(player, Material.MAGMA_CREAM) + "/" + magmaCreamCount);

        if (countItems(player, Material.NETHER_STAR) < netherStarCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Nether Star: " + ChatColor.RED + countItems(player, Material.NETHER_STAR) + "/" + netherStarCount);

        // Heads use hasPlayerHeads rather than countItems, so only PLAYER_HEAD stacks whose
        // display name contains "Head" count. An unnamed head shows as 0/need.
        if (!hasPlayerHeads(player, playerHeadCount))
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + playerHeadCount);

        if (countItems(player, Material.LAVA_BUCKET) < lavaBucketCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "Lava Bucket: " + ChatColor.RED + countItems(player, Material.LAVA_BUCKET) + "/" + lavaBucketCount);

        if (countItems(player, Material.MAGMA_BLOCK) < magmaBlockCount)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "Magma Block: " + ChatColor.RED + countItems(player, Material.MAGMA_BLOCK) + "/" + magmaBlockCount);

        // Any shortfall returns here before removals, leaving the inventory and the altar as they
        // were.
        if (!missingItems.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Fire Slash:");
            for (String msg : missingItems) player.sendMessage(msg);
            return;
        }
        // -------- Удаляем ресурсы --------
        AltarManager.removeItems(player, Material.NETHERITE_INGOT, netheriteCount);
        AltarManager.removeItems(player, Material.BLAZE_ROD, blazeRodCount);
        AltarManager.removeItems(player, Material.FIRE_CHARGE, fireChargeCount);
        AltarManager.removeItems(player, Material.MAGMA_CREAM, magmaCreamCount);
        AltarManager.removeItems(player, Material.NETHER_STAR, netherStarCount);
        // Heads are removed with the same name filter the count used, so the heads taken are the
        // ones that passed the check.
        removePlayerHeads(player, playerHeadCount);
        AltarManager.removeItems(player, Material.LAVA_BUCKET, lavaBucketCount);
        AltarManager.removeItems(player, Material.MAGMA_BLOCK, magmaBlockCount);

        // -------- Создаём оружие --------
        FireSlashWeapon weaponFactory = new FireSlashWeapon(plugin);
        // One factory per craft; it also provides the weapon name passed to the broadcast.
        GiveItemCommand.give(player, weaponFactory.createWeapon());

        // -------- Сообщение на весь сервер --------
        String playerName = player.getDisplayName();

        for (Player online : Bukkit.getOnlinePlayers()) {
            // Timings are ticks (10 fade-in, 140 stay, 20 fade-out). The player's name is shown in
            // red to every online player, including the crafter.
            online.sendTitle(ChatColor.RED + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }

        AltarManager.broadcastWeaponCraft(plugin, player, weaponFactory.getWeaponName(), armorStand.getLocation());
        // Called last with the stand's location and the altar name matched above.
        AltarManager.removeAltarNear(armorStand.getLocation(), "Fire Slash");
    }

    // -------- Вспомогательные методы --------

    private int countItems(Player player, Material material) {
        // Adds up stack sizes of the material across every slot getContents returns, skipping null
        // slots. The result is 0 when none is held.
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material) count += item.getAmount();
        }
        return count;
    }

    /**
     * Accepts only PLAYER_HEAD stacks whose meta has a display name containing "Head",
     * case-sensitive, so a head named "Dragon head" is skipped. Returns the total stack size of
     * the accepted stacks.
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
        // True for any amount of 0 or less, since the count is never negative.
        return countPlayerHeads(player) >= amount;
    }

    private void removePlayerHeads(Player player, int amount) {
        // Walks slots in inventory order, taking whole stacks while they fit and trimming the last
        // one. For amount 3 with named heads of 1 and 4, the first slot is cleared (remaining 2),
        // then the second is cut to 2 and the loop stops.
        int remaining = amount;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    int itemAmount = item.getAmount();
                    if (itemAmount <= remaining) {
                        // Writing null into the array does not by itself empty the slot;
                        // setContents at the end applies the array to the inventory.
                        contents[i] = null;
                        remaining -= itemAmount;
                    } else {
                        item.setAmount(itemAmount - remaining);
                        remaining = 0;
                    }
                    // With an amount of 0, the first matching stack takes the else branch, keeps
                    // its size and ends the loop, so nothing is removed.
                    if (remaining <= 0) break;
                }
            }
        }
        // Applies every cleared and trimmed slot to the player's inventory in one call.
        player.getInventory().setContents(contents);
    }
}
