/*
 * Command handler that lets a player with the warps.modify permission open the warp setup
 * interface.
 */
package de.QuaveNor.WarpSystem.Warps;

import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.WarpSystem;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetupCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
		// Console and other non-player senders get a message and false, and Bukkit then also
		// prints the command's usage text.
		if(!(sender instanceof Player)) {
			sender.sendMessage(WarpSystem.onlyForPlayers);
			return false;
		}
		
		Player p = (Player) sender;
		// A missing permission likewise returns false after the no-permission message.
		if(!p.hasPermission("warps.modify")) {
			p.sendMessage(LanguageManager.getString(LanguageManager.Message.noPerm));
			return false;
		}
		
		WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Setup);
		return true;
	}

}
