package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;

/** Stand-in for the Bukkit server API, written for CheatGuard's tests and example. */
public class Player extends Entity {
	private final String name;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight, flying, sprinting, online = true;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public boolean isFlying() {
		return flying;
	}

	/**
	 * No check here; Bukkit throws when flying is turned on while flight is not allowed.
	 */
	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean isOnline() {
		return online;
	}

	public void kickPlayer(String reason) {
		System.out.println(name + " was kicked: " + reason);
		online = false;
	}
}
