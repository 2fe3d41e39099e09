/*
 * Ties the inherited AltarCommand behaviour to the COPPER_HELMET altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class CopperHelmetAltarCommand extends AltarCommand {
    public CopperHelmetAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.COPPER_HELMET);
    }
}
