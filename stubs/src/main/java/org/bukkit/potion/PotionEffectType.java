// Stand-in for the Paper server (not the real API): the potion effect types used here.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SPEED = of("SPEED"), SLOWNESS = of("SLOWNESS"), STRENGTH = of("STRENGTH"),
            WEAKNESS = of("WEAKNESS"), GLOWING = of("GLOWING");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    private static PotionEffectType of(String name) {
        return new PotionEffectType(name) {
        };
    }

    @Deprecated
    public String getName() {
        return name;
    }
}
