/*
 * Ties the inherited AltarCommand behaviour to the BONE_BLADE altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class BoneAltarCommand extends AltarCommand {
    public BoneAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.BONE_BLADE);
    }
}
