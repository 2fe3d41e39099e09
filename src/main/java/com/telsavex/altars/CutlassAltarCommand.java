/*
 * Ties the inherited AltarCommand behaviour to the CUTLASS altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class CutlassAltarCommand extends AltarCommand {
    public CutlassAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.CUTLASS);
    }
}
