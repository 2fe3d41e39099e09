/*
 * Turns an armor stand named "Nuke Launcher" into a one-shot crafting altar. A player's left click
 * arrives as an EntityDamageByEntityEvent, and onLeftClick compares eight required materials with
 * the player's inventory. Any shortage sends a have/need list and takes nothing. Otherwise every
 * material is removed, a NukeLauncherWeapon is given, all online players see a title, and the
 * altar near the stand is removed. A separate handler cancels right-click manipulation of the
 * stand's hand slot.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.NukeLauncherWeapon;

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

public class NukeLauncherAltarInteract implements Listener {

    private final TelsaVex plugin;

    /**
     * Recipe key passed with every material name when amounts are read; the stand itself is
     * matched by its display name, not by this key.
     */
    private static final String ALTAR_KEY = "nukelauncher";

    public NukeLauncherAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    /**
     * Only manipulation of the stand's hand slot is cancelled; other slots of the stand, and
     * stands with any other stripped name, pass through.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked();

        // stripColor runs first, so a coloured custom name still matches the exact text; the null
        // check guards the equals call.
        if (armorStand.getCustomName() != null &&
                ChatColor.stripColor(armorStand.getCustomName()).equals("Nuke Launcher")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * HIGHEST priority with ignoreCancelled false means the craft attempt still runs when an
     * earlier listener has already cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand armorStand))
            return;

        if (!(event.getDamager() instanceof Player player))
            return;

        if (armorStand.getCustomName() == null)
            return;

        String name = ChatColor.stripColor(armorStand.getCustomName());
        if (!name.equals("Nuke Launcher"))
            return;

        // Cancelled before any recipe check, so the stand takes no damage even when the attempt
        // fails.
        event.setCancelled(true);

        // Required materials
        int reqNetheriteIngots = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "NETHERITE_INGOT", 3);
        // Each amount is fetched once and reused for both the check and the removal below, so the
        // figure shown to the player is the figure taken.
        int reqTNT = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "TNT", 128);
        int reqNetherStars = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "NETHER_STAR", 3);
        int reqFireCharges = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "FIRE_CHARGE", 64);
        int reqBlazeRods = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "BLAZE_ROD", 64);
        int reqGunpowder = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "GUNPOWDER", 128);
        int reqPlayerHeads = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "PLAYER_HEAD", 5);
        int reqHeavyCores = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "HEAVY_CORE", 2);

        // Check missing items
        List<String> missingItems = new ArrayList<>();
        // A shortage line shows have/need, e.g. 1 ingot against 3 gives "Netherite Ingot: 1/3";
        // countItems is run again to build it.
        if (countItems(player, Material.NETHERITE_INGOT) < reqNetheriteIngots)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Netherite Ingot: " + ChatColor.RED + countItems(
                    player, Material.NETHERITE_INGOT) + "/" + reqNetheriteIngots);
        if (countItems(player, Material.TNT) < reqTNT)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "TNT: " + ChatColor.RED
                    + countItems(player, Material.TNT) + "/" + reqTNT);
        if (countItems(player, Material.NETHER_STAR) < reqNetherStars)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Nether Star: " + ChatColor.RED + countItems(
                    player, Material.NETHER_STAR) + "/" + reqNetherStars);
        if (countItems(player, Material.FIRE_CHARGE) < reqFireCharges)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.RED + "Fire Charge: " + ChatColor.RED + countItems(
                    player, Material.FIRE_CHARGE) + "/" + reqFireCharges);
        if (countItems(player, Material.BLAZE_ROD) < reqBlazeRods)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Blaze Rod: " + ChatColor.RED
                    + countItems(player, Material.BLAZE_ROD) + "/" + reqBlazeRods);
        if (countItems(player, Material.GUNPOWDER) < reqGunpowder)
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Gunpowder: " + ChatColor.RED + countItems(
                    player, Material.GUNPOWDER) + "/" + reqGunpowder);
        // Heads use the name-filtered counter instead of countItems, so only heads whose display
        // name contains "Head" count.
        if (!hasPlayerHeads(player, reqPlayerHeads))
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED
                    + countPlayerHeads(player) + "/" + reqPlayerHeads);
        if (countItems(player, Material.HEAVY_CORE) < reqHeavyCores)
            missingItems
                    .add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Heavy Core: " + ChatColor.RED + countItems(
                            player, Material.HEAVY_CORE) + "/" + reqHeavyCores);

        // All shortages are reported together and the method returns before any removal, keeping
        // the craft all-or-nothing.
        if (!missingItems.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Nuke Launcher:");
            for (String item : missingItems) {
                player.sendMessage(item);
            }
            return;
        }

        // Remove items
        AltarManager.removeItems(player, Material.NETHERITE_INGOT, reqNetheriteIngots);
        AltarManager.removeItems(player, Material.TNT, reqTNT);
        AltarManager.removeItems(player, Material.NETHER_STAR, reqNetherStars);
        AltarManager.removeItems(player, Material.FIRE_CHARGE, reqFireCharges);
        AltarManager.removeItems(player, Material.BLAZE_ROD, reqBlazeRods);
        AltarManager.removeItems(player, Material.GUNPOWDER, reqGunpowder);
        // Heads go through the local removal with the same name filter, so the stacks taken are
        // the ones that were counted.
        removePlayerHeads(player, reqPlayerHeads);
        AltarManager.removeItems(player, Material.HEAVY_CORE, reqHeavyCores);

        // Give weapon
        NukeLauncherWeapon nukeLauncherWeapon = new NukeLauncherWeapon(plugin);
        // One weapon object supplies both the item given here and the name used in the broadcast.
        GiveItemCommand.give(player, nukeLauncherWeapon.createWeapon());

        // Broadcast
        String playerName = player.getDisplayName();
        // Every online player, the crafter included, gets the title; the timings are ticks, so a
        // half-second fade-in, seven seconds shown and a one-second fade-out.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.sendTitle(ChatColor.RED + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }
        AltarManager.broadcastWeaponCraft(plugin, player, nukeLauncherWeapon.getWeaponName(), armorStand.getLocation());

        // Destroy Altar
        AltarManager.removeAltarNear(armorStand.getLocation(), "Nuke Launcher");
    }

    /**
     * Sums stack sizes of the material over every slot from getContents, skipping null (empty)
     * slots; item meta is ignored, so renamed items of that material count too.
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
     * Counts only PLAYER_HEAD stacks whose display name contains "Head" (case-sensitive); a stack
     * of 3 named "Zombie Head" plus 2 unnamed heads gives 3.
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.PLAYER_HEAD) {
                if (item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null && meta.hasDisplayName()) {
                        if (meta.getDisplayName().contains("Head")) {
                            count += item.getAmount();
                        }
                    }
                }
            }
        }
        return count;
    }

    private boolean hasPlayerHeads(Player player, int required) {
        return countPlayerHeads(player) >= required;
    }

    /**
     * Takes matching heads slot by slot in inventory order, clearing whole stacks until the last
     * one is shrunk. With 5 required and matching stacks of 3 then 4, the first slot is nulled (2
     * left), the second is cut to 2, and the loop stops. If fewer matching heads exist, all of
     * them are taken and the loop ends with some still owed.
     */
    private void removePlayerHeads(Player player, int required) {
        int remaining = required;
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD) {
                if (item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null && meta.hasDisplayName()) {
                        if (meta.getDisplayName().contains("Head")) {
                            int amount = item.getAmount();
                            if (amount <= remaining) {
                                contents[i] = null;
                                remaining -= amount;
                            } else {
                                item.setAmount(amount - remaining);
                                remaining = 0;
                            }

                            if (remaining <= 0)
                                break;
                        }
                    }
                }
            }
        }
        // Nulling an array element does not change the inventory by itself, so the whole array is
        // written back to apply the cleared slots.
        player.getInventory().setContents(contents);
    }
}
