package com.telsavex.commands;

import com.telsavex.TelsaVex;
import com.telsavex.weapons.BloodlustWeapon;
import com.telsavex.weapons.CrazySlotsWeapon;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * /ability1 and /ability2 (one instance per slot): for players on command controls, uses that
 * ability of the weapon in the main hand. Bloodlust: 1 = Blood Trail, 2 = Blood Hook; Crazy Slots:
 * 1 = the transform. The abilities keep the gates their click handlers apply: the kill level is
 * checked here as onInteract does, cooldowns inside the ability methods.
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
        BloodlustWeapon bloodlust = plugin.getBloodlustWeapon();
        CrazySlotsWeapon crazySlots = plugin.getCrazySlotsWeapon();

        if (bloodlust.isThisWeapon(hand)) {
            // Same thresholds as BloodlustWeapon.onInteract: Trail at 3 kills, Hook at 5.
            int kills = plugin.getPlayerDataManager().get(player).getBloodlustKills();
            if (kills < (slot == 1 ? 3 : 5)) {
                bloodlust.showKillsInfo(player, kills);
            } else if (slot == 1) {
                bloodlust.useBloodTrail(player);
            } else {
                bloodlust.useBloodHook(player);
            }
        } else if (crazySlots.isThisWeapon(hand)) {
            if (slot == 1) {
                crazySlots.performTransformation(player);
            } else {
                player.sendMessage(ChatColor.RED + "This weapon has no ability " + slot + ".");
            }
        } else {
            player.sendMessage(ChatColor.RED + "The item in your hand has no abilities.");
        }
        return true;
    }
}
