// Stand-in for the Paper server (not the real API): enchantments with their level ranges and the
// items they take (1.21's supported items, by material name, for the materials the stand-in knows).
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

/**
 * Each constant is built through of, which also records it for values; its supported items are a
 * regular expression over material names.
 */
public abstract class Enchantment {
    private static final List<Enchantment> VALUES = new ArrayList<>();
    // Vanilla's enchantable item tags, as patterns over material names.
    private static final String ARMOR = ".*_(HELMET|CHESTPLATE|LEGGINGS|BOOTS)", HEAD = ".*_HELMET", LEGS = ".*_LEGGINGS",
            FEET = ".*_BOOTS", SWORD = ".*_SWORD", SHARP = ".*_(SWORD|AXE)", WEAPON = ".*_(SWORD|AXE)|MACE", FIRE = ".*_SWORD|MACE",
            MINING = ".*_(PICKAXE|SHOVEL|AXE|HOE)", DURABILITY = ".*_(SWORD|PICKAXE|SHOVEL|AXE|HOE|HELMET|CHESTPLATE|LEGGINGS|BOOTS)|BOW|CROSSBOW|TRIDENT|MACE";
    public static final Enchantment PROTECTION = of("protection", 4, ARMOR), FIRE_PROTECTION = of("fire_protection", 4, ARMOR),
            FEATHER_FALLING = of("feather_falling", 4, FEET), BLAST_PROTECTION = of("blast_protection", 4, ARMOR),
            PROJECTILE_PROTECTION = of("projectile_protection", 4, ARMOR), RESPIRATION = of("respiration", 3, HEAD),
            AQUA_AFFINITY = of("aqua_affinity", 1, HEAD), THORNS = of("thorns", 3, ARMOR), DEPTH_STRIDER = of("depth_strider", 3, FEET),
            FROST_WALKER = of("frost_walker", 2, FEET), BINDING_CURSE = of("binding_curse", 1, ARMOR + "|.*_(HEAD|SKULL)"),
            SHARPNESS = of("sharpness", 5, SHARP), SMITE = of("smite", 5, WEAPON), BANE_OF_ARTHROPODS = of("bane_of_arthropods", 5, WEAPON),
            KNOCKBACK = of("knockback", 2, SWORD), FIRE_ASPECT = of("fire_aspect", 2, FIRE), LOOTING = of("looting", 3, SWORD),
            SWEEPING_EDGE = of("sweeping_edge", 3, SWORD), EFFICIENCY = of("efficiency", 5, MINING), SILK_TOUCH = of("silk_touch", 1, MINING),
            UNBREAKING = of("unbreaking", 3, DURABILITY), FORTUNE = of("fortune", 3, MINING), POWER = of("power", 5, "BOW"),
            PUNCH = of("punch", 2, "BOW"), FLAME = of("flame", 1, "BOW"), INFINITY = of("infinity", 1, "BOW"),
            LUCK_OF_THE_SEA = of("luck_of_the_sea", 3, "FISHING_ROD"), LURE = of("lure", 3, "FISHING_ROD"),
            LOYALTY = of("loyalty", 3, "TRIDENT"), IMPALING = of("impaling", 5, "TRIDENT"), RIPTIDE = of("riptide", 3, "TRIDENT"),
            CHANNELING = of("channeling", 1, "TRIDENT"), MULTISHOT = of("multishot", 1, "CROSSBOW"),
            QUICK_CHARGE = of("quick_charge", 3, "CROSSBOW"), PIERCING = of("piercing", 4, "CROSSBOW"), DENSITY = of("density", 5, "MACE"),
            BREACH = of("breach", 4, "MACE"), WIND_BURST = of("wind_burst", 3, "MACE"), MENDING = of("mending", 1, DURABILITY),
            VANISHING_CURSE = of("vanishing_curse", 1, DURABILITY + "|COMPASS|.*_(HEAD|SKULL)"), SOUL_SPEED = of("soul_speed", 3, FEET),
            SWIFT_SNEAK = of("swift_sneak", 3, LEGS);

    private final String key, supported;
    private final int maxLevel;

    private Enchantment(String key, int maxLevel, String supported) {
        this.key = key;
        this.maxLevel = maxLevel;
        this.supported = supported;
    }

    private static Enchantment of(String key, int maxLevel, String supported) {
        Enchantment e = new Enchantment(key, maxLevel, supported) {
        };
        VALUES.add(e);
        return e;
    }

    public int getMaxLevel() { return maxLevel; }
    public int getStartLevel() { return 1; }
    public boolean isCursed() { return key.endsWith("_curse"); }
    public NamespacedKey getKey() { return new NamespacedKey("minecraft", key); }

    /** As in Paper: whether the item is among the enchantment's supported items. */
    public boolean canEnchantItem(ItemStack item) {
        // Only the material name counts here, while Paper checks the item against the
        // enchantment's supported-items set.
        return item.getType().name().matches(supported);
    }

    @Deprecated
    public static Enchantment[] values() {
        return VALUES.toArray(new Enchantment[0]);
    }

    @Override
    public String toString() {
        return "Enchantment[minecraft:" + key + "]";
    }
}
