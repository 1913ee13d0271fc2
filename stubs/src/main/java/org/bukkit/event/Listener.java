package org.bukkit.event;

/** Stand-in for the Bukkit server API, written for CheatGuard's tests and example. */
public interface Listener {
}
