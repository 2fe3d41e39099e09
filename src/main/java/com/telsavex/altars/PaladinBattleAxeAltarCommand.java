/*
 * Ties the inherited AltarCommand behaviour to the PALADIN_BATTLE_AXE altar type and adds nothing
 * else.
 */
package com.telsavex.altars;

import com.telsavex.TelsaVex;
import com.telsavex.altars.AltarManager.AltarType;

public class PaladinBattleAxeAltarCommand extends AltarCommand {
    public PaladinBattleAxeAltarCommand(TelsaVex plugin) {
        super(plugin, AltarType.PALADIN_BATTLE_AXE);
    }
}
