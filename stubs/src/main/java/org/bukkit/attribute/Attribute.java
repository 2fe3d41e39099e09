// Stand-in for the Paper server (not the real API): the attribute types used here (LivingEntity knows their defaults).
package org.bukkit.attribute;

public final class Attribute {
    public static final Attribute MAX_HEALTH = new Attribute(), SCALE = new Attribute(), STEP_HEIGHT = new Attribute();

    private Attribute() {
    }
}
