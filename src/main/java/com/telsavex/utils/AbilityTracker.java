package com.telsavex.utils;

import org.bukkit.event.Listener;

/**
 * Registered as a listener at enable, but nothing in the plug-in says which ability events it
 * should track, so it has no handlers.
 */
public class AbilityTracker implements Listener {
}
