/*
 * Turns an armor stand named Knightfall into a crafting altar for the Knightfall weapon. Taking or
 * placing items in the stand's hand is blocked. A player's hit on the stand runs the craft: each
 * required amount is read, the inventory is counted, and the player either gets a list of
 * shortfalls or has every ingredient removed and receives the weapon. A successful craft shows a
 * title to every online player, is broadcast through AltarManager, and removes the altar. Player
 * heads go through private helpers that accept only heads whose display name contains "Head".
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.KnightfallWeapon;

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

public class KnightfallAltarInteract implements Listener {
    private final TelsaVex plugin;
    /**
     * Recipe key under which every ingredient amount for this altar is looked up.
     */
    private static final String KNIGHTFALL_KEY = "knightfall";

    public KnightfallAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        // Matching uses the color-stripped custom name, so a stand named with colored text still
        // counts; a stand with no custom name is ignored.
        if (stand.getCustomName() != null && ChatColor.stripColor(stand.getCustomName()).equals("Knightfall")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true); // Prevent placing items in or taking items from the stand's hand
            }
        }
    }

    /**
     * HIGHEST priority with ignoreCancelled false means this handler still receives the hit after
     * an earlier listener cancelled it, so the altar responds anyway.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) {
            return;
        }
        if (!(event.getDamager() instanceof Player player)) {
            return;
        }
        if (stand.getCustomName() == null) {
            return;
        }
        String standName = ChatColor.stripColor(stand.getCustomName());
        if (!standName.equals("Knightfall")) {
            return;
        }
        event.setCancelled(true); // Prevent damaging the armor stand
        // Each call fetches the required amount for one ingredient under the knightfall key,
        // passing a literal such as 4 for netherite ingots along with it.
        int reqNetherite = RecipeHelper.getRecipeAmount(plugin, KNIGHTFALL_KEY, "NETHERITE_INGOT", 4);
        int reqHeavyCore = RecipeHelper.getRecipeAmount(plugin, KNIGHTFALL_KEY, "HEAVY_CORE", 1);
        int reqBreezeRod = RecipeHelper.getRecipeAmount(plugin, KNIGHTFALL_KEY, "BREEZE_ROD", 32);
        int reqIronBlock = RecipeHelper.getRecipeAmount(plugin, KNIGHTFALL_KEY, "IRON_BLOCK", 64);
        int reqGoldBlock = RecipeHelper.getRecipeAmount(plugin, KNIGHTFALL_KEY, "GOLD_BLOCK", 32);
        int reqPlayerHeads = RecipeHelper.getRecipeAmount(plugin, KNIGHTFALL_KEY, "PLAYER_HEAD", 4);
        int reqDiamonds = RecipeHelper.getRecipeAmount(plugin, KNIGHTFALL_KEY, "DIAMOND", 16);
        int reqEnchantedGoldenApples = RecipeHelper.getRecipeAmount(plugin, KNIGHTFALL_KEY, "ENCHANTED_GOLDEN_APPLE", 2);

        // Every ingredient is checked before anything is taken, so a player short on any one keeps
        // the whole inventory. A failing line shows have/need, e.g. 10 diamonds against 16 gives
        // "Diamond: 10/16".
        List<String> missingItems = new ArrayList<>();
        if (countItems(player, Material.NETHERITE_INGOT) < reqNetherite)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Netherite Ingot: " + ChatColor.RED + countItems(player, Material.NETHERITE_INGOT) + "/" + reqNetherite);
        if (countItems(player, Material.HEAVY_CORE) < reqHeavyCore)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Heavy Core: " + ChatColor.RED + countItems(player, Material.HEAVY_CORE) + "/" + reqHeavyCore);
        if (countItems(player, Material.BREEZE_ROD) < reqBreezeRod)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Breeze Rod: " + ChatColor.RED + countItems(player, Material.BREEZE_ROD) + "/" + reqBreezeRod);
        if (countItems(player, Material.IRON_BLOCK) < reqIronBlock)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Iron Block: " + ChatColor.RED + countItems(player, Material.IRON_BLOCK) + "/" + reqIronBlock);
        if (countItems(player, Material.GOLD_BLOCK) < reqGoldBlock)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Gold Block: " + ChatColor.RED + countItems(player, Material.GOLD_BLOCK) + "/" + reqGoldBlock);
        // Heads count only when their display name contains "Head"; unnamed player heads are
        // ignored here and in removal.
        if (!hasPlayerHeads(player, reqPlayerHeads))
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + reqPlayerHeads);
        if (countItems(player, Material.DIAMOND) < reqDiamonds)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Diamond: " + ChatColor.RED + countItems(player, Material.DIAMOND) + "/" + reqDiamonds);
        if (countItems(player, Material.ENCHANTED_GOLDEN_APPLE) < reqEnchantedGoldenApples)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Enchanted Golden Apple: " + ChatColor.RED + countItems(player, Material.ENCHANTED_GOLDEN_APPLE) + "/" + reqEnchantedGoldenApples);

        if (!missingItems.isEmpty()) {
            player.sendMessage(ChatColor.DARK_GRAY + "Missing items to craft Knightfall:");
            for (String msg : missingItems) {
                player.sendMessage(msg);
            }
            return;
        }

        // Removal runs only after the full check has passed, in the same order as the checks.
        AltarManager.removeItems(player, Material.NETHERITE_INGOT, reqNetherite);
        AltarManager.removeItems(player, Material.HEAVY_CORE, reqHeavyCore);
        AltarManager.removeItems(player, Material.BREEZE_ROD, reqBreezeRod);
        AltarManager.removeItems(player, Material.IRON_BLOCK, reqIronBlock);
        AltarManager.removeItems(player, Material.GOLD_BLOCK, reqGoldBlock);
        removePlayerHeads(player, reqPlayerHeads);
        AltarManager.removeItems(player, Material.DIAMOND, reqDiamonds);
        AltarManager.removeItems(player, Material.ENCHANTED_GOLDEN_APPLE, reqEnchantedGoldenApples);

        // The weapon object is kept so that its name can be passed to the broadcast below.
        KnightfallWeapon weapon = new KnightfallWeapon(plugin);
        GiveItemCommand.give(player, weapon.createWeapon());

        // Announce the craft to everyone online
        String playerName = player.getDisplayName();
        // Title timings are in ticks: 10 fade in, 140 shown, 20 fade out, which at 20 ticks per
        // second is half a second, seven seconds and one second.
        for (Player online : Bukkit.getOnlinePlayers()) {
            online.sendTitle(
                ChatColor.DARK_GRAY + playerName,
                ChatColor.GRAY + " has crafted a powerful weapon...",
                10, 140, 20
            );
        }

        AltarManager.broadcastWeaponCraft(plugin, player, weapon.getWeaponName(), stand.getLocation());
        // Altar removal comes last, after every use of the stand's location.
        AltarManager.removeAltarNear(stand.getLocation(), "Knightfall");
    }

    /**
     * Sums the stack sizes of every slot whose material matches, regardless of name or meta; null
     * slots are skipped. Example: stacks of 64 and 30 iron blocks give 94.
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

    /**
     * The same sum, restricted to player heads whose meta has a display name containing "Head"; a
     * head without meta or without a display name adds 0.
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

    private boolean hasPlayerHeads(Player player, int required) {
        return countPlayerHeads(player) >= required;
    }

    /**
     * Walks the slots in order. It clears whole stacks while they fit within what is still needed
     * and shrinks the first stack that exceeds it. Example: needing 4 with stacks of 3 and 5, the
     * first slot is cleared (remaining 1), the second is set to 4, and the loop stops.
     */
    private void removePlayerHeads(Player player, int required) {
        int remaining = required;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    int amount = item.getAmount();
                    if (amount <= remaining) {
                        contents[i] = null;
                        remaining -= amount;
                    } else {
                        item.setAmount(amount - remaining);
                        remaining = 0;
                    }
                    if (remaining <= 0) break;
                }
            }
        }
        // Cleared slots are nulled only in the array, so the array must be written back with
        // setContents for them to leave the inventory.
        player.getInventory().setContents(contents);
    }
}
