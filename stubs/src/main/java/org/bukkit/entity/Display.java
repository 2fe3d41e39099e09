// Stand-in for the Paper server (not the real API): display entities show nothing here, so what they
// are told to show is not kept.
package org.bukkit.entity;

import org.bukkit.util.Transformation;

public class Display extends Entity {
    protected Display() {
    }

    public void setTransformation(Transformation transformation) {
    }

    public void setBrightness(Brightness brightness) {
    }

    public static final class Brightness {
        public Brightness(int blockLight, int skyLight) {
            if (blockLight < 0 || blockLight > 15 || skyLight < 0 || skyLight > 15) throw new IllegalArgumentException("Light levels must be 0-15");
        }
    }
}
