/*
 * Ties the inherited AltarCommand behaviour to the VULCAN altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class VulcanAltarCommand extends AltarCommand {
    public VulcanAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.VULCAN);
    }
}
