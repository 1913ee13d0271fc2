package fr.telrario.cheatguard;

import fr.telrario.cheatguard.listeners.BlockListeners;
import fr.telrario.cheatguard.listeners.ReachListeners;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class, named in plugin.yml: registers the movement and reach listeners.
 */
public class Main extends JavaPlugin{
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new BlockListeners(this), this);
		getServer().getPluginManager().registerEvents(new ReachListeners(this), this);
	}
}
