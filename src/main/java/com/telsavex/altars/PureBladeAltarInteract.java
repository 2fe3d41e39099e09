/*
 * Lets a player craft the Pure Blade by hitting an armor stand whose color-stripped name is "Pure
 * Blade", and cancels right-click manipulation of the stand's hand slot. On a hit, seven
 * ingredient amounts are read through RecipeHelper and each is counted; any shortfall sends a
 * have/need list and returns before removal. When all are present, the ingredients are removed, a
 * new PureBladeWeapon is given, every online player sees a title, the craft is broadcast and the
 * altar near the stand is removed.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.weapons.PureBladeWeapon;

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

public class PureBladeAltarInteract implements Listener {

    private final TelsaVex plugin;

    public PureBladeAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand stand = event.getRightClicked();
        if (stand.getCustomName() == null) return;

        if (!ChatColor.stripColor(stand.getCustomName()).equals("Pure Blade")) return;
        // getSlot is the stand's slot being manipulated, so only hand-slot interactions are
        // cancelled; clicks on its other slots pass through.
        if (event.getSlot() != EquipmentSlot.HAND) return;
        
        event.setCancelled(true);
    }

    /**
     * Runs at HIGHEST and even when an earlier listener cancelled the damage, so the recipe check
     * is still reached.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player p)) return;
        if (stand.getCustomName() == null) return;

        if (!ChatColor.stripColor(stand.getCustomName()).equals("Pure Blade")) return;

        event.setCancelled(true);

        // Required amounts for the recipe, with defaults
        int wardenHeartRequired = RecipeHelper.getRecipeAmount(plugin, "pureblade", "custom_warden_heart", 2);
        int sculkShriekerRequired = RecipeHelper.getRecipeAmount(plugin, "pureblade", "SCULK_SHRIEKER", 64);
        int soulLanternRequired = RecipeHelper.getRecipeAmount(plugin, "pureblade", "SOUL_LANTERN", 64);
        int soulSoilRequired = RecipeHelper.getRecipeAmount(plugin, "pureblade", "SOUL_SOIL", 64);
        int netheriteBlockRequired = RecipeHelper.getRecipeAmount(plugin, "pureblade", "NETHERITE_BLOCK", 1);
        int ironBlockRequired = RecipeHelper.getRecipeAmount(plugin, "pureblade", "IRON_BLOCK", 64);
        int playerHeadRequired = RecipeHelper.getRecipeAmount(plugin, "pureblade", "PLAYER_HEAD", 3);

        // Check if player has enough items
        List<String> missingItems = new ArrayList<>();
        
        // A Warden's Heart is a CLAY_BALL whose display name matches exactly, dark-green color
        // code included. A clay ball named "Warden's Heart" in another color counts as zero. The
        // count is taken again for the message.
        if (countCustomItems(p, ChatColor.DARK_GREEN + "Warden's Heart", Material.CLAY_BALL) < wardenHeartRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_GREEN + "Warden's Heart: " + ChatColor.RED + countCustomItems(p, ChatColor.DARK_GREEN + "Warden's Heart", Material.CLAY_BALL) + "/" + wardenHeartRequired);
        }
        // Plain ingredients are counted by material alone. For example, 40 soul lanterns against a
        // need of 64 adds "Soul Lantern: 40/64".
        if (countItems(p, Material.SCULK_SHRIEKER) < sculkShriekerRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "Sculk Shrieker: " + ChatColor.RED + countItems(p, Material.SCULK_SHRIEKER) + "/" + sculkShriekerRequired);
        }
        if (countItems(p, Material.SOUL_LANTERN) < soulLanternRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.AQUA + "Soul Lantern: " + ChatColor.RED + countItems(p, Material.SOUL_LANTERN) + "/" + soulLanternRequired);
        }
        if (countItems(p, Material.SOUL_SOIL) < soulSoilRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_GRAY + "Soul Soil: " + ChatColor.RED + countItems(p, Material.SOUL_SOIL) + "/" + soulSoilRequired);
        }
        if (countItems(p, Material.NETHERITE_BLOCK) < netheriteBlockRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.DARK_PURPLE + "Netherite Block: " + ChatColor.RED + countItems(p, Material.NETHERITE_BLOCK) + "/" + netheriteBlockRequired);
        }
        if (countItems(p, Material.IRON_BLOCK) < ironBlockRequired) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Iron Block: " + ChatColor.RED + countItems(p, Material.IRON_BLOCK) + "/" + ironBlockRequired);
        }
        // Player heads use the narrower rule in countPlayerHeads, so unnamed heads are ignored
        // however many are held.
        if (!hasPlayerHeads(p, playerHeadRequired)) {
            missingItems.add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Player Head: " + ChatColor.RED + countPlayerHeads(p) + "/" + playerHeadRequired);
        }

        // Any shortfall ends the attempt here, before the first removal, so a failed craft takes
        // nothing.
        if (!missingItems.isEmpty()) {
            p.sendMessage(ChatColor.RED + "Missing items to craft Pure Blade:");
            for (String item : missingItems) {
                p.sendMessage(item);
            }
            return;
        }

        // Remove the ingredients
        AltarManager.removeCustomItem(p, ChatColor.DARK_GREEN + "Warden's Heart", wardenHeartRequired);
        AltarManager.removeItems(p, Material.SCULK_SHRIEKER, sculkShriekerRequired);
        AltarManager.removeItems(p, Material.SOUL_LANTERN, soulLanternRequired);
        AltarManager.removeItems(p, Material.SOUL_SOIL, soulSoilRequired);
        AltarManager.removeItems(p, Material.NETHERITE_BLOCK, netheriteBlockRequired);
        AltarManager.removeItems(p, Material.IRON_BLOCK, ironBlockRequired);
        // Heads are removed with the same "Head" name rule used to count them, so the earlier
        // check ensures enough matching stacks exist.
        removePlayerHeads(p, playerHeadRequired);

        // Give the player the weapon
        PureBladeWeapon weapon = new PureBladeWeapon(plugin);
        GiveItemCommand.give(p, weapon.createWeapon());
        
        String playerName = p.getDisplayName();
        for (Player online : Bukkit.getOnlinePlayers()) {
            online.sendTitle(ChatColor.GRAY + playerName, 
                            ChatColor.GRAY + " has crafted a powerful weapon...", 
                            10, 140, 20);
        }
        
        AltarManager.broadcastWeaponCraft(plugin, p, weapon.getWeaponName(), stand.getLocation());
        // Removing the altar comes after the broadcast, which also uses the stand's location.
        AltarManager.removeAltarNear(stand.getLocation(), "Pure Blade");
    }

    /**
     * Sums the amounts of stacks of the given material whose display name equals displayName,
     * colors included. Stacks without meta or a name are skipped. For example, two matching stacks
     * of 1 give 2.
     */
    private int countCustomItems(Player p, String displayName, Material material) {
        int count = 0;
        for (ItemStack item : p.getInventory().getContents()) {
            if (item != null && item.getType() == material && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().equals(displayName)) {
                    count += item.getAmount();
                }
            }
        }
        return count;
    }

    /**
     * Counts by material only, so 64 iron blocks split as 40 and 24 count as 64.
     */
    private int countItems(Player p, Material material) {
        int count = 0;
        for (ItemStack item : p.getInventory().getContents()) {
            if (item != null && item.getType() == material) {
                count += item.getAmount();
            }
        }
        return count;
    }

    /**
     * The "Head" match is case-sensitive.
     */
    private int countPlayerHeads(Player p) {
        // For example, a PLAYER_HEAD renamed "Trophy Head" adds its full stack amount, while an
        // unnamed head or one named "Skull" adds nothing.
        int count = 0;
        for (ItemStack item : p.getInventory().getContents()) {
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                // Only heads whose display name contains "Head" count
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    count += item.getAmount();
                }
            }
        }
        return count;
    }

    /**
     * True once the matching head total reaches required; a required amount of 0 is always met.
     */
    private boolean hasPlayerHeads(Player p, int required) {
        return countPlayerHeads(p) >= required;
    }

    /**
     * Walks the inventory array in slot order, taking from matching head stacks until amount is
     * used up. For example, amount 3 with matching stacks of 2 then 5 empties the first slot and
     * leaves 4 in the second.
     */
    private void removePlayerHeads(Player p, int amount) {
        int remaining = amount;
        ItemStack[] contents = p.getInventory().getContents();
        
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD && item.hasItemMeta()) {
                ItemMeta meta = item.getItemMeta();
                if (meta != null && meta.hasDisplayName() && meta.getDisplayName().contains("Head")) {
                    int itemAmount = item.getAmount();
                    
                    // A stack no larger than what is still owed is cleared whole; a larger one is
                    // reduced, which finishes the removal.
                    if (itemAmount <= remaining) {
                        contents[i] = null;
                        remaining -= itemAmount;
                    } else {
                        item.setAmount(itemAmount - remaining);
                        remaining = 0;
                    }
                    
                    // Stops at the slot that settles the amount, so later heads are left alone.
                    if (remaining <= 0) break;
                }
            }
        }
        
        // Writes the edited array back, which applies the cleared slots and the reduced stack to
        // the player's inventory.
        p.getInventory().setContents(contents);
    }
}
