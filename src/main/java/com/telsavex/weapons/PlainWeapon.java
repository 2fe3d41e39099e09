package com.telsavex.weapons;

import com.telsavex.TelsaVex;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A weapon whose item is fixed by its constructor: name, material, model data and lore. Those whose
 * lore names abilities add them through BaseWeapon's triggers and useAbility.
 */
public abstract class PlainWeapon extends BaseWeapon {
    private final String id;
    private final String name;
    private final Material material;
    private final int customModelData;
    private final List<String> lore;

    protected PlainWeapon(TelsaVex plugin, String id, String name, Material material, int customModelData,
                          String... lore) {
        super(plugin);
        this.id = id;
        this.name = name;
        this.material = material;
        this.customModelData = customModelData;
        this.lore = List.of(lore);
    }

    @Override
    public String getWeaponId() {
        return id;
    }

    @Override
    public String getWeaponName() {
        return name;
    }

    @Override
    public Material getBaseMaterial() {
        return material;
    }

    @Override
    public int getCustomModelData() {
        return customModelData;
    }

    @Override
    public ItemStack createWeapon() {
        return buildWeapon(lore);
    }
}
