/*
 * Passes the BanZoneSystem to SessionCommand; this class adds only the constructor.
 */
package com.telsavex.commands;

import com.telsavex.systems.BanZoneSystem;

/** /banzone start [radius]|stop. */
public class BanZoneCommand extends SessionCommand {

    public BanZoneCommand(BanZoneSystem banZoneSystem) {
        super(banZoneSystem);
    }
}
