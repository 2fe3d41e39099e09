/*
 * Ties the inherited AltarCommand behaviour to the PLAYER_TRACKER altar type and adds nothing
 * else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class PlayerTrackerAltarCommand extends AltarCommand {
    public PlayerTrackerAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.PLAYER_TRACKER);
    }
}
