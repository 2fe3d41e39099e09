/*
 * Ties the inherited AltarCommand behaviour to the STRIKER altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class StrikerAltarCommand extends AltarCommand {
    public StrikerAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.STRIKER);
    }
}
