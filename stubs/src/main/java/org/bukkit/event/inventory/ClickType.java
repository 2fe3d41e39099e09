// Stand-in for the Paper server (not the real API).
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT, RIGHT, NUMBER_KEY, SWAP_OFFHAND;

    public boolean isShiftClick() {
        return this == SHIFT_LEFT;
    }
}
