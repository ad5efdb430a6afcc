/*
 * Sends a highlighted update notice to joining players who hold the "warps.update" permission,
 * using the static update flag on WarpSystem and the version reported by its update checker.
 */
package de.QuaveNor;

import de.QuaveNor.WarpSystem.WarpSystem;
import de.QuaveNor.WarpSystem.Warps.WarpManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener{
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		
		if(!player.hasPermission("warps.update")){
			return;
		}
		
		// Only the flag's value at the moment of joining counts; if it is still false then, this
		// player gets nothing for this join.
		if(WarpSystem.updateAvailable){
			player.sendMessage("");
			player.sendMessage("");
			player.sendMessage(WarpManager.prefix + "§aA new update is available §8[§bv" + WarpSystem.getInstance().updateChecker.getVersion() + "§8]§a. Download it on §b§nhttps://www.spigotmc.org/resources/warpsystem-gui.29595/history");
			player.sendMessage("");
			player.sendMessage("");
		}
	}
}
