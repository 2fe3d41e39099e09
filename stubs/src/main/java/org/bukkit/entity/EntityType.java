// Stand-in for the Paper server (not the real API): the entity types of the stand-in's entity classes.
package org.bukkit.entity;

import java.util.Locale;

public enum EntityType {
    ITEM(Item.class), ARMOR_STAND(ArmorStand.class), SNOWBALL(Snowball.class), BLOCK_DISPLAY(BlockDisplay.class),
    LIGHTNING_BOLT(LightningStrike.class), ZOMBIE(Zombie.class), WARDEN(Warden.class), ARROW(Arrow.class), FIREBALL(Fireball.class),
    BAT(Bat.class), PLAYER(Player.class), UNKNOWN(null);

    private final Class<? extends Entity> clazz;

    EntityType(Class<? extends Entity> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends Entity> getEntityClass() {
        return clazz;
    }

    /** Stand-in: the name shown for unnamed entities ("Zombie", "Armor Stand"). */
    String displayName() {
        String n = name().toLowerCase(Locale.ROOT).replace('_', ' ');
        StringBuilder sb = new StringBuilder();
        for (String w : n.split(" ")) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return sb.toString();
    }

    static EntityType fromEntityClass(Class<?> cls) {
        for (; cls != null; cls = cls.getSuperclass()) {
            for (EntityType t : values()) if (t.clazz == cls) return t;
        }
        return UNKNOWN;
    }
}
