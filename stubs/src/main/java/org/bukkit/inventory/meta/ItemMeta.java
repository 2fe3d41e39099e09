// Stand-in for the Paper server (not the real API): item metadata. Names and lore are kept as
// components; a legacy string set through setDisplayName/setLore reads back exactly as it was set.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;

public class ItemMeta implements Cloneable, PersistentDataHolder, Damageable {
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacySection();
    private Component displayName, itemName;
    private String legacyName;
    private List<Component> lore;
    private List<String> legacyLore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Integer customModelData, maxStackSize, damage;
    private Boolean glintOverride;
    private boolean unbreakable, hideTooltip;
    private ItemRarity rarity;
    private PersistentDataContainer data = new PersistentDataContainer();

    /** Stand-in: items make their own meta (ItemStack#getItemMeta). */
    public ItemMeta() {
    }

    // ---- names and lore ----

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component displayName) {
        this.displayName = displayName;
        this.legacyName = null;
    }

    public String getDisplayName() {
        return legacyName != null ? legacyName : displayName == null ? "" : LEGACY.serialize(displayName);
    }

    public void setDisplayName(String name) {
        this.displayName = name == null ? null : LEGACY.deserialize(name);
        this.legacyName = name;
    }

    public boolean hasItemName() { return itemName != null; }
    public Component itemName() { return itemName; }
    public void itemName(Component name) { this.itemName = name; }
    public String getItemName() { return itemName == null ? "" : LEGACY.serialize(itemName); }
    public void setItemName(String name) { this.itemName = name == null ? null : LEGACY.deserialize(name); }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<Component> lore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void lore(List<? extends Component> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
        this.legacyLore = null;
    }

    public List<String> getLore() {
        if (lore == null) return null;
        if (legacyLore != null) return new ArrayList<>(legacyLore);
        List<String> out = new ArrayList<>();
        for (Component c : lore) out.add(LEGACY.serialize(c));
        return out;
    }

    public void setLore(List<String> lore) {
        if (lore == null) {
            this.lore = null;
            this.legacyLore = null;
            return;
        }
        this.lore = new ArrayList<>();
        for (String line : lore) this.lore.add(LEGACY.deserialize(line));
        this.legacyLore = new ArrayList<>(lore);
    }

    // ---- enchantments ----

    public boolean hasEnchants() { return !enchants.isEmpty(); }
    public boolean hasEnchant(Enchantment ench) { return enchants.containsKey(ench); }
    public int getEnchantLevel(Enchantment ench) { return enchants.getOrDefault(ench, 0); }
    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) return false;
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    public boolean removeEnchant(Enchantment ench) {
        return enchants.remove(ench) != null;
    }

    public void removeEnchantments() {
        enchants.clear();
    }

    public boolean hasConflictingEnchant(Enchantment ench) {
        return false;
    }

    // ---- flags and components ----

    public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(List.of(itemFlags)); }
    public void removeItemFlags(ItemFlag... itemFlags) { List.of(itemFlags).forEach(flags::remove); }
    public Set<ItemFlag> getItemFlags() { return EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : flags); }
    public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }
    public boolean hasCustomModelData() { return customModelData != null; }

    public int getCustomModelData() {
        if (customModelData == null) throw new IllegalStateException("We don't have CustomModelData! Check hasCustomModelData first!");
        return customModelData;
    }

    public void setCustomModelData(Integer data) { this.customModelData = data; }
    public boolean isUnbreakable() { return unbreakable; }
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }
    public boolean hasRarity() { return rarity != null; }

    public ItemRarity getRarity() {
        if (rarity == null) throw new IllegalStateException("We don't have rarity! Check hasRarity first!");
        return rarity;
    }

    public void setRarity(ItemRarity rarity) { this.rarity = rarity; }
    public boolean hasMaxStackSize() { return maxStackSize != null; }
    public int getMaxStackSize() { return maxStackSize == null ? 64 : maxStackSize; }
    public void setMaxStackSize(Integer max) { this.maxStackSize = max; }
    public boolean hasEnchantmentGlintOverride() { return glintOverride != null; }
    public Boolean getEnchantmentGlintOverride() { return glintOverride; }
    public void setEnchantmentGlintOverride(Boolean override) { this.glintOverride = override; }
    public boolean isHideTooltip() { return hideTooltip; }
    public void setHideTooltip(boolean hideTooltip) { this.hideTooltip = hideTooltip; }

    @Override
    public boolean hasDamage() { return damage != null && damage > 0; }
    @Override
    public int getDamage() { return damage == null ? 0 : damage; }
    @Override
    public void setDamage(int damage) { this.damage = damage == 0 ? null : damage; }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta m = (ItemMeta) super.clone();
            m.lore = lore == null ? null : new ArrayList<>(lore);
            m.legacyLore = legacyLore == null ? null : new ArrayList<>(legacyLore);
            m.enchants = new LinkedHashMap<>(enchants);
            m.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
            m.data = new PersistentDataContainer();
            data.copyTo(m.data, true);
            return m;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta m && m.getClass() == getClass() && Objects.equals(m.displayName, displayName)
                && Objects.equals(m.itemName, itemName) && Objects.equals(m.lore, lore) && m.enchants.equals(enchants)
                && m.flags.equals(flags) && Objects.equals(m.customModelData, customModelData)
                && Objects.equals(m.maxStackSize, maxStackSize) && Objects.equals(m.damage, damage)
                && Objects.equals(m.glintOverride, glintOverride) && m.unbreakable == unbreakable
                && m.hideTooltip == hideTooltip && m.rarity == rarity && m.data.equals(data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, customModelData, unbreakable, rarity);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name=" + getDisplayName() + ", lore=" + getLore() + ", enchants=" + enchants
                + ", model=" + customModelData + ", unbreakable=" + unbreakable + ", rarity=" + rarity + ", data=" + data.getKeys() + "}";
    }
}
