// Stand-in for the Paper server (not the real API): the meta of heads and skulls.
package org.bukkit.inventory.meta;

import java.util.Objects;
import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {
    private OfflinePlayer owner;

    /** Stand-in: made for head and skull items. */
    public SkullMeta() {
    }

    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(((SkullMeta) o).owner == null ? null : ((SkullMeta) o).owner.getUniqueId(),
                owner == null ? null : owner.getUniqueId());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
