package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for the Bukkit server API, written for CheatGuard's tests and example. */
public class Boat extends Vehicle {
	public Boat(Location location) {
		super(location);
	}
}
