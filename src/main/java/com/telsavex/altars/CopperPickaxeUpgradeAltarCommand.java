/*
 * Ties the inherited AltarCommand behaviour to the COPPER_PICKAXE_UPGRADE altar type, with only
 * this constructor of its own.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class CopperPickaxeUpgradeAltarCommand extends AltarCommand {
    public CopperPickaxeUpgradeAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.COPPER_PICKAXE_UPGRADE);
    }
}
