package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for the Bukkit server API, written for CheatGuard's tests and example. */
public class Entity {
	private Location location;
	private Entity passenger, vehicle;

	public Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** Moves the entity to a copy of the given place, so a server can tell that it was moved. */
	public void teleport(Location l) {
		location = new Location(l.getWorld(), l.getX(), l.getY(), l.getZ());
	}

	public Entity getPassenger() {
		return passenger;
	}

	public void setPassenger(Entity passenger) {
		this.passenger = passenger;
		passenger.vehicle = this;
	}

	public boolean isInsideVehicle() {
		return vehicle != null;
	}
}
