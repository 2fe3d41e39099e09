/*
 * Ties the inherited AltarCommand behaviour to the CONTAGION_SIGNAL altar type and adds nothing
 * else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class ContagionSignalAltarCommand extends AltarCommand {
    public ContagionSignalAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.CONTAGION_SIGNAL);
    }
}
