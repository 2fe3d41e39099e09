/*
 * Forwards /nukezone and its tab completion unchanged to the given NukeZoneSystem session.
 */
package com.telsavex.commands;

import app.features.NukeZoneSystem;

/** /nukezone start [radius]|stop. */
public class NukeZoneCommand extends SessionCommand {

    public NukeZoneCommand(NukeZoneSystem nukeZoneSystem) {
        super(nukeZoneSystem);
    }
}
