/*
 * Ties the inherited AltarCommand behaviour to the EARTH_GAUNTLET altar type and adds nothing
 * else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class EarthGauntletAltarCommand extends AltarCommand {
    public EarthGauntletAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.EARTH_GAUNTLET);
    }
}
