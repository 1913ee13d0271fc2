package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server API and for the few things a server does that a plug-in needs:
 * loading a plug-in through its plugin.yml, players joining, players and vehicles moving.
 */
public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcastMessage(String message) {
		System.out.println(message);
	}

	/** Loads a plug-in jar or class folder: plugin.yml names the plug-in and its main class. */
	public JavaPlugin loadPlugin(File jarOrFolder) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jarOrFolder.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		Class<?> main = Class.forName((String) description.get("main"), true, loader);
		JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name, Location at) {
		Player player = new Player(name, at);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** The event sees the player still at from; the player then stands at to unless a handler moved it. */
	public void move(Player player, Location to) {
		Location from = player.getLocation();
		pluginManager.callEvent(new PlayerMoveEvent(player, from, to));
		if(player.getLocation() == from)
			player.teleport(to);
	}

	/** The vehicle goes to to, and its passenger with it unless a handler moved the passenger. */
	public void moveVehicle(Vehicle vehicle, Location to) {
		Entity passenger = vehicle.getPassenger();
		Location seat = passenger == null ? null : passenger.getLocation();
		pluginManager.callEvent(new VehicleMoveEvent(vehicle, vehicle.getLocation(), to));
		vehicle.teleport(to);
		if(passenger != null && passenger.getLocation() == seat)
			passenger.teleport(to);
	}
}
