/*
 * Ties the inherited AltarCommand behaviour to the HYPERION altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class HyperionAltarCommand extends AltarCommand {
    public HyperionAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.HYPERION);
    }
}
