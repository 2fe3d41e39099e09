/*
 * Ties the inherited AltarCommand behaviour to the ECHO altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class EchoAltarCommand extends AltarCommand {
    public EchoAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.ECHO);
    }
}
