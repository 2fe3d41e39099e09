/*
 * Ties the inherited AltarCommand behaviour to the ECLIPSE_SWORD altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class EclipseSwordAltarCommand extends AltarCommand {
    public EclipseSwordAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.ECLIPSE_SWORD);
    }
}
