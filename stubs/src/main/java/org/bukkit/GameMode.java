package org.bukkit;

/** Stand-in for the Bukkit server API, written for CheatGuard's tests and example. */
public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
