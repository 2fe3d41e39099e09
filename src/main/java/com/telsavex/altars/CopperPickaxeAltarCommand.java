/*
 * Ties the inherited AltarCommand behaviour to the COPPER_PICKAXE altar type and adds nothing
 * else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class CopperPickaxeAltarCommand extends AltarCommand {
    public CopperPickaxeAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.COPPER_PICKAXE);
    }
}
