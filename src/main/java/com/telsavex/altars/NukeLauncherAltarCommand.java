/*
 * Ties the inherited AltarCommand behaviour to the NUKE_LAUNCHER altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class NukeLauncherAltarCommand extends AltarCommand {
    public NukeLauncherAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.NUKE_LAUNCHER);
    }
}
