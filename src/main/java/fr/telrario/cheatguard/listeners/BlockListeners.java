/*
 * Watches player and boat movement, sends players back to where a suspicious move started, and
 * counts each offence in the plugin config under alerts.<player name>.<check>, saving after every
 * increment. When a counter goes above 3, the player is kicked and a message is broadcast in the
 * language set by the "language" config key, which is filled in with "en" when it is absent.
 * Because the counters are kept in the saved config, the join handler can kick players whose
 * stored count is already above 3. The plugin's config is the only state the handlers share.
 */
package fr.telrario.cheatguard.listeners;

import fr.telrario.cheatguard.Main;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.vehicle.VehicleMoveEvent;

public class BlockListeners implements Listener{
	/**
	 * Plugin instance whose config holds the alert counters and the language setting; every
	 * handler reads it, so it must be non-null.
	 */
	public Main pl;
	public BlockListeners(Main pl) {
		this.pl = pl;
	}
	
	
	@EventHandler
	public void onFlyHack(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// Only players who are neither allowed to fly nor flying are checked, and one move event
		// must rise at least a full block: y 64.0 to 65.0 gives 1.0 and trips it.
		if(!p.getAllowFlight() && !p.isFlying() && e.getTo().getY() - e.getFrom().getY() >= 1) {
			// Riding players are skipped here because their height comes from the vehicle; boats
			// get their own check below.
			if(!p.isInsideVehicle()) {
				// Undoes the rise by returning the player to the start of this move before the
				// alert is counted.
				p.teleport(e.getFrom());
// ALERT PLAYER		
				int alerts = pl.getConfig().getInt("alerts." + p.getName() + ".fly");
				pl.getConfig().set("alerts." + p.getName() + ".fly", ++alerts);
				// Writes the config to disk on every alert, so counts survive restarts and the
				// join handler can read them.
				pl.saveConfig();
				System.out.println("[CheatGuard] " + p.getName() + " +1 alert for Flight.");
				
				// Strictly greater than 3, so the fourth alert kicks, while alerts 1 to 3 only
				// roll the move back.
				if(alerts > 3) {
					p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lFlight");
					String language = pl.getConfig().getString("language");
					// A missing language key is set to "en" and saved, so later lookups find a
					// value.
					if(language == null) {
						language = "en";
						pl.getConfig().set("language", "en");
						pl.saveConfig();
					}
					// A language other than fr or en, compared case-insensitively, broadcasts
					// nothing, but the kick still happens.
					if(language.equalsIgnoreCase("fr"))
					pl.getServer().broadcastMessage("§e§l" + p.getName() + " §aa été banni pour §4§lFlight");
					else if(language.equalsIgnoreCase("en"))
					pl.getServer().broadcastMessage("§e§l" + p.getName() + " §ahas been banned for §4§lFlight");
				
				}
			}
		}
	}
	
	@EventHandler
	public void onBoatFlyHack(VehicleMoveEvent e) {
		Vehicle v = e.getVehicle();
		Entity passenger = v.getPassenger();
		// Applies only when the vehicle is a boat and its passenger is a player.
		if(v instanceof Boat && passenger instanceof Player) {
			Player p = (Player) passenger;
			// A boat may rise less than a quarter block per move event, so y 62.0 to 62.3 gives
			// 0.3 and is flagged; the player, not the boat, is teleported back.
			if(e.getTo().getY() - e.getFrom().getY() >= 0.25) {
				p.teleport(e.getFrom());
// ALERT PLAYER		
				int alerts = pl.getConfig().getInt("alerts." + p.getName() + ".boatfly");
				pl.getConfig().set("alerts." + p.getName() + ".boatfly", ++alerts);
				pl.saveConfig();
				System.out.println("[CheatGuard] " + p.getName() + " +1 alert for BoatFly.");
				
				if(alerts > 3) {
					p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lBoatFly");
					String language = pl.getConfig().getString("language");
					if(language == null) {
						language = "en";
						pl.getConfig().set("language", "en");
						pl.saveConfig();
					}
					if(language.equalsIgnoreCase("fr"))
					pl.getServer().broadcastMessage("§e§l" + p.getName() + " §aa été banni pour §4§lBoatFly");
					else if(language.equalsIgnoreCase("en"))
					pl.getServer().broadcastMessage("§e§l" + p.getName() + " §ahas been banned for §4§lBoatFly");
				
				}
			}
		}
	}
	
	@EventHandler
	public void onSpeedHack(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// Decides from flight state, the block under the feet, the block two below the player's
		// block position, and game mode whether the ordinary walking and sprinting limits apply.
		if(!p.isFlying() && p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.ICE || p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.PACKED_ICE && p.getWorld().getBlockAt(new Location(p.getWorld(), p.getLocation().getBlockX(), p.getLocation().getBlockY()-2, p.getLocation().getBlockZ())).getType() != Material.AIR && p.getGameMode() != GameMode.CREATIVE) {
			// Sprinting players get the larger limit.
			if(p.isSprinting()) {
				// Compares the signed Z change of one move event: 10.0 to 10.7 gives 0.7, which is
				// at least 0.6299, so the move is flagged; the counter is the ".speed" one shared
				// by every speed branch.
				if(e.getTo().getZ() - e.getFrom().getZ() >= 0.6299) {
					p.teleport(e.getFrom());
// ALERT PLAYER		
					int alerts = pl.getConfig().getInt("alerts." + p.getName() + ".speed");
					pl.getConfig().set("alerts." + p.getName() + ".speed", ++alerts);
					pl.saveConfig();
					System.out.println("[CheatGuard] " + p.getName() + " +1 alert for Speed.");
					
					if(alerts > 3) {
						p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lSpeed");
						String language = pl.getConfig().getString("language");
						if(language == null) {
							language = "en";
							pl.getConfig().set("language", "en");
							pl.saveConfig();
						}
						if(language.equalsIgnoreCase("fr"))
						pl.getServer().broadcastMessage("§e§l" + p.getName() + " §aa été banni pour §4§lSpeed");
						else if(language.equalsIgnoreCase("en"))
						pl.getServer().broadcastMessage("§e§l" + p.getName() + " §ahas been banned for §4§lSpeed");
					
					}
				}
			}else {
				// Walking limit is 0.399 per move event, so a step of 0.45 in +Z trips it.
				if(e.getTo().getZ() - e.getFrom().getZ() >= 0.399) {
					p.teleport(e.getFrom());
// ALERT PLAYER		
					int alerts = pl.getConfig().getInt("alerts." + p.getName() + ".speed");
					pl.getConfig().set("alerts." + p.getName() + ".speed", ++alerts);
					pl.saveConfig();
					System.out.println("[CheatGuard] " + p.getName() + " +1 alert for Speed.");
					
					if(alerts > 3) {
						p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lSpeed");
						String language = pl.getConfig().getString("language");
						if(language == null) {
							language = "en";
							pl.getConfig().set("language", "en");
							pl.saveConfig();
						}
						if(language.equalsIgnoreCase("fr"))
						pl.getServer().broadcastMessage("§e§l" + p.getName() + " §aa été banni pour §4§lSpeed");
						else if(language.equalsIgnoreCase("en"))
						pl.getServer().broadcastMessage("§e§l" + p.getName() + " §ahas been banned for §4§lSpeed");
					
					}
				}
			}
			
		}else if(p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.PACKED_ICE){
			// Reached only when the first condition fails and the player stands on packed ice; the
			// limit then becomes 12 blocks of Z change per event.
			if(e.getTo().getZ() - e.getFrom().getZ() >= 12) {
				p.teleport(e.getFrom());
// ALERT PLAYER		
				int alerts = pl.getConfig().getInt("alerts." + p.getName() + ".speed");
				pl.getConfig().set("alerts." + p.getName() + ".speed", ++alerts);
				pl.saveConfig();
				System.out.println("[CheatGuard] " + p.getName() + " +1 alert for Speed.");
				
				if(alerts > 3) {
					p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lSpeed");
					String language = pl.getConfig().getString("language");
					if(language == null) {
						language = "en";
						pl.getConfig().set("language", "en");
						pl.saveConfig();
					}
					if(language.equalsIgnoreCase("fr"))
					pl.getServer().broadcastMessage("§e§l" + p.getName() + " §aa été banni pour §4§lSpeed");
					else if(language.equalsIgnoreCase("en"))
					pl.getServer().broadcastMessage("§e§l" + p.getName() + " §ahas been banned for §4§lSpeed");
				
				}
			}
		}
	}
	
	/**
	 * Same rules as the Z check but on the X axis, with the same ".speed" counter, so one move
	 * that exceeds both limits adds two alerts.
	 */
	@EventHandler
	public void onSpeedHackX(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if(!p.isFlying() && p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.ICE || p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != Material.PACKED_ICE && p.getWorld().getBlockAt(new Location(p.getWorld(), p.getLocation().getBlockX(), p.getLocation().getBlockY()-2, p.getLocation().getBlockZ())).getType() != Material.AIR && p.getGameMode() != GameMode.CREATIVE) {
			if(p.isSprinting()) {
				if(e.getTo().getX() - e.getFrom().getX() >= 0.6299) {
					p.teleport(e.getFrom());
// ALERT PLAYER		
					int alerts = pl.getConfig().getInt("alerts." + p.getName() + ".speed");
					pl.getConfig().set("alerts." + p.getName() + ".speed", ++alerts);
					pl.saveConfig();
					System.out.println("[CheatGuard] " + p.getName() + " +1 alert for Speed.");
					
					if(alerts > 3) {
						p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lSpeed");
						String language = pl.getConfig().getString("language");
						if(language == null) {
							language = "en";
							pl.getConfig().set("language", "en");
							pl.saveConfig();
						}
						if(language.equalsIgnoreCase("fr"))
						pl.getServer().broadcastMessage("§e§l" + p.getName() + " §aa été banni pour §4§lSpeed");
						else if(language.equalsIgnoreCase("en"))
						pl.getServer().broadcastMessage("§e§l" + p.getName() + " §ahas been banned for §4§lSpeed");
					
					}
				}
			}else {
				if(e.getTo().getX() - e.getFrom().getX() >= 0.399) {
					p.teleport(e.getFrom());
// ALERT PLAYER		
					int alerts = pl.getConfig().getInt("alerts." + p.getName() + ".speed");
					pl.getConfig().set("alerts." + p.getName() + ".speed", ++alerts);
					pl.saveConfig();
					System.out.println("[CheatGuard] " + p.getName() + " +1 alert for Speed.");
					
					if(alerts > 3) {
						p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lSpeed");
						String language = pl.getConfig().getString("language");
						if(language == null) {
							language = "en";
							pl.getConfig().set("language", "en");
							pl.saveConfig();
						}
						if(language.equalsIgnoreCase("fr"))
						pl.getServer().broadcastMessage("§e§l" + p.getName() + " §aa été banni pour §4§lSpeed");
						else if(language.equalsIgnoreCase("en"))
						pl.getServer().broadcastMessage("§e§l" + p.getName() + " §ahas been banned for §4§lSpeed");
					
					}
				}
			}
		}else if(p.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.PACKED_ICE){
			if(e.getTo().getX() - e.getFrom().getX() >= 12) {
				p.teleport(e.getFrom());
// ALERT PLAYER		
				int alerts = pl.getConfig().getInt("alerts." + p.getName() + ".speed");
				pl.getConfig().set("alerts." + p.getName() + ".speed", ++alerts);
				pl.saveConfig();
				System.out.println("[CheatGuard] " + p.getName() + " +1 alert for Speed.");
				
				if(alerts > 3) {
					p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lSpeed");
					String language = pl.getConfig().getString("language");
					if(language == null) {
						language = "en";
						pl.getConfig().set("language", "en");
						pl.saveConfig();
					}
					if(language.equalsIgnoreCase("fr"))
					pl.getServer().broadcastMessage("§e§l" + p.getName() + " §aa été banni pour §4§lSpeed");
					else if(language.equalsIgnoreCase("en"))
					pl.getServer().broadcastMessage("§e§l" + p.getName() + " §ahas been banned for §4§lSpeed");
				
				}
			}
		}
	}
	
	/**
	 * Kicks a player whose stored fly, boatfly or speed count is above 3, without a broadcast;
	 * this handler does not reset any counter.
	 */
	@EventHandler
	public void PlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		int flyAlerts = pl.getConfig().getInt("alerts." + p.getName() + ".fly");
		int boatFlyAlerts = pl.getConfig().getInt("alerts." + p.getName() + ".boatfly");
		int speedAlerts = pl.getConfig().getInt("alerts." + p.getName() + ".speed");
		if(flyAlerts > 3) {
			p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lFlight");
		}
		if(boatFlyAlerts > 3) {
			p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lBoatFly");
		}
		if(speedAlerts > 3) {
			p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lSpeed");
		}
	}
}
