package org.bukkit.block;

/** Stand-in for the Bukkit server API, written for CheatGuard's tests and example. */
public enum BlockFace {
	DOWN(0, -1, 0);

	final int x, y, z;

	BlockFace(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
