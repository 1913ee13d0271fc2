package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/** Stand-in for the Bukkit server API: a world is a block type per block position, AIR where none was set. */
public class World {
	private final Map<List<Integer>, Material> types = new HashMap<>();

	public Block getBlockAt(Location l) {
		return new Block(this, l.getBlockX(), l.getBlockY(), l.getBlockZ());
	}

	public Material getType(int x, int y, int z) {
		return types.getOrDefault(List.of(x, y, z), Material.AIR);
	}

	public void setType(int x, int y, int z, Material type) {
		types.put(List.of(x, y, z), type);
	}
}
