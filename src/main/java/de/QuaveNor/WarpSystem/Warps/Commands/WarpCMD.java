/*
 * Player-only command that either removes a warp by name after a permission check or opens the
 * main warp menu, reporting each outcome with LanguageManager texts.
 */
package de.QuaveNor.WarpSystem.Warps.Commands;

import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.WarpSystem;
import de.QuaveNor.WarpSystem.Warps.Warp;
import de.QuaveNor.WarpSystem.Warps.WarpManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarpCMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(WarpSystem.onlyForPlayers);
			// Returning false also makes Bukkit show the command's usage text.
			return false;
		}
		
		Player p = (Player) sender;
		
		// "/warps delete <name>" deletes a warp; anything else opens the menu.
		if(args.length > 0 && args[0].equalsIgnoreCase("delete")) {
			if(!p.hasPermission("warps.modify")) {
				// noPerm is sent without the prefix, unlike the other messages here.
				p.sendMessage(LanguageManager.getString(LanguageManager.Message.noPerm));
				return false;
			}
			
			// Only the second argument is used as the name; "/warps delete" alone gets the
			// not-deleted message with an empty name.
			Warp w = args.length > 1 ? WarpSystem.getInstance().warpManager.getWarp(args[1]) : null;
			if(w == null) {
				p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Warp_CouldNotDeleted).replace("%WarpName%", args.length > 1 ? args[1] : ""));
				return true;
			}
			
			WarpSystem.getInstance().warpManager.remove(w);
			// The name comes from the stored warp, not from the argument, so the message shows the
			// warp's own spelling.
			p.sendMessage(WarpManager.prefix + LanguageManager.getString(LanguageManager.Message.Warp_Deleted).replace("%WarpName%", w.getName()));
			return true;
		}
		
		WarpSystem.getInstance().warpManager.openInterface(p, WarpManager.InterfaceType.Main);
		return true;
	}

}
