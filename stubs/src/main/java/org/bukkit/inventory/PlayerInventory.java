// Stand-in for the Paper server (not the real API): 36 storage slots (0-8 the hotbar), then boots,
// leggings, chestplate, helmet (36-39) and the off hand (40).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory implements EntityEquipment {
    private final HumanEntity owner;
    private int heldSlot;

    /** Stand-in: every human entity has one. */
    public PlayerInventory(HumanEntity owner) {
        super(owner, InventoryType.PLAYER, 41, "Player");
        this.owner = owner;
    }

    @Override
    protected int storageSize() {
        return 36;
    }

    @Override
    public HumanEntity getHolder() {
        return owner;
    }

    private int slotOf(EquipmentSlot slot) {
        return switch (slot) {
            case HAND -> heldSlot;
            case OFF_HAND -> 40;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
            case BODY -> throw new IllegalArgumentException("Players have no body slot");
        };
    }

    @Override
    public ItemStack getItem(EquipmentSlot slot) {
        ItemStack item = getItem(slotOf(slot));
        return item != null ? item : new ItemStack(Material.AIR, 0);
    }

    @Override
    public void setItem(EquipmentSlot slot, ItemStack item) {
        setItem(slotOf(slot), item);
    }

    @Override
    public ItemStack[] getArmorContents() {
        return new ItemStack[] {getItem(36), getItem(37), getItem(38), getItem(39)};
    }

    public ItemStack[] getExtraContents() {
        return new ItemStack[] {getItem(40)};
    }

    @Override
    public ItemStack getHelmet() { return getItem(39); }
    @Override
    public ItemStack getChestplate() { return getItem(38); }
    @Override
    public ItemStack getLeggings() { return getItem(37); }
    @Override
    public ItemStack getBoots() { return getItem(36); }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldSlot = slot;
    }

    @Override
    public void clear() {
        super.clear();
    }
}
