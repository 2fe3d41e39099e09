/*
 * Ties the inherited AltarCommand behaviour to the NIGHTPIERCER_SHARD altar type, with only this
 * constructor of its own.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class NightpiercerShardAltarCommand extends AltarCommand {
    public NightpiercerShardAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.NIGHTPIERCER_SHARD);
    }
}
