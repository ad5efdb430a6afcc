/*
 * Plays the click sound at the player's own location, with volume 3 and pitch 1, so only that
 * player hears it.
 */
package de.QuaveNor.WarpSystem.Managers;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundManager {
	
	public static Sound getClickSound() {
		return Sound.CLICK;
	}
	
	public static void playClick(Player p) {
		p.playSound(p.getLocation(), getClickSound(), 3, 1);
	}
}
