// Stand-in for the Paper server (not the real API).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * One flag stands in for Bukkit's separate useInteractedBlock and useItemInHand results, which
 * have no methods here.
 */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    protected Action action;
    protected Block blockClicked;
    private final EquipmentSlot hand;
    private boolean cancelled;

    /**
     * item and clickedFace are discarded, so Bukkit's getItem, hasItem and getBlockFace are
     * missing.
     */
    public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock, BlockFace clickedFace, EquipmentSlot hand) {
        super(who);
        this.action = action;
        this.blockClicked = clickedBlock;
        this.hand = hand;
        // As in Bukkit: with no block clicked the event starts out "cancelled" (block use denied).
        this.cancelled = clickedBlock == null;
    }

    public Action getAction() { return action; }
    public Block getClickedBlock() { return blockClicked; }
    public EquipmentSlot getHand() { return hand; }

    @Deprecated
    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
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
