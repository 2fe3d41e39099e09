/*
 * Ties the inherited AltarCommand behaviour to the KNIGHTFALL altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class KnightfallAltarCommand extends AltarCommand {
    public KnightfallAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.KNIGHTFALL);
    }
}
