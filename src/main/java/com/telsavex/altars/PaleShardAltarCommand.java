/*
 * Ties the inherited AltarCommand behaviour to the PALE_SHARD altar type and adds nothing else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class PaleShardAltarCommand extends AltarCommand {
    public PaleShardAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.PALE_SHARD);
    }
}
