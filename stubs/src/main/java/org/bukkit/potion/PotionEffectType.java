// Stand-in for the Paper server (not the real API): the potion effect types used here.
package org.bukkit.potion;

public abstract class PotionEffectType {
    private static final PotionEffectTypeCategory GOOD = PotionEffectTypeCategory.BENEFICIAL, BAD = PotionEffectTypeCategory.HARMFUL;
    public static final PotionEffectType SPEED = of("SPEED", GOOD), SLOWNESS = of("SLOWNESS", BAD), STRENGTH = of("STRENGTH", GOOD),
            WEAKNESS = of("WEAKNESS", BAD), GLOWING = of("GLOWING", PotionEffectTypeCategory.NEUTRAL), REGENERATION = of("REGENERATION", GOOD),
            ABSORPTION = of("ABSORPTION", GOOD), WITHER = of("WITHER", BAD), POISON = of("POISON", BAD), BLINDNESS = of("BLINDNESS", BAD);

    private final String name;
    private final PotionEffectTypeCategory category;

    private PotionEffectType(String name, PotionEffectTypeCategory category) {
        this.name = name;
        this.category = category;
    }

    private static PotionEffectType of(String name, PotionEffectTypeCategory category) {
        return new PotionEffectType(name, category) {
        };
    }

    public PotionEffectTypeCategory getCategory() {
        return category;
    }

    @Deprecated
    public String getName() {
        // This stub returns the constant's own name, such as SLOWNESS; Paper returns older names
        // for some types, such as SLOW.
        return name;
    }
}
