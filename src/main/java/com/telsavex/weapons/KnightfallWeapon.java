package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class KnightfallWeapon extends PlainWeapon {

    public KnightfallWeapon(TelsaVex plugin) {
        super(plugin, "knightfall", "<dark_gray>Knightfall", Material.MACE, 1);
    }

    /**
     * TelsaVex also routes "knightfallmax" here: that command gives the same Knightfall with every
     * non-curse enchantment a mace can take, each at its maximum level.
     */
    @Override
    protected ItemStack createForCommand(Command command) {
        ItemStack item = createWeapon();
        if (!command.getName().equalsIgnoreCase("knightfallmax")) return item;
        for (Enchantment enchantment : Enchantment.values()) {
            if (!enchantment.isCursed() && enchantment.canEnchantItem(item)) {
                item.addUnsafeEnchantment(enchantment, enchantment.getMaxLevel());
            }
        }
        return item;
    }
}
