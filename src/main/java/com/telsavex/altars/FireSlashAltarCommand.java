/*
 * Ties the inherited AltarCommand behaviour to the FIRE_SLASH altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class FireSlashAltarCommand extends AltarCommand {
    public FireSlashAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.FIRE_SLASH);
    }
}
