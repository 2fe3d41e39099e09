/*
 * Turns hits on an armor stand named "Pale Crossbow" into a crafting attempt, and stops players
 * from taking the crossbow out of that stand's hand. A left-click is cancelled and then passes the
 * faction gate, then the recipe check, whose amounts come from RecipeHelper with built-in
 * defaults. Every requirement is checked before anything is removed, so a failed attempt only
 * lists what is missing and leaves the inventory as it was. A successful craft takes the items,
 * gives the weapon, makes the player Pale King, sends every online player a title and sounds, and
 * removes the altar from AltarManager's registry.
 */
package com.telsavex.altars;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;
import com.telsavex.items.PaleShard;
import com.telsavex.vampire.VampireManager;
import com.telsavex.weapons.PaleCrossbowWeapon;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;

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

/**
 * ╔════════════════════════════════════════════════════════════════╗
 * ║                  ☠ PALE CROSSBOW ALTAR ☠                       ║
 * ║              Left-click the altar to craft                     ║
 * ║        Only the Plague Doctor can forge this weapon             ║
 * ║        Crafting this makes you the Pale King                    ║
 * ╚════════════════════════════════════════════════════════════════╝
 */
public class PaleCrossbowAltarInteract implements Listener {

    /**
     * Supplies the config, the weapon instance and the vampire manager used during a craft.
     */
    private final TelsaVex plugin;

    /**
     * One shared parser turns MiniMessage colour tags into chat components for the announcement
     * lines sent to the new Pale King.
     */
    private static final MiniMessage miniMessage =
        MiniMessage.miniMessage();
    
    // Cursed title text shown in the broadcast title and chat
    private static final String cursedTitle = "T\u0338\u0322\u031b\u0330\u0332\u033c\u032e\u032d\u032e\u0347\u0318\u0316\u0316\u033f\u0357\u0308\u0300\u0313\u0305\u0358\u0360\u0360h\u0334\u0328\u0327\u031b\u0339\u0331\u0316\u0326\u032b\u0356\u031d\u0323\u0331\u0348\u0359\u0304\u0308\u0301\u0300\u0308\u0301\u030b\u034a\u0310\u0311\u031a\u035d\u0119\u0336\u031b\u0324\u0323\u0323\u0319\u0323\u0326\u033c\u0316\u0308\u0301\u0311\u0352\u0313\u0357\u0308\u030a\u0358\u035c\u035d \u0337\u0327\u0328\u0328\u031b\u035a\u0349\u034d\u032e\u031d\u0332\u032b\u033c\u032e\u0330\u0313\u030a\u033d\u034b\u0313\u0346\u035cp\u0337\u0328\u0328\u0327\u031b\u0359\u0331\u0324\u032a\u032a\u0355\u033a\u0300\u034c\u030a\u0303\u0312\u034b\u031a\u0315\u0105\u0336\u0327\u0339\u0354\u032a\u035a\u0323\u0330\u032f\u032c\u034e\u034e\u0316\u030f\u030c\u0303l\u0336\u0328\u0322\u0327\u0328\u031b\u0324\u0332\u0320\u031f\u0348\u0332\u0333\u0308\u0301\u0307\u0300\u0308\u0301\u0311\u0302\u033d\u035d\u0119\u0338\u0322\u0328\u0322\u0332\u0349\u0316\u0355\u0329\u0320\u032e\u0308\u0301\u0303\u0300\u030c\u0352\u0310\u033e\u0313\u0358\u0315 \u0335\u0328\u034d\u035a\u0347\u032a\u032a\u0326\u031d\u033a\u031f\u0339\u0308\u0301\u0312\u0302\u030d\u0310\u0303\u0352\u0303\u0357\u0303\u0358\u035dc\u0337\u0321\u0316\u034d\u0339\u0318\u0353\u033a\u0316\u031f\u0308\u0301\u0350\u0307\u030c\u035c\u01a1\u0336\u0327\u0328\u0322\u032c\u0329\u031f\u0348\u0320\u0318\u0348\u0359\u0346\u0301\u0305\u034c\u0308\u0301\u034c\u0308\u0305\u031a\u031a\u035c\u0148\u0338\u0322\u0321\u0354\u0330\u0332\u035a\u032d\u0332\u035a\u032c\u031d\u031f\u030b\u0351\u0310\u0313\u0300\u035d\u015f\u0335\u032c\u0316\u031e\u032f\u031c\u0316\u0323\u0329\u0356\u032b\u0348\u0314\u030b\u034c\u0303\u0358u\u0338\u0321\u031c\u032b\u0316\u0353\u0316\u0356\u031c\u0353\u032d\u0305\u0305\u0305\u030d\u030e\u0352\u030c\u0308\u0301\u030b\u0315\u0315\u0345m\u0338\u0356\u0323\u032d\u0359\u0330\u0330\u032b\u0323\u0325\u032f\u0331\u032e\u0346\u0308\u0301\u0300\u0308\u0308\u0301\u0308\u0305\u0314\u035d\u035d\u0205\u0337\u0322\u031d\u032c\u032c\u0333\u033c\u033c\u0326\u0318\u031e\u032d\u030b\u0305\u030a\u0305\u035b\u0300\u0358\u0315\u0345s\u0338\u031b\u0316\u0320\u0356\u032e\u0329\u0331\u0347\u033c\u031f\u0331\u0353\u0347\u0313\u033e\u0305\u0309\u030c\u0357\u030e\u0311\u0311\u0310\u0358\u0345 \u0338\u0328\u0328\u031c\u0325\u0349\u032f\u035a\u0330\u0313\u0357\u0311\u0342\u0308\u0352\u034b\u034a\u0315\u0360a\u0335\u0327\u032f\u0323\u0349\u0320\u032c\u0339\u0326\u0347\u0319\u0324\u030b\u033e\u0312\u030c\u0310\u0357\u030f\u035c\u035dl\u0338\u035a\u0356\u033b\u033c\u033a\u0347\u031f\u032f\u0333\u031d\u033b\u0314\u0342\u030d\u0306\u0304\u0307\u0308l\u0336\u0328\u0328\u0324\u031d\u033b\u031c\u0339\u034d\u0359\u033a\u032a\u0308\u0301\u0313\u034b\u030c\u0357\u034a\u0308\u0301\u0302\u0358\u0358.\u0334\u0328\u0327\u031b\u0356\u033b\u0326\u0347\u0318\u0323\u0355\u0329\u032d\u0308\u0301\u0300\u0305\u030d\u0300\u0314\u033e\u0312\u0315.\u0337\u0319\u032a\u031c\u0319\u0324\u0319\u033a\u0320\u033c\u0329\u0332\u0355\u034c\u0314\u030c\u034a\u0308\u0301\u034b\u0310\u034c\u031a.\u0335\u0327\u031b\u0320\u0319\u031e\u0348\u032b\u033a\u0325\u0348\u0352\u0310\u0311\u033d\u0358";

    public PaleCrossbowAltarInteract(TelsaVex plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Prevent players from taking the crossbow from the altar
     */
    @EventHandler
    public void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        // The stand is matched by its colour-stripped custom name, the same test the left-click
        // handler uses.
        ArmorStand stand = event.getRightClicked();

        // Check if this is the Pale Crossbow altar
        if (stand.getCustomName() != null &&
            ChatColor.stripColor(stand.getCustomName()).equals("Pale Crossbow")) {
            // Prevent manipulation with the main hand (taking the crossbow)
            if (event.getSlot() == EquipmentSlot.HAND) {
                // getSlot names the stand's slot being swapped, so only its hand slot is locked;
                // the other slots are left open because nothing else is cancelled.
                event.setCancelled(true);
                return;
            }
        }
    }

    /**
     * HIGHEST priority with ignoreCancelled false makes this run late and still run when another
     * listener has already cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onLeftClick(EntityDamageByEntityEvent event) {
        // Only direct hits by a player count; a projectile is not a Player, so shots at the altar
        // are ignored.
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (!(event.getDamager() instanceof Player player)) return;
        if (stand.getCustomName() == null) return;
        // stripColor lets a coloured name match, but the comparison is still exact and
        // case-sensitive.
        if (!ChatColor.stripColor(stand.getCustomName()).equals("Pale Crossbow")) return;

        // Cancel to prevent breaking
        event.setCancelled(true);

        // Gating is on unless the config sets it to false: then only a pale player (the Plague
        // Doctor) may craft, and the craft makes them the Pale King. When it is off, anyone can.
        if (plugin.getConfig().getBoolean("curses.gate_faction_crafts", true)
                && !VampireManager.isPale(player)) {
            // The gate key defaults to true, so a config without it still restricts crafting to
            // pale players.
            player.sendMessage(ChatColor.RED
                + "Only the Plague Doctor can forge the Pale Crossbow.");
            player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 0.7f);
            return;
        }

        // Check requirements from config
        List<String> missing = new ArrayList<>();

        // The last argument is the fallback amount, so with no recipe entries a craft needs 5 Pale
        // Shards, 1 crossbow and 16 echo shards.
        int reqShards = RecipeHelper.getRecipeAmount(plugin, "palecrossbow", "custom_pale_shard", 5);
        int reqCrossbow = RecipeHelper.getRecipeAmount(plugin, "palecrossbow", "CROSSBOW", 1);
        int reqEchoShards = RecipeHelper.getRecipeAmount(plugin, "palecrossbow", "ECHO_SHARD", 16);

        // Pale Shards are recognised by PaleShard.isPaleShard rather than by material, so they are
        // counted by a custom loop.
        int shards = countPaleShards(player);
        if (shards < reqShards) {
            missing.add(ChatColor.GRAY + "- " + ChatColor.GRAY + "Pale Shard: " +
                ChatColor.RED + shards + "/" + reqShards);
        }

        // containsAtLeast matches stacks similar to a plain crossbow, while the count shown to the
        // player comes from countItems, which checks the material type only.
        if (!player.getInventory().containsAtLeast(new ItemStack(Material.CROSSBOW), reqCrossbow)) {
            int current = countItems(player, Material.CROSSBOW);
            missing.add(ChatColor.GRAY + "- " + ChatColor.WHITE + "Crossbow: " +
                ChatColor.RED + current + "/" + reqCrossbow);
        }

        if (!player.getInventory().containsAtLeast(new ItemStack(Material.ECHO_SHARD), reqEchoShards)) {
            int current = countItems(player, Material.ECHO_SHARD);
            missing.add(ChatColor.GRAY + "- " + ChatColor.DARK_PURPLE + "Echo Shard: " +
                ChatColor.RED + current + "/" + reqEchoShards);
        }

        // Returning here, before any removal, means nothing is taken unless all three requirements
        // are met at once.
        if (!missing.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Missing items to craft Pale Crossbow:");
            for (String s : missing) {
                player.sendMessage(s);
            }
            return;
        }

        // Remove items
        removePaleShards(player, reqShards);
        // Crossbows and echo shards are removed by AltarManager, while Pale Shards use the local
        // loop below.
        AltarManager.removeItems(player, Material.CROSSBOW, reqCrossbow);
        AltarManager.removeItems(player, Material.ECHO_SHARD, reqEchoShards);

        // Give the Pale Crossbow weapon
        PaleCrossbowWeapon crossbow = plugin.getPaleCrossbowWeapon();
        // When no weapon instance is available, nothing is given, but the Pale King step, the
        // broadcast and the altar removal below still run.
        if (crossbow != null) {
            GiveItemCommand.give(player, crossbow.createWeapon());
        }

        // Make this player the Pale King!
        plugin.getVampireManager().setPaleKing(player);

        // Cursed broadcast to every online player
        for (Player p : Bukkit.getOnlinePlayers()) {
            // Deep evil sounds
            p.playSound(p.getLocation(), Sound.ENTITY_WARDEN_SONIC_BOOM, 0.8f, 0.3f);
            // Every online player hears both sounds. The title after them shows ChatColor.MAGIC
            // text as scrambled characters. Its timings are in ticks: 20 to fade in, 100 to stay
            // and 30 to fade out, which is about 1, 5 and 1.5 seconds at 20 ticks per second.
            p.playSound(p.getLocation(), Sound.ENTITY_WARDEN_HEARTBEAT, 1f, 0.5f);

            // The cursed title that seizes your screen
            p.sendTitle(
                ChatColor.DARK_GRAY + "" + ChatColor.MAGIC + "aaaa" + ChatColor.RESET + ChatColor.GRAY + " ? " + ChatColor.MAGIC + "aaaa",
                ChatColor.DARK_RED + cursedTitle,
                20, 100, 30
            );
        }

        // Chat announcement to the new Pale King
        player.sendMessage("");
        // These chat lines use MiniMessage tags, while the title above uses legacy ChatColor codes
        // for the same text.
        player.sendMessage(miniMessage.deserialize("<dark_gray>" + cursedTitle));
        player.sendMessage(miniMessage.deserialize("<dark_red>You have become the Pale King..."));
        player.sendMessage(miniMessage.deserialize("<gray>Your kills will spread the pale curse."));
        // The empty lines before and after frame the announcement in the chat.
        player.sendMessage("");
        // These two sounds play only for the crafter, on top of the sounds every player got in the
        // broadcast.
        player.playSound(player.getLocation(), Sound.ENTITY_WARDEN_DEATH, 1f, 0.5f);
        player.playSound(player.getLocation(), Sound.AMBIENT_CAVE, 1f, 0.5f);

        // Remove the altar from registry
        AltarManager.removeAltarNear(stand.getLocation(), "Pale Crossbow");
    }

    /**
     * Adds the amount of every inventory slot that PaleShard.isPaleShard accepts. Empty slots from
     * getContents are passed to that check as they are.
     */
    private int countPaleShards(Player player) {
        int count = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (PaleShard.isPaleShard(item)) {
                count += item.getAmount();
            }
        }
        return count;
    }

    /**
     * Takes shards from slots in index order and stops once the amount is met. For example, with
     * stacks of 3 and 4 and an amount of 5, the first stack drops to 0 and the second to 2. The
     * caller has already confirmed that the total is enough.
     */
    private void removePaleShards(Player player, int amount) {
        int remaining = amount;
        for (int i = 0; i < player.getInventory().getSize() && remaining > 0; i++) {
            ItemStack item = player.getInventory().getItem(i);
            if (PaleShard.isPaleShard(item)) {
                int toRemove = Math.min(remaining, item.getAmount());
                item.setAmount(item.getAmount() - toRemove);
                remaining -= toRemove;
            }
        }
    }

    /**
     * Counts by material type alone, skipping null slots, so enchanted or renamed items count too;
     * this only feeds the missing-items message.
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
