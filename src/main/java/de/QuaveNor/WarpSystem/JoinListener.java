/*
 * Sends players who hold the "warps.update" permission an update notice and a one-time delayed
 * request to rate the plugin, either when they join or, through onReload, for everyone online at
 * that moment. The update notice goes out immediately and only while WarpSystem.updateAvailable is
 * set. The rating request is scheduled 200 ticks later. The "Rating" config file is shared state
 * keyed by player name: a name whose entry is true is never asked again.
 */
package de.QuaveNor.WarpSystem;

import de.QuaveNor.WarpSystem.Files.FileManager;
import de.QuaveNor.WarpSystem.Warps.WarpManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener{
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		final Player p = e.getPlayer();
		// Players without the permission get neither the update notice nor the rating request.
		if(!p.hasPermission("warps.update")) return;
		
		FileManager.ConfigFile file = WarpSystem.getInstance().fileManager.getFile("Rating");
		FileConfiguration config = file.getConfig();
		
		// A missing entry reads as false, so a name seen for the first time gets the request. The
		// key is the player name, so a player who changes name is asked again.
		if(!config.getBoolean(p.getName(), false)){
			Bukkit.getScheduler().runTaskLater(WarpSystem.getInstance(), new Runnable() {
				
				@Override
				public void run() {
					p.sendMessage("");
					p.sendMessage("");
					p.sendMessage(WarpManager.prefix + "§aPlease §alet §ame §aknow §awhat §ayou §athink §aabout §amy §aplugin. §aRate §ait §aon §b§nhttps://www.spigotmc.org/resources/warpsystem-gui.29595/");
					p.sendMessage("");
					p.sendMessage("");
					
					FileManager.ConfigFile file = WarpSystem.getInstance().fileManager.getFile("Rating");
					FileConfiguration config = file.getConfig();
					
					// The flag is written and saved only after the message is sent, so later joins
					// and reloads skip this player.
					config.set(p.getName(), true);
					file.saveConfig();
				}
			}, 200L);
		}
		
		if(WarpSystem.updateAvailable){
			p.sendMessage("");
			p.sendMessage("");
			p.sendMessage(WarpManager.prefix + "§aA new update is available §8[§bv"+WarpSystem.getInstance().updateChecker.getVersion() + "§8]§a. Download it on §b§nhttps://www.spigotmc.org/resources/warpsystem-gui.29595/history");
			p.sendMessage("");
			p.sendMessage("");
		}
	}

	/**
	 * This is not annotated as an event handler, so it only runs when called directly. It repeats
	 * the join logic for every online player, but sends the update notice before checking the
	 * rating flag. The config is read once, before the loop.
	 */
	public void onReload(){
		FileManager.ConfigFile file = WarpSystem.getInstance().fileManager.getFile("Rating");
		FileConfiguration config = file.getConfig();
		
		for(Player p : Bukkit.getOnlinePlayers()){
			if(!p.hasPermission("warps.update")) continue;
			
			if(WarpSystem.updateAvailable){
				p.sendMessage("");
				p.sendMessage("");
				p.sendMessage(WarpManager.prefix + "§aA new update is available §8[§bv"+WarpSystem.getInstance().updateChecker.getVersion() + "§8]§a. Download it on §b§nhttps://www.spigotmc.org/resources/warpsystem-gui.29595/history");
				p.sendMessage("");
				p.sendMessage("");
			}
			
			if(!config.getBoolean(p.getName(), false)){
				Bukkit.getScheduler().runTaskLater(WarpSystem.getInstance(), new Runnable() {
					
					@Override
					public void run() {
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage(WarpManager.prefix + "§aPlease §alet §ame §aknow §awhat §ayou §athink §aabout §amy §aplugin. §aRate §ait §aon §b§nhttps://www.spigotmc.org/resources/warpsystem-gui.29595/");
						p.sendMessage("");
						p.sendMessage("");
						
						FileManager.ConfigFile file = WarpSystem.getInstance().fileManager.getFile("Rating");
						FileConfiguration config = file.getConfig();
						
						config.set(p.getName(), true);
						file.saveConfig();
					}
				}, 200L);
			}
		}
		
	}
}
