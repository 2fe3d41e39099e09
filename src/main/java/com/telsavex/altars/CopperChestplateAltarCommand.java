/*
 * Ties the inherited AltarCommand behaviour to the COPPER_CHESTPLATE altar type and adds nothing
 * else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class CopperChestplateAltarCommand extends AltarCommand {
    public CopperChestplateAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.COPPER_CHESTPLATE);
    }
}
