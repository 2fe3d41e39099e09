// Stand-in for the Paper server (not the real API): item metadata. Names and lore are kept as
// components; a legacy string set through setDisplayName/setLore reads back exactly as it was set.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemRarity;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;

public class ItemMeta implements Cloneable, PersistentDataHolder {
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacySection();
    private Component displayName;
    private String legacyName;
    private List<Component> lore;
    private List<String> legacyLore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Integer customModelData;
    private boolean unbreakable;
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

    public int getEnchantLevel(Enchantment ench) { return enchants.getOrDefault(ench, 0); }
    /**
     * This stub returns a mutable copy in insertion order, so writing to it leaves the meta
     * unchanged; Paper returns an unmodifiable map.
     */
    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) return false;
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    // ---- other components ----

    public void setCustomModelData(Integer data) { this.customModelData = data; }
    public void setUnbreakable(boolean unbreakable) { this.unbreakable = unbreakable; }

    public void setRarity(ItemRarity rarity) { this.rarity = rarity; }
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
                && Objects.equals(m.lore, lore) && m.enchants.equals(enchants) && Objects.equals(m.customModelData, customModelData)
                && m.unbreakable == unbreakable && m.rarity == rarity && m.data.equals(data);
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
