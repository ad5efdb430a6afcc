/*
 * Command that lets a player with warps.modify open the warp setup interface through the plugin's
 * warp manager; console senders get the players-only message.
 */
package de.QuaveNor.Warps;

import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.WarpSystem;
import de.QuaveNor.WarpSystem.Warps.WarpManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetupCMD implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		/* No player sender error message. */
		if(!(sender instanceof Player)){
			sender.sendMessage(WarpSystem.onlyForPlayers);
			// Returning false also makes Bukkit print the command's usage.
			return false;
		}
		Player p = (Player) sender;
		
		/* Permission check: */
		if(!p.hasPermission("warps.modify")){
			p.sendMessage(LanguageManager.getString(LanguageManager.Message.noPerm));
			return false;
		}
		
		/* Open player's Setup view: */
		WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Setup);
		
		return true;
	}

}
