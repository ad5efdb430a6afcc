/*
 * Handles the file reload command: senders without files.reload get the no-permission message, no
 * argument prints usage with the used label, and "reload" rereads every managed config through
 * FileManager.reloadAll and confirms.
 */
package de.QuaveNor.WarpSystem.Files;

import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.WarpSystem;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class FileCMD implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!sender.hasPermission("files.reload")){
			sender.sendMessage(LanguageManager.getString(LanguageManager.Message.noPerm));
			// Returning false also lets Bukkit show the command's usage text.
			return false;
		}
		if(args.length == 0){
			sender.sendMessage(LanguageManager.getString(LanguageManager.Message.subPrefix) + LanguageManager.getString(LanguageManager.Message.files_help) + " /" + label + " reload");
			return false;
		}
		else{
			// Any other first argument does nothing and still returns true.
			if(args[0].equalsIgnoreCase("reload")){
				WarpSystem.getInstance().fileManager.reloadAll();
				sender.sendMessage(LanguageManager.getString(LanguageManager.Message.subPrefix) + LanguageManager.getString(LanguageManager.Message.files_reload));
			}
		}
		return true;
	}
}
