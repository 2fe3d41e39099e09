/*
 * Ties the inherited AltarCommand behaviour to the NIGHTPIERCER altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class NightpiercerAltarCommand extends AltarCommand {
    public NightpiercerAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.NIGHTPIERCER);
    }
}
