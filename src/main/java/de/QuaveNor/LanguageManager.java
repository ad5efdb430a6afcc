/*
 * Turns a Message constant into display text read from the "Language" file held by WarpSystem's
 * file manager. The active language comes from "Default_Language", falling back to "English", and
 * most constants read a key under that language's section; with language "German", noPerm reads
 * "German.NoPerm". A key absent from that section gives null. Text that is found has its '&'
 * colour markers rewritten as '§'.
 */
package de.QuaveNor;

import de.QuaveNor.WarpSystem.Files.FileManager;
import de.QuaveNor.WarpSystem.WarpSystem;

import org.bukkit.configuration.file.FileConfiguration;

public class LanguageManager{
	
	/**
	 * Constants are not always spelled like their keys: error_303 reads ERROR_303, teleportMessage
	 * reads Teleport and Category_Deleted reads Category_Delete.
	 */
	public static enum Message{
		prefix,
		subPrefix,
		currentLanguage,
		noPerm,
		neededItem,
		error_303,
		teleportMessage,
		alreadyTeleported,
		Warp_Set,
		Warp_Deleted,
		Warp_Set_Cancel,
		Warp_Delete_Cancel,
		neededName,
		notAvailableName, 
		files_help, 
		files_reload,
		Warp_UnUsed,
		NetherStar_Help,
		NetherStar_Left,
		NetherStar_ShiftLeft,
		NetherStar_Right,
		NetherStar_ShiftRight,
		Preview_Set,
		Preview_Delete,
		Preview_Cancel, 
		Warp_CouldNotDeleted,
		Category_Set,
		Category_Deleted,
		Category_Set_Cancel,
		Category_Delete_Cancel,
	}
	
	/**
	 * The file is fetched from the file manager on every call instead of being kept in a field.
	 * The chain of independent if tests matches exactly one constant per call, so value is set at
	 * most once.
	 */
	public static String getString(Message msg){
		FileManager.ConfigFile file = WarpSystem.getInstance().fileManager.getFile("Language");
		FileConfiguration cfg = file.getConfig();
		
		// The language name is used directly as the top-level section, so it must match a section
		// key exactly, including case.
		String lang = cfg.getString("Default_Language", "English");
		String value = null;
		
		// currentLanguage yields the language name itself rather than a message and gets the same
		// "English" default, so unlike the other constants it never comes back null.
		if(msg.equals(Message.currentLanguage)){
			value = cfg.getString("Default_Language", "English");
		}
		if(msg.equals(Message.subPrefix)){
			value = cfg.getString(lang + ".SubPrefix", null);
		}
		if(msg.equals(Message.prefix)){
			value = cfg.getString(lang + ".Prefix", null);
		}
		if(msg.equals(Message.noPerm)){
			value = cfg.getString(lang + ".NoPerm", null);
		}
		if(msg.equals(Message.neededItem)){
			value = cfg.getString(lang + ".NeededItem", null);
		}
		if(msg.equals(Message.neededName)){
			value = cfg.getString(lang + ".NeededName", null);
		}
		if(msg.equals(Message.error_303)){
			value = cfg.getString(lang + ".ERROR_303", null);
		}
		if(msg.equals(Message.teleportMessage)){
			value = cfg.getString(lang + ".Teleport", null);
		}
		if(msg.equals(Message.alreadyTeleported)){
			value = cfg.getString(lang + ".AlreadyTeleported", null);
		}
		if(msg.equals(Message.Warp_Deleted)){
			value = cfg.getString(lang + ".Warp_Deleted", null);
		}
		if(msg.equals(Message.Warp_CouldNotDeleted)){
			value = cfg.getString(lang + ".Warp_CouldNotDeleted", null);
		}
		if(msg.equals(Message.Warp_Set)){
			value = cfg.getString(lang + ".Warp_Set", null);
		}
		if(msg.equals(Message.Warp_Set_Cancel)){
			value = cfg.getString(lang + ".Warp_Set_Cancel", null);
		}
		if(msg.equals(Message.Warp_Delete_Cancel)){
			value = cfg.getString(lang + ".Warp_Delete_Cancel", null);
		}
		if(msg.equals(Message.Warp_UnUsed)){
			value = cfg.getString(lang + ".Warp_UnUsed", null);
		}
		if(msg.equals(Message.notAvailableName)){
			value = cfg.getString(lang + ".NotAvailableName", null);
		}
		if(msg.equals(Message.files_help)){
			value = cfg.getString(lang + ".Files_Help", null);
		}
		if(msg.equals(Message.files_reload)){
			value = cfg.getString(lang + ".Files_Reload", null);
		}
		if(msg.equals(Message.NetherStar_Help)){
			value = cfg.getString(lang + ".NetherStar_Help", null);
		}
		if(msg.equals(Message.NetherStar_Left)){
			value = cfg.getString(lang + ".NetherStar_Left", null);
		}
		if(msg.equals(Message.NetherStar_ShiftLeft)){
			value = cfg.getString(lang + ".NetherStar_ShiftLeft", null);
		}
		if(msg.equals(Message.NetherStar_Right)){
			value = cfg.getString(lang + ".NetherStar_Right", null);
		}
		if(msg.equals(Message.NetherStar_ShiftRight)){
			value = cfg.getString(lang + ".NetherStar_ShiftRight", null);
		}
		if(msg.equals(Message.Preview_Set)){
			value = cfg.getString(lang + ".Preview_Set", null);
		}
		if(msg.equals(Message.Preview_Delete)){
			value = cfg.getString(lang + ".Preview_Delete", null);
		}
		if(msg.equals(Message.Preview_Cancel)){
			value = cfg.getString(lang + ".Preview_Cancel", null);
		}
		if(msg.equals(Message.Category_Set)){
			value = cfg.getString(lang + ".Category_Set", null);
		}
		// This branch reads the key Category_Delete, not the constant's own name, so language
		// files must use that spelling.
		if(msg.equals(Message.Category_Deleted)){
			value = cfg.getString(lang + ".Category_Delete", null);
		}
		if(msg.equals(Message.Category_Set_Cancel)){
			value = cfg.getString(lang + ".Category_Set_Cancel", null);
		}
		if(msg.equals(Message.Category_Delete_Cancel)){
			value = cfg.getString(lang + ".Category_Delete_Cancel", null);
		}
		
		// A null value is passed back unchanged, so callers must handle a missing key. Otherwise
		// every '&' becomes '§'; for example "&aDone" turns into "§aDone".
		if(value != null){
			value = value.replace("&", "§");
		}
		
		return value;
	}
	
}
