/*
 * Ties the inherited AltarCommand behaviour to the PALE_CROSSBOW altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class PaleCrossbowAltarCommand extends AltarCommand {
    public PaleCrossbowAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.PALE_CROSSBOW);
    }
}
