/*
 * Passes /deathmatch and its tab completion straight to the given Deathmatch session.
 */
package com.telsavex.commands;

import com.telsavex.sessions.Deathmatch;

/** /deathmatch start|stop. */
public class DeathmatchCommand extends SessionCommand {

    public DeathmatchCommand(Deathmatch deathmatch) {
        super(deathmatch);
    }
}
