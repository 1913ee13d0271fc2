package org.bukkit;

/** Stand-in for the Bukkit server API, written for CheatGuard's tests and example. */
public enum Material {
	AIR, ICE, PACKED_ICE, STONE
}
