/*
 * Cancels hits by a player who is too far from the target and counts them under alerts.<player
 * name>.reach in the plugin config. Once the count passes 3, the player is kicked and a message is
 * broadcast; the join handler kicks players whose stored count is already above 3.
 */
package fr.telrario.cheatguard.listeners;

import fr.telrario.cheatguard.Main;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class ReachListeners implements Listener{
	public Main pl;

	public ReachListeners(Main pl) {
		this.pl = pl;
	}
	
	@EventHandler
	public void EntityDamageByEntity(EntityDamageByEntityEvent e) {
		if(e.getDamager() instanceof Player) {
			// The language is read and defaulted before any distance check, so even a hit that is
			// not flagged can write "en" into the config.
			String language = pl.getConfig().getString("language");
			Player damager = (Player) e.getDamager();
			Entity damaged = e.getEntity();
			if(language == null) {
				language = "en";
				pl.getConfig().set("language", "en");
				pl.saveConfig();
			}
			if(damager.getGameMode() == GameMode.SURVIVAL || damager.getGameMode() == GameMode.ADVENTURE) {
				// Measures between the two entities' locations, with a limit of 5.1 blocks in
				// survival and adventure mode; targets 5.2 apart are flagged.
				if(damager.getLocation().distance(damaged.getLocation()) >= 5.1) {
// ALERT PLAYER		
					int alerts = pl.getConfig().getInt("alerts." + damager.getName() + ".reach");
					pl.getConfig().set("alerts." + damager.getName() + ".reach", ++alerts);
					pl.saveConfig();
					System.out.println("[CheatGuard] " + damager.getName() + " +1 alert for Reach.");
					
					// Cancelling removes this hit's damage whatever the alert count is.
					e.setCancelled(true);
					if(alerts > 3) {
						damager.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lReach");
						if(language.equalsIgnoreCase("fr"))
						pl.getServer().broadcastMessage("§e§l" + damager.getName() + " §aa été banni pour §4§lReach");
						else if(language.equalsIgnoreCase("en"))
						pl.getServer().broadcastMessage("§e§l" + damager.getName() + " §ahas been banned for §4§lReach");
					}
				}
			}else if(damager.getGameMode() == GameMode.CREATIVE) {
				// Creative players are allowed 5.75 blocks; spectator mode matches neither branch
				// and is not checked.
				if(damager.getLocation().distance(damaged.getLocation()) >= 5.75) {
// ALERT PLAYER		
					int alerts = pl.getConfig().getInt("alerts." + damager.getName() + ".reach");
					pl.getConfig().set("alerts." + damager.getName() + ".reach", ++alerts);
					pl.saveConfig();
					System.out.println("[CheatGuard] " + damager.getName() + " +1 alert for Reach.");
					
					e.setCancelled(true);
					if(alerts > 3) {
						damager.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lReach");
						if(language.equalsIgnoreCase("fr"))
						pl.getServer().broadcastMessage("§e§l" + damager.getName() + " §aa été banni pour §4§lReach");
						else if(language.equalsIgnoreCase("en"))
						pl.getServer().broadcastMessage("§e§l" + damager.getName() + " §ahas been banned for §4§lReach");
					}
				}
			}
		}
	}
	
	@EventHandler
	public void PlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Same key as the damage handler uses; a count above 3 kicks the player on join without a
		// broadcast.
		int alerts = pl.getConfig().getInt("alerts." + p.getName() + ".reach");
		if(alerts > 3) {
			p.kickPlayer("§c[§4Cheat§e§lGuard§c] §4§lReach");
		}
	}
}
