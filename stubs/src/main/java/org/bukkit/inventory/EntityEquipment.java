// Stand-in for the Paper server (not the real API): what an entity wears and holds.
package org.bukkit.inventory;

public interface EntityEquipment {
    void setItem(EquipmentSlot slot, ItemStack item);

    ItemStack getItem(EquipmentSlot slot);

    default ItemStack getItemInMainHand() { return getItem(EquipmentSlot.HAND); }
    default void setItemInMainHand(ItemStack item) { setItem(EquipmentSlot.HAND, item); }
    default ItemStack getItemInOffHand() { return getItem(EquipmentSlot.OFF_HAND); }
    default void setItemInOffHand(ItemStack item) { setItem(EquipmentSlot.OFF_HAND, item); }
    default ItemStack getHelmet() { return getItem(EquipmentSlot.HEAD); }
    default void setHelmet(ItemStack helmet) { setItem(EquipmentSlot.HEAD, helmet); }
    default ItemStack getChestplate() { return getItem(EquipmentSlot.CHEST); }
    default void setChestplate(ItemStack chestplate) { setItem(EquipmentSlot.CHEST, chestplate); }
    default ItemStack getLeggings() { return getItem(EquipmentSlot.LEGS); }
    default void setLeggings(ItemStack leggings) { setItem(EquipmentSlot.LEGS, leggings); }
    default ItemStack getBoots() { return getItem(EquipmentSlot.FEET); }
    default void setBoots(ItemStack boots) { setItem(EquipmentSlot.FEET, boots); }

    /** Boots, leggings, chestplate, helmet. */
    default ItemStack[] getArmorContents() {
        return new ItemStack[] {getBoots(), getLeggings(), getChestplate(), getHelmet()};
    }

    default void setArmorContents(ItemStack[] items) {
        EquipmentSlot[] slots = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
        for (int i = 0; i < slots.length; i++) setItem(slots[i], items != null && i < items.length ? items[i] : null);
    }

    default void clear() {
        for (EquipmentSlot slot : EquipmentSlot.values()) setItem(slot, null);
    }
}
