/*
 * Resolves the altar type from the first argument and the ingredient by a case-insensitive match
 * against that type's ingredient keys. When an amount is given, it stores it through
 * RecipeHelper.setRecipeAmount and refreshes the hologram of each altar stand AltarManager finds
 * with that type. Either way it ends by reading the amount back through getRecipeAmount and
 * reporting it, with the type's built-in default as the fallback. So a set echoes the value now
 * stored, and a plain lookup shows either the configured or the default amount.
 */
package com.telsavex.commands;

import app.features.RecipeHelper;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager;
import com.telsavex.altars.AltarManager.AltarType;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * /altarconfig <recipe> <ingredient> [amount]: shows or sets how many of an ingredient an altar
 * recipe takes. New amounts are saved to config.yml, apply from the next craft attempt and show on
 * the labels of that recipe's altars.
 */
public class ConfigCommand implements CommandExecutor, TabCompleter {

    private final TelsaVex plugin;

    public ConfigCommand(TelsaVex plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Two arguments look an amount up and three set it; any other count gets the usage line.
        if (args.length < 2 || args.length > 3) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " <recipe> <ingredient> [amount]");
            return true;
        }
        AltarType type = AltarType.byId(args[0]);
        if (type == null) {
            sender.sendMessage(ChatColor.RED + "Unknown recipe: " + args[0]);
            return true;
        }
        // The key keeps the spelling it has in the ingredient map. For example, typing "diamond"
        // still finds "DIAMOND", and both the stored amount and the reply use "DIAMOND".
        String key = type.ingredients.keySet().stream().filter(k -> k.equalsIgnoreCase(args[1])).findFirst().orElse(null);
        if (key == null) {
            sender.sendMessage(ChatColor.RED + "Unknown ingredient for " + type.recipeId + ": " + args[1]);
            return true;
        }
        if (args.length == 3) {
            // Text that does not parse falls back to -1, so it gets the same error as a negative
            // number; 0 is accepted.
            int amount = PlayerCommand.parseIntOr(args[2], -1);
            if (amount < 0) {
                sender.sendMessage(ChatColor.RED + "The amount must be a whole number of 0 or more.");
                return true;
            }
            // Nothing has been saved before this line, so each failed check above leaves the
            // configuration untouched.
            RecipeHelper.setRecipeAmount(plugin, type.recipeId, key, amount);
            // Altars already standing show the new amount on their label too.
            Bukkit.getWorlds().forEach(world -> AltarManager.altarsIn(world).stream()
                    .filter(stand -> AltarManager.typeOf(stand) == type)
                    .forEach(stand -> AltarManager.refreshHologram(plugin, stand, type.name, type.colour, type.recipeId, 0)));
        }
        // This also runs after a set, so the reply shows the amount as it now reads back; setting
        // 3 replies with 3.
        int amount = RecipeHelper.getRecipeAmount(plugin, type.recipeId, key, type.ingredients.get(key));
        sender.sendMessage(ChatColor.GOLD + type.recipeId + " " + ChatColor.GRAY + key + ": " + ChatColor.WHITE + amount);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return PlayerCommand.startingWith(AltarType.ids(), args[0]);
        }
        // The second argument is completed only when the first names a known type; otherwise
        // nothing is offered.
        AltarType type = AltarType.byId(args[0]);
        if (args.length == 2 && type != null) {
            // The key set is copied into a List because startingWith takes one.
            return PlayerCommand.startingWith(List.copyOf(type.ingredients.keySet()), args[1]);
        }
        return List.of();
    }
}
