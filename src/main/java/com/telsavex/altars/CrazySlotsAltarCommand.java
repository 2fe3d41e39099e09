/*
 * Ties the inherited AltarCommand behaviour to the CRAZY_SLOTS altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class CrazySlotsAltarCommand extends AltarCommand {
    public CrazySlotsAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.CRAZY_SLOTS);
    }
}
