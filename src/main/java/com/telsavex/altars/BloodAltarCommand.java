/*
 * Ties the inherited AltarCommand behaviour to the BLOODLUST altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class BloodAltarCommand extends AltarCommand {
    public BloodAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.BLOODLUST);
    }
}
