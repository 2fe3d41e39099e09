/*
 * Turns an armor stand named "Crazy Slots" into a crafting altar. When a player hits it, their
 * inventory is checked against a recipe of configurable amounts. If nothing is short, every
 * ingredient is taken, the Crazy Slots weapon is given, all online players get a title and a
 * sound, and the altar is removed. Right-clicks on the same stand only stop use of its hand slot.
 * Vanilla ingredients are counted by material and custom ones by display name or by the
 * WardenHeart and WeaponHandle checks, and every check finishes before any removal starts.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.items.WardenHeart;
import com.telsavex.items.WeaponHandle;
import com.telsavex.weapons.CrazySlotsWeapon;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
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

public class CrazySlotsAltarInteract implements Listener {

    /**
     * Used to read recipe amounts, to build the weapon and to pass to the craft broadcast.
     */
    private final TelsaVex plugin;

    public CrazySlotsAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }

    /**
     * Cancels a right-click on the altar only when it targets the stand's main-hand slot, so the
     * item shown there cannot be taken or swapped. The name is compared after colour codes are
     * stripped, so a coloured "Crazy Slots" still matches.
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        ArmorStand armorStand = event.getRightClicked();
        if (armorStand.getCustomName() != null && 
            ChatColor.stripColor(armorStand.getCustomName()).equals("Crazy Slots")) {
            if (event.getSlot() == EquipmentSlot.HAND) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * A hit on the stand is what triggers the craft. HIGHEST priority with ignoreCancelled false
     * makes this run late, and it still runs when another handler has already cancelled the
     * damage.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof ArmorStand armorStand)) return;
        
        if (!(event.getDamager() instanceof Player player)) return;
        if (armorStand.getCustomName() == null) return;
        if (!ChatColor.stripColor(armorStand.getCustomName()).equals("Crazy Slots")) return;

        // Every matching hit is cancelled, whether or not the craft succeeds, so the player's
        // swing never damages or breaks the altar stand.
        event.setCancelled(true); 

        // All amounts are read once, up front, so the checks and the removals below use the same
        // numbers.
        int reqHeavyCore = RecipeHelper.getRecipeAmount(plugin, "crazyslots", "HEAVY_CORE", 5);
        int reqWitherSkull = RecipeHelper.getRecipeAmount(plugin, "crazyslots", "WITHER_SKELETON_SKULL", 5);
        int reqNetherStar = RecipeHelper.getRecipeAmount(plugin, "crazyslots", "NETHER_STAR", 5);
        int reqPlayerHead = RecipeHelper.getRecipeAmount(plugin, "crazyslots", "PLAYER_HEAD", 3);
        int reqAmethystShard = RecipeHelper.getRecipeAmount(plugin, "crazyslots", "AMETHYST_SHARD", 64);
        int reqGoldBlock = RecipeHelper.getRecipeAmount(plugin, "crazyslots", "GOLD_BLOCK", 64);
        int reqTotem = RecipeHelper.getRecipeAmount(plugin, "crazyslots", "TOTEM_OF_UNDYING", 3);
        int reqIllusionCore = RecipeHelper.getRecipeAmount(plugin, "crazyslots", "custom_illusion_core", 1);
        int reqVulkanHead = RecipeHelper.getRecipeAmount(plugin, "crazyslots", "custom_vulkan_head", 1);
        int reqWardenHeart = RecipeHelper.getRecipeAmount(plugin, "crazyslots", "custom_warden_heart", 1);
        int reqWeaponHandle = RecipeHelper.getRecipeAmount(plugin, "crazyslots", "custom_weapon_handle", 1);

        // Holds one coloured "- Name: have/need" line for each short ingredient. Every check runs
        // even after an earlier one fails, so the player sees all shortfalls at once.
        List<String> missing = new ArrayList<>();

        // countItems matches by material only, so the Illusion Cores (also Heavy Cores) are taken
        // off: they are counted, and taken, for their own line below.
        int heavyCores = countItems(player, Material.HEAVY_CORE) - countIllusionCores(player);
        // Example: 7 Heavy Cores, one of them an Illusion Core, give 6, which meets a requirement
        // of 5. With 2 Illusion Cores the total would be 5, still enough; 6 cores with 2 Illusion
        // Cores give 4 and a "4/5" line.
        if (heavyCores < reqHeavyCore) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_AQUA + "Heavy Core: " + ChatColor.RED + heavyCores + "/" + reqHeavyCore);
        }
        if (countItems(player, Material.WITHER_SKELETON_SKULL) < reqWitherSkull) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.BLACK + "Wither Skull: " + ChatColor.RED + countItems(player, Material.WITHER_SKELETON_SKULL) + "/" + reqWitherSkull);
        }
        if (countItems(player, Material.NETHER_STAR) < reqNetherStar) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Nether Star: " + ChatColor.RED + countItems(player, Material.NETHER_STAR) + "/" + reqNetherStar);
        }
        // A player head counts only if its display name contains "Head" (case-sensitive), so
        // unnamed heads never count toward the recipe.
        if (!hasPlayerHeads(player, reqPlayerHead)) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.YELLOW + "Player Head: " + ChatColor.RED + countPlayerHeads(player) + "/" + reqPlayerHead);
        }
        if (countItems(player, Material.AMETHYST_SHARD) < reqAmethystShard) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.LIGHT_PURPLE + "Amethyst Shard: " + ChatColor.RED + countItems(player, Material.AMETHYST_SHARD) + "/" + reqAmethystShard);
        }
        if (countItems(player, Material.GOLD_BLOCK) < reqGoldBlock) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GOLD + "Gold Block: " + ChatColor.RED + countItems(player, Material.GOLD_BLOCK) + "/" + reqGoldBlock);
        }
        if (countItems(player, Material.TOTEM_OF_UNDYING) < reqTotem) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GREEN + "Totem of Undying: " + ChatColor.RED + countItems(player, Material.TOTEM_OF_UNDYING) + "/" + reqTotem);
        }

        // The Vulkan Head check looks for a clay ball, so it never overlaps the player-head count
        // above. Each custom total is kept in a local so the message shows the same number the
        // check used.
        int illusionCores = countIllusionCores(player);
        if (illusionCores < reqIllusionCore) missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_PURPLE + "Illusion Core: " + ChatColor.RED + illusionCores + "/" + reqIllusionCore);
        int vulkanHeads = countVulkanHeads(player);
        if (vulkanHeads < reqVulkanHead) missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_RED + "Vulkan Head: " + ChatColor.RED + vulkanHeads + "/" + reqVulkanHead);
        int wardenHearts = countWardenHearts(player);
        if (wardenHearts < reqWardenHeart) missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_GREEN + "Warden's Heart: " + ChatColor.RED + wardenHearts + "/" + reqWardenHeart);
        int weaponHandles = countWeaponHandles(player);
        if (weaponHandles < reqWeaponHandle) missing.add(ChatColor.GRAY + "- " + ChatColor.RED + "Weapon Handle: " + ChatColor.RED + weaponHandles + "/" + reqWeaponHandle);

        // Any shortfall ends the handler here, before anything is removed, so a failed attempt
        // costs the player no items.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Crazy Slots:");
            for (String msg : missing) {
                player.sendMessage(msg);
            }
            return;
        }

        // Removal starts only after every check above passed, and it takes the ingredients in the
        // same order they were checked.
        AltarManager.removeItems(player, Material.HEAVY_CORE, reqHeavyCore);
        AltarManager.removeItems(player, Material.WITHER_SKELETON_SKULL, reqWitherSkull);
        AltarManager.removeItems(player, Material.NETHER_STAR, reqNetherStar);
        removePlayerHeads(player, reqPlayerHead);
        AltarManager.removeItems(player, Material.AMETHYST_SHARD, reqAmethystShard);
        AltarManager.removeItems(player, Material.GOLD_BLOCK, reqGoldBlock);
        AltarManager.removeItems(player, Material.TOTEM_OF_UNDYING, reqTotem);
        
        // The core, head and handle helpers each take one item, so they run once per required item.
        for (int i = 0; i < reqIllusionCore; i++) removeIllusionCore(player);
        for (int i = 0; i < reqVulkanHead; i++) removeVulkanHead(player);
        // Unlike the other custom items, Warden Hearts are taken in one call that spreads the
        // amount across stacks.
        removeWardenHearts(player, reqWardenHeart);
        for (int i = 0; i < reqWeaponHandle; i++) removeWeaponHandle(player);

        // The weapon is created and handed over only after all ingredients are gone. The same
        // instance supplies the name used in the broadcast.
        CrazySlotsWeapon crazySlots = new CrazySlotsWeapon(plugin);
        GiveItemCommand.give(player, crazySlots.createWeapon());

        String playerName = player.getDisplayName(); 
        // Every online player, not only the crafter, hears a level-up sound at pitch 0.5 and sees
        // the crafter's display name as a title. The title fades in over 10 ticks, stays for 140
        // and fades out over 20.
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 0.5f);
            p.sendTitle(ChatColor.LIGHT_PURPLE + playerName, ChatColor.GRAY + " has crafted a powerful weapon...", 10, 140, 20);
        }
        AltarManager.broadcastWeaponCraft(plugin, player, crazySlots.getWeaponName(), armorStand.getLocation());
        // The altar is removed last, after the broadcast has used the stand's location, and it is
        // looked up by the same name the handlers test for.
        AltarManager.removeAltarNear(armorStand.getLocation(), "Crazy Slots");
    }

    /**
     * Adds up the stack sizes of every slot from getContents whose material matches, ignoring
     * names and metadata, so renamed or custom items of that material count too. Empty slots come
     * back null and are skipped.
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
     * Counts by stack size, so one stack of 3 named heads gives 3. A stack with no metadata, no
     * display name or no "Head" in its name adds nothing.
     */
    private int countPlayerHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == Material.PLAYER_HEAD) {
                if (item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null && meta.hasDisplayName()) {
                        String name = meta.getDisplayName();
                        if (name.contains("Head")) {
                            count += item.getAmount();
                        }
                    }
                }
            }
        }
        return count;
    }

    private boolean hasPlayerHeads(Player player, int amount) {
        return countPlayerHeads(player) >= amount;
    }

    /**
     * Takes whole stacks until the last one needed, which is only reduced. Example: with 3 needed
     * and stacks of 2 and 5, the first slot is cleared and 1 is left to take; the second stack
     * then drops to 4 and the loop stops.
     */
    private void removePlayerHeads(Player player, int amount) {
        int remaining = amount;
        // Cleared slots are set to null in this array, and setContents at the end writes the array
        // back to the inventory.
        ItemStack[] contents = player.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            ItemStack item = contents[i];
            if (item != null && item.getType() == Material.PLAYER_HEAD) {
                if (item.hasItemMeta()) {
                    ItemMeta meta = item.getItemMeta();
                    if (meta != null && meta.hasDisplayName()) {
                        if (meta.getDisplayName().contains("Head")) {
                            // It is a player head
                            int itemAmount = item.getAmount();
                            if (itemAmount <= remaining) {
                                contents[i] = null;
                                remaining -= itemAmount;
                            } else {
                                item.setAmount(itemAmount - remaining);
                                remaining = 0;
                            }
                            // Both branches can bring remaining to zero, so the scan ends at the
                            // first slot that completes the amount.
                            if (remaining <= 0) break;
                        }
                    }
                }
            }
        }
        player.getInventory().setContents(contents); 
    }

    // --- Custom item helpers ---
    private int countIllusionCores(Player player) {
        // Adds up the stack sizes of every Heavy Core that isIllusionCore accepts. The craft
        // handler also uses this total to keep those cores out of the plain Heavy Core count.
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (isIllusionCore(item)) count += item.getAmount();
        }
        return count;
    }
    
    /**
     * Adds up the stack sizes of the clay balls that isVulkanHead accepts.
     */
    private int countVulkanHeads(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (isVulkanHead(item)) count += item.getAmount();
        }
        return count;
    }

    /**
     * Warden Hearts are recognised only through WardenHeart.isWardenHeart, and their stack sizes
     * are added up.
     */
    private int countWardenHearts(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (WardenHeart.isWardenHeart(item)) count += item.getAmount();
        }
        return count;
    }

    /**
     * Weapon Handles are recognised only through WeaponHandle.isWeaponHandle, and their stack
     * sizes are added up.
     */
    private int countWeaponHandles(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (WeaponHandle.isWeaponHandle(item)) count += item.getAmount();
        }
        return count;
    }

    /**
     * An Illusion Core is a Heavy Core whose display name, with colour codes stripped, is exactly
     * "Illusion Core". Null items and items without a display name fail before the name is read.
     */
    private boolean isIllusionCore(ItemStack item) {
        if (item == null || item.getType() != Material.HEAVY_CORE) return false;
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.hasDisplayName()) return false;
        return ChatColor.stripColor(meta.getDisplayName()).equals("Illusion Core"); 
    }

    /**
     * Matches a clay ball whose stripped display name is exactly "Vulcan Skull". Other materials,
     * null items and unnamed items fail.
     */
    private boolean isVulkanHead(ItemStack item) {
        if (item == null || item.getType() != Material.CLAY_BALL) return false;
        ItemMeta meta = item.getItemMeta();
        if (meta == null || !meta.hasDisplayName()) return false;
        return ChatColor.stripColor(meta.getDisplayName()).equals("Vulcan Skull");
    }

    /**
     * Lowers the first matching stack in slot order by one, then returns. If no slot matches,
     * nothing changes.
     */
    private void removeIllusionCore(Player player) {
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (isIllusionCore(item)) {
                item.setAmount(item.getAmount() - 1);
                return;
            }
        }
    }

    /**
     * Same single-item removal, for the first stack that isVulkanHead accepts.
     */
    private void removeVulkanHead(Player player) {
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (isVulkanHead(item)) {
                item.setAmount(item.getAmount() - 1);
                return;
            }
        }
    }

    /**
     * Walks the slots in order, taking the smaller of what is still needed and the stack size from
     * each Warden Heart stack. With 1 needed and a stack of 4, that stack drops to 3 and the loop
     * ends. An amount of 0 skips the loop.
     */
    private void removeWardenHearts(Player player, int amount) {
        int remaining = amount;
        for (int i = 0; i < player.getInventory().getSize() && remaining > 0; i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (WardenHeart.isWardenHeart(item)) {
                int take = Math.min(remaining, item.getAmount());
                item.setAmount(item.getAmount() - take);
                remaining -= take;
            }
        }
    }

    /**
     * Same single-item removal, for the first stack that WeaponHandle.isWeaponHandle accepts.
     */
    private void removeWeaponHandle(Player player) {
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (WeaponHandle.isWeaponHandle(item)) {
                item.setAmount(item.getAmount() - 1);
                return;
            }
        }
    }
}
