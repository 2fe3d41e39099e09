/*
 * Ties the inherited AltarCommand behaviour to the HYPERION_SHARD altar type and adds nothing
 * else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class HyperionShardAltarCommand extends AltarCommand {
    public HyperionShardAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.HYPERION_SHARD);
    }
}
