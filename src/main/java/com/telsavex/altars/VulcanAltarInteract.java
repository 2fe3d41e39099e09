/*
 * Turns an armor stand whose name, with colour codes stripped, is "Vulcan's Crossbow" into a
 * crafting altar for the Vulcan's Crossbow weapon. Manipulating the stand's hand slot is blocked,
 * and a player's hit on the stand is cancelled and handled as a craft attempt. The hit handler
 * reads each ingredient amount through RecipeHelper and checks the whole inventory first,
 * reporting every shortfall at once. Only when nothing is missing does it remove the ingredients,
 * give the weapon, show a title to everyone, and pass the stand's location to AltarManager for the
 * broadcast and altar removal. The private helpers count plain materials and named player heads,
 * and take those heads back out.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.VulcansCrossbowWeapon;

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

public class VulcanAltarInteract implements Listener {
    
    /**
     * Handed to RecipeHelper, the weapon constructor and the broadcast call.
     */
    private final TelsaVex plugin;
    /**
     * Recipe section key that every RecipeHelper lookup in onLeftClick is made under.
     */
    private static final String ALTAR_KEY = "vulcan";
    
    public VulcanAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Only the stand's HAND slot is protected; manipulations of other equipment slots on the same
     * stand go through. The name is compared after stripping colour codes, so a coloured "Vulcan's
     * Crossbow" still matches.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() == null) return;
        
        String name = ChatColor.stripColor(stand.getCustomName());
        if (!name.equals("Vulcan's Crossbow")) return;
        
        if (event.getSlot() == EquipmentSlot.HAND) {
            event.setCancelled(true);
        }
    }

    /**
     * HIGHEST runs after lower-priority listeners, so none of them can undo the cancel set here.
     * With ignoreCancelled = false, a hit that another listener already cancelled still reaches
     * the craft logic.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;
        
        if (stand.getCustomName() == null) return;
        String name = ChatColor.stripColor(stand.getCustomName());
        if (!name.equals("Vulcan's Crossbow")) return;
        
        // The cancel comes before the ingredient check, so the stand takes no damage whether the
        // attempt succeeds or fails.
        event.setCancelled(true);

        // Each amount comes from RecipeHelper under ALTAR_KEY and an item key, with the literal
        // 64, 3 or 1 as the last argument. The same variables drive both the checks and the
        // removals below, so the two always use one amount.
        int ancientDebrisNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "ANCIENT_DEBRIS", 64);
        int magmaCreamNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "MAGMA_CREAM", 64);
        int blazeRodNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "BLAZE_ROD", 64);
        int tntNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "TNT", 64);
        int playerHeadsNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "PLAYER_HEAD", 3);
        int wardenHeartNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "custom_warden_heart", 1);
        int vulkanSkullNeeded = RecipeHelper.getRecipeAmount(plugin, ALTAR_KEY, "custom_vulkan_head", 1);

        // Each check appends here instead of returning, so one hit lists every shortfall and
        // nothing is taken unless all checks pass.
        List<String> missingItems = new ArrayList<>();
        
        // containsAtLeast decides the shortfall, while the number shown comes from countItems;
        // with 40 debris and 64 needed the line reads "40/64".
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.ANCIENT_DEBRIS), ancientDebrisNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Ancient Debris: " + ChatColor.RED + countItems(player, Material.ANCIENT_DEBRIS) + "/" + ancientDebrisNeeded);
        }
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.MAGMA_CREAM), magmaCreamNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Magma Cream: " + ChatColor.RED + countItems(player, Material.MAGMA_CREAM) + "/" + magmaCreamNeeded);
        }
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.BLAZE_ROD), blazeRodNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Blaze Rod: " + ChatColor.RED + countItems(player, Material.BLAZE_ROD) + "/" + blazeRodNeeded);
        }
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.TNT), tntNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "TNT: " + ChatColor.RED + countItems(player, Material.TNT) + "/" + tntNeeded);
        }
        // Heads count only with a display name containing "Head", so unnamed player heads do not
        // help meet the requirement.
        if (!hasPlayerHeads(player, playerHeadsNeeded)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + playerHeadsNeeded);
        }
        // The custom items are counted by name and material.
        int hearts = AltarManager.countCustomItem(player, ChatColor.DARK_GREEN + "Warden's Heart", Material.CLAY_BALL);
        if (hearts < wardenHeartNeeded) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_GREEN + "Warden's Heart: " + ChatColor.RED + hearts + "/" + wardenHeartNeeded);
        }
        int skulls = AltarManager.countCustomItem(player, ChatColor.DARK_RED + "Vulcan Skull", Material.CLAY_BALL);
        if (skulls < vulkanSkullNeeded) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_RED + "Vulkan Head: " + ChatColor.RED + skulls + "/" + vulkanSkullNeeded);
        }

        // Returning here means a failed attempt removes nothing; every removal below runs only
        // after all seven requirements passed.
        if (!missingItems.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Vulcan's Crossbow:");
            for (String missing : missingItems) {
                player.sendMessage(missing);
            }
            return;
        }

        // Removals follow the check order. The two custom items are removed by display name alone,
        // whereas the counts above also passed CLAY_BALL.
        AltarManager.removeItems(player, Material.ANCIENT_DEBRIS, ancientDebrisNeeded);
        AltarManager.removeItems(player, Material.MAGMA_CREAM, magmaCreamNeeded);
        AltarManager.removeItems(player, Material.BLAZE_ROD, blazeRodNeeded);
        AltarManager.removeItems(player, Material.TNT, tntNeeded);
        removePlayerHeads(player, playerHeadsNeeded);
        AltarManager.removeCustomItem(player, ChatColor.DARK_GREEN + "Warden's Heart", wardenHeartNeeded);
        AltarManager.removeCustomItem(player, ChatColor.DARK_RED + "Vulcan Skull", vulkanSkullNeeded);

        VulcansCrossbowWeapon weapon = new VulcansCrossbowWeapon(plugin);
        GiveItemCommand.give(player, weapon.createWeapon());
        
        // Title timings are in ticks: 10 fade-in, 140 stay, 20 fade-out. At 20 ticks per second
        // that is half a second, seven seconds and one second.
        String playerName = player.getDisplayName();
        for (Player online : Bukkit.getOnlinePlayers()) {
            online.sendTitle(ChatColor.GRAY + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }
        // The hit stand's location anchors both the broadcast and removeAltarNear, which also gets
        // the altar name.
        AltarManager.broadcastWeaponCraft(plugin, player, weapon.getWeaponName(), stand.getLocation());
        AltarManager.removeAltarNear(stand.getLocation(), "Vulcan's Crossbow");
    }
    
    /**
     * Matches on material alone, so renamed or enchanted stacks count too; null (empty) slots are
     * skipped.
     */
    private int countItems(Player player, Material mat) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == mat) count += item.getAmount();
        }
        return count;
    }

    /**
     * The "Head" test is case-sensitive: "Steve's Head" counts, "steve's head" does not.
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            // A stack needs to be a PLAYER_HEAD with item meta and a display name before the
            // "Head" test; each matching stack's full amount is added.
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    count += item.getAmount();
                }
            }
        }
        return count;
    }

    /**
     * Used for the check, while the shortfall message calls countPlayerHeads again to show the
     * current total.
     */
    private boolean hasPlayerHeads(Player player, int needed) {
        return countPlayerHeads(player) >= needed;
    }

    // Stops after the first matching stack that brings the remaining count to zero or below
    private void removePlayerHeads(Player player, int needed) {
        // Example with 3 needed and stacks of 2 then 5: the 2-stack is cleared, leaving 1. Then
        // the 5-stack drops to 4, remaining becomes 0 and the loop ends.
        int remaining = needed;
        // Stacks are picked with the same test as countPlayerHeads, so only heads that were
        // counted can be taken.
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
                    if (remaining <= 0) {
                        break;
                    }
                }
            }
        }
        // Writing the edited array back applies the cleared slots and reduced amounts to the
        // player's inventory.
        player.getInventory().setContents(contents);
    }
}
