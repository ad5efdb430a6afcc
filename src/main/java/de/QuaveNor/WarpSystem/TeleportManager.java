/*
 * Moves a player to a warp's location and then tells them so, putting the warp's name into the
 * teleport message after the shared prefix.
 */
package de.QuaveNor.WarpSystem;

import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.Warps.Warp;
import de.QuaveNor.WarpSystem.Warps.WarpManager;

import org.bukkit.entity.Player;

public class TeleportManager {
	
	public static void teleport(Player p, Warp w) {
		p.teleport(w.getLocation());
		p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.teleportMessage).replace("%WarpName%", w.getName()));
	}
}
