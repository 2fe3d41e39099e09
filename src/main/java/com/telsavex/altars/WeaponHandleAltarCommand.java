/*
 * Ties the inherited AltarCommand behaviour to the WEAPON_HANDLE altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class WeaponHandleAltarCommand extends AltarCommand {
    public WeaponHandleAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.WEAPON_HANDLE);
    }
}
