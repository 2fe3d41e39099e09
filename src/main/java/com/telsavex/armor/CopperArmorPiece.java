package com.telsavex.armor;

import app.features.ItemBuilder;

import com.telsavex.TelsaVex;
import com.telsavex.items.GiveItemCommand;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

/**
 * One piece of the copper armor: a diamond piece named in gold. The plug-in registers each piece
 * as a command that gives it and as a listener (with no handlers of its own).
 */
public abstract class CopperArmorPiece extends GiveItemCommand implements Listener {
    private final Material material;
    private final String name;

    protected CopperArmorPiece(TelsaVex plugin, Material material, String name) {
        super(plugin, ChatColor.GOLD + name);
        this.material = material;
        this.name = name;
    }

    public ItemStack createArmor() {
        return new ItemBuilder(material).setDisplayName("<gold>" + name).build();
    }

    @Override
    public ItemStack createItem() {
        return createArmor();
    }
}
