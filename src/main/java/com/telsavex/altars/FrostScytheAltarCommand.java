/*
 * Ties the inherited AltarCommand behaviour to the FROST_SCYTHE altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class FrostScytheAltarCommand extends AltarCommand {
    public FrostScytheAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.FROST_SCYTHE);
    }
}
