// Stand-in for the Paper server (not the real API).
package org.bukkit.entity;

public class Arrow extends AbstractArrow {
    protected Arrow() {
    }
}
