/*
 * Drives the plug-in's movement and reach checks end to end and asserts rollbacks, cancelled hits,
 * kicks, broadcasts and alert counts. Each test gets an empty temporary plugins folder, stone
 * under the spawn point and a plug-in loaded from target/classes, which must already hold the
 * built classes and plugin.yml. Alert counts are read from the plug-in's config under
 * alerts.<name>.<check>, and kicks and broadcasts from a buffer that replaces standard output
 * until stop restores it. restart keeps the folder and world but loads a new plug-in instance,
 * which sees only what config.yml holds.
 */
package fr.telrario.cheatguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads the plug-in through plugin.yml into the stand-in server and plays events to it. */
class CheatGuardTest {
	/**
	 * JUnit makes a new empty folder for each test, so no config.yml leaks between tests.
	 */
	@TempDir
	File plugins;
	private final World world = new World();
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final PrintStream out = System.out;
	private Server server;
	private JavaPlugin plugin;

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
		world.setType(0, 63, 0, Material.STONE);
		restart();
	}

	@AfterEach
	void stop() {
		System.setOut(out);
	}

	private void restart() throws Exception {
		server = new Server(plugins);
		plugin = server.loadPlugin(new File("target/classes"));
	}

	private Location at(double x, double y, double z) {
		return new Location(world, x, y, z);
	}

	private Player join(String name) {
		return server.join(name, at(0, 64, 0));
	}

	private int alerts(String path) {
		return plugin.getConfig().getInt("alerts." + path);
	}

	private boolean hit(Player damager, double distance) {
		// The target stands distance blocks along z from spawn, so for a damager still at spawn
		// the gap equals distance.
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(damager, new Entity(at(0, 64, distance)));
		server.getPluginManager().callEvent(hit);
		return hit.isCancelled();
	}

	private String console() {
		return console.toString(StandardCharsets.UTF_8);
	}

	@Test
	void flightRollsBackAndKicksFromTheFourthAlert() {
		Player player = join("Steve");
		// Each one-block rise is expected to be undone to y 64 and counted once; alerts one to
		// three leave the player online, the fourth kicks.
		for(int i = 1; i <= 4; i++) {
			assertTrue(player.isOnline());
			server.move(player, at(0, 65, 0));
			assertEquals(64, player.getLocation().getY());
			assertEquals(i, alerts("Steve.fly"));
		}
		assertFalse(player.isOnline());
		assertTrue(console().contains("Steve was kicked: §c[§4Cheat§e§lGuard§c] §4§lFlight"));
		assertTrue(console().contains("§e§lSteve §ahas been banned for §4§lFlight"));
		assertEquals("en", plugin.getConfig().getString("language"));
	}

	@Test
	void flightLimitAndWhoIsLeftOut() {
		server.move(join("Alex"), at(0, 64.99, 0));
		Player flier = join("Bob");
		flier.setAllowFlight(true);
		server.move(flier, at(0, 65, 0));
		Player rider = join("Carl");
		Vehicle cart = new Vehicle(at(0, 64, 0));
		cart.setPassenger(rider);
		server.move(rider, at(0, 65, 0));
		server.moveVehicle(cart, at(0, 66, 0));
		Boat boat = new Boat(at(0, 64, 0));
		boat.setPassenger(new Entity(at(0, 64, 0)));
		server.moveVehicle(boat, at(0, 65, 0));
		// Null means no alerts section was ever written, so none of these moves counted.
		assertNull(plugin.getConfig().getString("alerts"));
		assertEquals(66, rider.getLocation().getY());
	}

	@Test
	void boatFlightSendsThePassengerBack() {
		Player player = join("Steve");
		Boat boat = new Boat(at(0, 64, 0));
		boat.setPassenger(player);
		// A boat rise of only 0.25 is expected to count and keep the player at y 64.
		server.moveVehicle(boat, at(0, 64.25, 0));
		assertEquals(64, player.getLocation().getY());
		assertEquals(1, alerts("Steve.boatfly"));
	}

	@Test
	void speedOnZAndXSharesOneCounter() {
		Player player = join("Steve");
		server.move(player, at(0, 64, 0.399));
		server.move(player, at(0.399, 64, 0));
		player.setSprinting(true);
		server.move(player, at(0, 64, 0.5));
		server.move(player, at(0.6299, 64, 0.5));
		assertEquals(3, alerts("Steve.speed"));
		// The last step, 0.6299 on x while sprinting, is expected to be undone.
		assertEquals(0, player.getLocation().getX());
	}

	@Test
	void speedOnPackedIceAndOnBothAxesAtOnce() {
		server.move(join("Alex"), at(0.5, 64, 0.5));
		// One step of 0.5 on both x and z counts twice, once per axis.
		assertEquals(2, alerts("Alex.speed"));
		world.setType(0, 63, 0, Material.PACKED_ICE);
		Player flier = join("Steve");
		flier.setAllowFlight(true);
		flier.setFlying(true);
		server.move(flier, at(0, 64, 12));
		server.move(flier, at(0, 64, 11));
		assertEquals(1, alerts("Steve.speed"));
	}

	@Test
	void reachCancelsHitsFromTooFar() {
		assertTrue(hit(join("Steve"), 5.1));
		assertEquals(1, alerts("Steve.reach"));
	}

	@Test
	void reachLimitsByGameMode() {
		Player player = join("Steve");
		// Expected limits: survival 5.0 passes, adventure 5.1 fails, creative allows 5.5 but not
		// 5.75, spectator passes even at 10; only the two cancelled hits count.
		assertFalse(hit(player, 5.0));
		player.setGameMode(GameMode.ADVENTURE);
		assertTrue(hit(player, 5.1));
		player.setGameMode(GameMode.CREATIVE);
		assertFalse(hit(player, 5.5));
		assertTrue(hit(player, 5.75));
		player.setGameMode(GameMode.SPECTATOR);
		assertFalse(hit(player, 10));
		assertEquals(2, alerts("Steve.reach"));
	}

	@Test
	void kickAgainOnJoin() {
		// Preset counts go into the same config object the plug-in reads; 4 kicks on join, 3 does
		// not.
		plugin.getConfig().set("alerts.Steve.speed", 4);
		plugin.getConfig().set("alerts.Alex.reach", 4);
		plugin.getConfig().set("alerts.Bob.fly", 3);
		assertFalse(join("Steve").isOnline());
		assertFalse(join("Alex").isOnline());
		assertTrue(join("Bob").isOnline());
	}

	@Test
	void countsAndLanguageSurviveARestart() throws Exception {
		plugin.getConfig().set("language", "fr");
		// Saved so the restarted plug-in sees fr; the three alerts that follow are left for the
		// plug-in to save.
		plugin.saveConfig();
		Player player = join("Steve");
		for(int i = 0; i < 3; i++)
			server.move(player, at(0, 65, 0));
		restart();
		player = join("Steve");
		server.move(player, at(0, 65, 0));
		assertFalse(player.isOnline());
		assertTrue(console().contains("§e§lSteve §aa été banni pour §4§lFlight"));
	}

	@Test
	void languageChoosesTheBroadcast() {
		// Each player starts at three reach alerts, so the 6-block hit is the fourth and kicks.
		plugin.getConfig().set("alerts.Steve.reach", 3);
		plugin.getConfig().set("alerts.Alex.reach", 3);
		hit(join("Steve"), 6);
		assertEquals("en", plugin.getConfig().getString("language"));
		// An unknown language is expected to still kick but send no broadcast.
		plugin.getConfig().set("language", "de");
		Player alex = join("Alex");
		hit(alex, 6);
		assertFalse(alex.isOnline());
		assertTrue(console().contains("Steve §ahas been banned for §4§lReach"));
		assertFalse(console().contains("Alex §a"));
	}
}
