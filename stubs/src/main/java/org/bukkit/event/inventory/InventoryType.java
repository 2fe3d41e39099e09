// Stand-in for the Paper server (not the real API).
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27), WORKBENCH(10), CRAFTING(5), PLAYER(41), CREATIVE(9);

    private final int size;

    InventoryType(int defaultSize) {
        this.size = defaultSize;
    }

    public int getDefaultSize() {
        return size;
    }

    public enum SlotType {
        RESULT, CRAFTING, ARMOR, CONTAINER, QUICKBAR, OUTSIDE
    }
}
