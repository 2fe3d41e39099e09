// Stand-in for the Paper server (not the real API): entity types, with the stand-in class of each
// type that can be spawned.
package org.bukkit.entity;

import java.util.Locale;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public enum EntityType implements Keyed {
    ITEM(Item.class), EXPERIENCE_ORB(null), AREA_EFFECT_CLOUD(null), ARMOR_STAND(ArmorStand.class),
    ARROW(null), SPECTRAL_ARROW(null), SNOWBALL(Snowball.class), EGG(null), ENDER_PEARL(null),
    FIREBALL(null), SMALL_FIREBALL(null), WITHER_SKULL(null), TRIDENT(null), WIND_CHARGE(null),
    FIREWORK_ROCKET(null), TNT(null), FALLING_BLOCK(null), ITEM_FRAME(null), PAINTING(null),
    BLOCK_DISPLAY(BlockDisplay.class), ITEM_DISPLAY(null), TEXT_DISPLAY(null),
    INTERACTION(null), LIGHTNING_BOLT(LightningStrike.class), END_CRYSTAL(null), MARKER(null),
    ZOMBIE(Zombie.class), SKELETON(null), WITHER_SKELETON(null), CREEPER(null), SPIDER(null),
    ENDERMAN(null), BLAZE(null), WITCH(null), PILLAGER(null), EVOKER(null), VEX(null), PHANTOM(null), SLIME(null),
    WARDEN(Warden.class), WITHER(null), ENDER_DRAGON(null), IRON_GOLEM(null), VILLAGER(null), COW(null),
    PIG(null), SHEEP(null), CHICKEN(null), WOLF(null), HORSE(null), BAT(null), ALLAY(null), BREEZE(null),
    PLAYER(Player.class), UNKNOWN(null);

    private final Class<? extends Entity> clazz;

    EntityType(Class<? extends Entity> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends Entity> getEntityClass() {
        return clazz;
    }

    public boolean isSpawnable() {
        return clazz != null && this != PLAYER;
    }

    public boolean isAlive() {
        return clazz != null && LivingEntity.class.isAssignableFrom(clazz);
    }

    @Override
    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }

    /** Stand-in: the name shown for unnamed entities ("Zombie", "Armor Stand"). */
    String displayName() {
        String n = name().toLowerCase(Locale.ROOT).replace('_', ' ');
        StringBuilder sb = new StringBuilder();
        for (String w : n.split(" ")) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return sb.toString();
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    static EntityType fromEntityClass(Class<?> cls) {
        for (; cls != null; cls = cls.getSuperclass()) {
            for (EntityType t : values()) if (t.clazz == cls) return t;
        }
        return UNKNOWN;
    }

    public static EntityType fromName(String name) {
        for (EntityType t : values()) if (t.name().equalsIgnoreCase(name)) return t;
        return null;
    }
}
