package com.telsavex.commands;

import com.telsavex.TelsaVex;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;

/**
 * /controls switches the sender between click controls and command controls (/ability1,
 * /ability2). Weapons read the choice through BaseWeapon.skipDefaultActivation.
 */
public class ControlsCommand extends PlayerCommand {

    private final TelsaVex plugin;

    public ControlsCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    protected boolean onPlayerCommand(Player player, Command command, String[] args) {
        if (plugin.getCommandControlsManager().toggle(player.getUniqueId())) {
            player.sendMessage(ChatColor.GREEN + "Command controls on: use /ability1 and /ability2 for weapon abilities.");
        } else {
            player.sendMessage(ChatColor.YELLOW + "Command controls off: weapon abilities use clicks again.");
        }
        return true;
    }
}
