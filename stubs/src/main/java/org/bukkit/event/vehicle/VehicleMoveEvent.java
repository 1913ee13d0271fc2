package org.bukkit.event.vehicle;

import org.bukkit.Location;
import org.bukkit.entity.Vehicle;

/** Stand-in for the Bukkit server API, written for CheatGuard's tests and example. */
public class VehicleMoveEvent {
	private final Vehicle vehicle;
	private final Location from, to;

	public VehicleMoveEvent(Vehicle vehicle, Location from, Location to) {
		this.vehicle = vehicle;
		this.from = from;
		this.to = to;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	public Location getFrom() {
		return from;
	}

	public Location getTo() {
		return to;
	}
}
