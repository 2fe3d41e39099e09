package com.telsavex.commands;

import com.telsavex.TelsaVex;
import com.telsavex.weapons.BaseWeapon;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * /ability1 and /ability2 (one instance per slot): for players on command controls, uses that
 * ability of the weapon in the main hand (BaseWeapon.useAbility), with the gates its click
 * handlers apply.
 */
public class AbilityCommand extends PlayerCommand {

    private final TelsaVex plugin;
    private final int slot;

    public AbilityCommand(TelsaVex plugin, int slot) {
        this.plugin = plugin;
        this.slot = slot;
    }

    @Override
    protected boolean onPlayerCommand(Player player, Command command, String[] args) {
        if (!plugin.getCommandControlsManager().isEnabled(player.getUniqueId())) {
            player.sendMessage(ChatColor.RED + "You are on click controls. Use /controls to switch to command controls.");
            return true;
        }
        ItemStack hand = player.getInventory().getItemInMainHand();
        for (BaseWeapon weapon : plugin.getWeapons()) {
            if (!weapon.isThisWeapon(hand)) continue;
            if (!weapon.useAbility(player, slot)) {
                player.sendMessage(ChatColor.RED + "This weapon has no ability " + slot + ".");
            }
            return true;
        }
        player.sendMessage(ChatColor.RED + "The item in your hand has no abilities.");
        return true;
    }
}
