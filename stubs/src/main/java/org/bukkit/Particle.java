// Stand-in for the Paper server (not the real API): particles. They show nothing, but the data a
// particle needs is checked as on a real server.
package org.bukkit;

public enum Particle {
    DAMAGE_INDICATOR, TOTEM_OF_UNDYING, FLASH, CRIMSON_SPORE, ELECTRIC_SPARK, DUST(DustOptions.class);

    private final Class<?> dataType;

    Particle() {
        this(Void.class);
    }

    Particle(Class<?> dataType) {
        this.dataType = dataType;
    }

    /** What a real server rejects: data missing where needed, or of the wrong type. Not Paper API. */
    void check(Object data) {
        if (dataType == Void.class) return;
        if (data == null) throw new IllegalArgumentException("missing required data " + dataType);
        if (!dataType.isInstance(data)) throw new IllegalArgumentException("data (" + data.getClass() + ") should be " + dataType);
    }

    public static class DustOptions {
        public DustOptions(Color color, float size) {
        }
    }
}
