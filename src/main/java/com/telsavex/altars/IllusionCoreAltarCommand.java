/*
 * Ties the inherited AltarCommand behaviour to the ILLUSION_CORE altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class IllusionCoreAltarCommand extends AltarCommand {
    public IllusionCoreAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.ILLUSION_CORE);
    }
}
