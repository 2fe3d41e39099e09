// Stand-in for the Paper server (not the real API).
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerArmorStandManipulateEvent extends PlayerInteractEntityEvent {
    private final EquipmentSlot slot;

    /**
     * playerItem, armorStandItem and hand are discarded, so Bukkit's getPlayerItem,
     * getArmorStandItem and getHand are missing.
     */
    public PlayerArmorStandManipulateEvent(Player who, ArmorStand clickedEntity, ItemStack playerItem, ItemStack armorStandItem, EquipmentSlot slot, EquipmentSlot hand) {
        super(who, clickedEntity, hand);
        this.slot = slot;
    }

    public EquipmentSlot getSlot() { return slot; }

    @Override
    public ArmorStand getRightClicked() {
        return (ArmorStand) clickedEntity;
    }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
