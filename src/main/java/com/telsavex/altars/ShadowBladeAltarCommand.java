/*
 * Ties the inherited AltarCommand behaviour to the SHADOW_BLADE altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class ShadowBladeAltarCommand extends AltarCommand {
    public ShadowBladeAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.SHADOW_BLADE);
    }
}
