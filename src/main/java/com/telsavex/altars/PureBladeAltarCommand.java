/*
 * Ties the inherited AltarCommand behaviour to the PURE_BLADE altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class PureBladeAltarCommand extends AltarCommand {
    public PureBladeAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.PURE_BLADE);
    }
}
