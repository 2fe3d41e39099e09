/*
 * Ties the inherited AltarCommand behaviour to the WITHERBONE altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class WitherboneAltarCommand extends AltarCommand {
    public WitherboneAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.WITHERBONE);
    }
}
