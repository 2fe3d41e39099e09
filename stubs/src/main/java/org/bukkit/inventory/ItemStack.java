// Stand-in for the Paper server (not the real API): a stack of items with its meta. The meta class
// follows the material (heads and skulls get SkullMeta).
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    protected ItemStack() {
        this(Material.AIR, 0);
    }

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        if (type == null) throw new IllegalArgumentException("Material cannot be null");
        this.type = type;
        this.amount = amount;
    }

    private static ItemMeta newMeta(Material type) {
        if (type.isAir()) return null;
        // Only head and skull materials get a meta subclass in this stub; Paper gives many other
        // materials their own meta classes too, such as potions, books, leather armour and
        // banners.
        return type.name().matches(".*_(HEAD|SKULL)") ? new SkullMeta() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    public boolean isEmpty() {
        return type.isAir() || amount <= 0;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public ItemMeta getItemMeta() {
        return meta == null ? newMeta(type) : meta.clone();
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.equals(newMeta(type));
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (type.isAir()) return false;
        ItemMeta fresh = newMeta(type);
        if (!fresh.getClass().isInstance(itemMeta)) return false;
        meta = itemMeta.clone();
        return true;
    }

    // ---- enchantments ----

    public Map<Enchantment, Integer> getEnchantments() {
        return getItemMeta() == null ? Map.of() : getItemMeta().getEnchants();
    }

    public int getEnchantmentLevel(Enchantment ench) {
        return meta == null ? 0 : meta.getEnchantLevel(ench);
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        ItemMeta m = getItemMeta();
        // On an air stack getItemMeta gives null, so this stub throws a NullPointerException here,
        // unlike Bukkit, which leaves an air stack without enchantments.
        m.addEnchant(ench, level, true);
        setItemMeta(m);
    }

    // ---- comparison ----

    /** Same type and meta; the amount is not compared. */
    public boolean isSimilar(ItemStack stack) {
        if (stack == null) return false;
        if (stack == this) return true;
        return type == stack.type && Objects.equals(hasItemMeta() ? meta : null, stack.hasItemMeta() ? stack.meta : null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack s && s.amount == amount && isSimilar(s);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, hasItemMeta() ? meta : null);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack s = (ItemStack) super.clone();
            if (meta != null) s.meta = meta.clone();
            return s;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
