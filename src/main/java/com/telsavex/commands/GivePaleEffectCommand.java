package com.telsavex.commands;

import com.telsavex.TelsaVex;
import com.telsavex.vampire.VampireManager;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * /givepaleeffect <player>: weakens and slows the player for 30 seconds. Pale players are immune
 * (PaleEffectProtection cancels these exact effects for them).
 */
public class GivePaleEffectCommand extends PlayerTargetCommand {

    public static final List<PotionEffect> PALE_EFFECT = List.of(
        new PotionEffect(PotionEffectType.WEAKNESS, 600, 0),
        new PotionEffect(PotionEffectType.SLOWNESS, 600, 0));

    public GivePaleEffectCommand(TelsaVex plugin) {
        super(plugin);
    }

    @Override
    protected void run(CommandSender sender, String name, Player target) {
        // PaleEffectProtection cancels these effects for pale players.
        target.addPotionEffects(PALE_EFFECT);
        if (VampireManager.isPale(target)) {
            sender.sendMessage(ChatColor.YELLOW + target.getName() + " is pale and immune to the pale effect.");
        } else {
            target.sendMessage(ChatColor.GRAY + "The pale drains your strength...");
            sender.sendMessage(ChatColor.GREEN + "Gave the pale effect to " + target.getName() + ".");
        }
    }
}
