// Stand-in for the Paper server (not the real API).
package org.bukkit.entity;

public class LightningStrike extends Entity {
    protected LightningStrike() {
    }
}
