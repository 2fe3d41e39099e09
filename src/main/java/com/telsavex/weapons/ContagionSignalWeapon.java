/*
 * Builds a ritual item and starts a ritual when a player uses it on an altar block. createWeapon
 * makes the item stack, tagged with the weapon id under WEAPON_KEY. onPlayerInteract keeps only
 * main-hand right-clicks on a block while holding this item, and accepts only a STRUCTURE_BLOCK as
 * an altar. It then asks the plugin's ContagionSignalManager whether a signal is already active,
 * works out the player's role from scoreboard tags, uses up one item and hands the placement to
 * the manager.
 */
package com.telsavex.weapons;

import app.features.ItemBuilder;

import com.telsavex.TelsaVex;

import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.inventory.ItemStack;

public class ContagionSignalWeapon extends BaseWeapon {
    /**
     * One shared parser turns the MiniMessage markup in the player error messages into text
     * components.
     */
    private static final MiniMessage mm = MiniMessage.miniMessage();

    public ContagionSignalWeapon(TelsaVex plugin) {
        super(plugin);
    }

    @Override
    public String getWeaponId() {
        return "contagionsignal";
    }

    @Override
    public String getWeaponName() {
        return "<gradient:#FF0000:#808080:#FFFFFF>Contagion Signal</gradient>";
    }

    @Override
    public Material getBaseMaterial() {
        return Material.STRIPPED_CRIMSON_HYPHAE;
    }

    @Override
    public int getCustomModelData() {
        return 1;
    }

    @Override
    public ItemStack createWeapon() {
        // The empty strings become blank spacer lines, and the whole list goes through withTooltip
        // before it is set as lore.
        List<String> lore = Arrays.asList(
            "<gray><italic>A piece of unfathomable technology that can change the world as we know it.",
            "",
            "<white>Defend the Contagion Signal for 10 minutes to complete the ritual.",
            "<white>After the 10 minutes is over, there is no going back.",
            "",
            "<green><underlined>Left-Click an Altar to commence the ritual."
        );

        return new ItemBuilder(getBaseMaterial())
            .setDisplayName(nameWithTooltip())
            .setLore(withTooltip(lore))
            .setCustomModelData(getCustomModelData())
            .setUnbreakable(true)
            .setRarity(ItemRarity.EPIC)
            .setStringData(WEAPON_KEY, getWeaponId())
            .build();
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // Bukkit fires this event once for each hand, so keeping only HAND stops one click from
        // being handled twice.
        if (event.getHand() != EquipmentSlot.HAND) return;

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        if (!isThisWeapon(item)) return;

        Block block = event.getClickedBlock();
        if (block == null) return;
        // Only a STRUCTURE_BLOCK counts as an altar. Other blocks get a message, and the event is
        // cancelled so the signal is not set down there as a plain block.
        if (block.getType() != Material.STRUCTURE_BLOCK) {
            player.sendMessage(mm.deserialize("<red>You must place this on an altar block."));
            event.setCancelled(true);
            return;
        }

        // The event is cancelled before the active-signal check, so the block is not placed even
        // when the ritual is refused.
        event.setCancelled(true);

        // Only one signal may be active at a time, and a refused attempt returns before the item
        // is used up.
        if (plugin.getContagionSignalManager().isSignalActive()) {
            player.sendMessage(mm.deserialize("<red>A Contagion Signal is already active!"));
            return;
        }

        // Get player's role from scoreboard tags
        String playerRole = getPlayerRole(player);

        // Consume one item
        item.setAmount(item.getAmount() - 1);

        // Place signal on top of the block (center block coordinate + 1 in Y)
        Location signalLocation = block.getLocation().add(0.5, 1, 0.5);
        // For an altar at (10, 64, -3), the signal goes to (10.5, 65, -2.5), the centre of the
        // block's top face.
        plugin.getContagionSignalManager().placeSignal(player, signalLocation, playerRole);
    }

    private String getPlayerRole(Player player) {
        // Pale tags are checked first, so a player who has both pale and vampire tags counts as
        // pale, and a player with neither counts as human.
        if (player.getScoreboardTags().contains("pale") || player.getScoreboardTags().contains("pale_king")) {
            return "pale";
        }
        if (player.getScoreboardTags().contains("vampire") || player.getScoreboardTags().contains("vampire_king")) {
            return "vampire";
        }
        return "human";
    }
}
