/*
 * Ties the inherited AltarCommand behaviour to the WINDWEAVER altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class WindweaverAltarCommand extends AltarCommand {
    public WindweaverAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.WINDWEAVER);
    }
}
