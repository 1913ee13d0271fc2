package fr.telrario.cheatguard;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Starts the stand-in server on a new plugins folder, loads the built plug-in through its
 * plugin.yml, lets one player take a step and then rise a whole block four times, and prints the
 * plug-in's config.yml.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		File plugins = Files.createTempDirectory("plugins").toFile();
		Server server = new Server(plugins);
		server.loadPlugin(new File("target/cheatguard-1.0.jar"));
		World world = new World();
		world.setType(0, 63, 0, Material.STONE);
		Player player = server.join("Steve", new Location(world, 0.5, 64, 0.5));
		server.move(player, new Location(world, 0.5, 64, 0.7));
		for(int i = 0; i < 4; i++)
			server.move(player, new Location(world, 0.5, 65, 0.7));
		System.out.print(Files.readString(new File(plugins, "CheatGuard/config.yml").toPath()));
	}
}
