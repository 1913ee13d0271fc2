package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for the Bukkit server API, written for CheatGuard's tests and example. */
public class Vehicle extends Entity {
	public Vehicle(Location location) {
		super(location);
	}
}
