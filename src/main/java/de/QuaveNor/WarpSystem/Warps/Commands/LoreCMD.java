/*
 * Opens the main lore setup interface for a player who has the warps.modify permission; other
 * senders get an error text instead.
 */
package de.QuaveNor.WarpSystem.Warps.Commands;

import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.Managers.LanguageManager.Message;
import de.QuaveNor.WarpSystem.WarpSystem;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LoreCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Console and other non-player senders get the onlyForPlayers text, and false is returned.
		if(!(sender instanceof Player)) {
			sender.sendMessage(WarpSystem.onlyForPlayers);
			return false;
		}
		Player p = (Player) sender;
		if(!p.hasPermission("warps.modify")) {
			p.sendMessage(LanguageManager.getString(Message.prefix) + LanguageManager.getString(Message.noPerm));
			return false;
		}
		
		// Uses the plugin's shared loreManager, while the listener's handlers each build a new
		// LoreManager.
		WarpSystem.getInstance().loreManager.openMainInterface(p);
		
		return true;
	}

}
