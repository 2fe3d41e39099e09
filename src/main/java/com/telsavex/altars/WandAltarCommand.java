/*
 * Ties the inherited AltarCommand behaviour to the WAND altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class WandAltarCommand extends AltarCommand {
    public WandAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.WAND);
    }
}
