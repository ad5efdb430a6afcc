/*
 * Looks up message texts in the "Language" config file that the plugin's file manager provides.
 * getString reads Default_Language, which defaults to English, to choose a language section. It
 * maps the requested Message constant to a key under that section and returns the string with &
 * turned into §. The plugin instance and its file manager must be set up before any call.
 */
package de.QuaveNor.WarpSystem.Managers;

import de.QuaveNor.WarpSystem.Files.FileManager;
import de.QuaveNor.WarpSystem.WarpSystem;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds no state; all work goes through the static getString.
 */
public class LanguageManager {
	
	/**
	 * Each constant needs its own if in getString to be read; a constant without one makes
	 * getString return null. The order of the constants plays no part in the lookup.
	 */
	public static enum Message{
		prefix,
		subPrefix,
		currentLanguage,
		noPerm,
		neededItem,
		/**
		 * Read from the upper-case key ERROR_303.
		 */
		error_303,
		teleportMessage,
		Instant_TeleportMessage,
		Teleport_Dont_Move,
		Teleport_Cancelled,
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
		Preview_Permission,
		Warp_CouldNotDeleted,
		Category_Set,
		Category_Deleted,
		Category_Set_Cancel,
		Category_Delete_Cancel,
		Item_GoBack,
		Lore_Empty,
		Lore_Clearable,
		Lore_Add,
		Lore_Help_Left,
		Lore_Help_Right,
		Lore_Already_Empty,
		Lore_Set;
	}
	
	/**
	 * Re-reads the language file on every call. Keys are "<language>.<Key>": with Default_Language
	 * unset this reads, for example, English.NoPerm.
	 */
	public static String getString(Message m){
		// The same config supplies both the language choice and the message texts, so both must
		// sit in this one file.
		FileManager.ConfigFile f = WarpSystem.getInstance().fileManager.getFile("Language");
		FileConfiguration c = f.getConfig();
		// With Default_Language set to German, Message.noPerm reads German.NoPerm. If a language
		// has no section, every message except currentLanguage comes back null.
		String lang = c.getString("Default_Language", "English");
		
		// Stays null when the key is absent, so callers get null.
		String s = null;
		
		// Returns the language name itself, not a translated text.
		if(m.equals(Message.currentLanguage)) s = c.getString("Default_Language", "English");
		// The ifs run in sequence, but enum constants are distinct, so at most one of them assigns
		// s.
		if(m.equals(Message.prefix)) s = c.getString(lang + ".Prefix", null);
		if(m.equals(Message.subPrefix)) s = c.getString(lang + ".SubPrefix", null);
		if(m.equals(Message.noPerm)) s = c.getString(lang + ".NoPerm", null);
		if(m.equals(Message.neededItem)) s = c.getString(lang + ".NeededItem", null);
		if(m.equals(Message.neededName)) s = c.getString(lang + ".NeededName", null);
		if(m.equals(Message.error_303)) s = c.getString(lang + ".ERROR_303", null);
		
		// The enum names and the keys differ here: teleportMessage reads Teleport and
		// Instant_TeleportMessage reads Teleport_Instantly.
		if(m.equals(Message.teleportMessage)) s = c.getString(lang + ".Teleport", null);
		if(m.equals(Message.Instant_TeleportMessage)) s = c.getString(lang + ".Teleport_Instantly", null);
		if(m.equals(Message.Teleport_Cancelled)) s = c.getString(lang + ".Teleport_Cancelled", null);
		if(m.equals(Message.Teleport_Dont_Move)) s = c.getString(lang + ".Teleport_Dont_Move", null);
		// A lower-case first letter in the enum name becomes upper case in the key, as
		// AlreadyTeleported shows; NoPerm, NeededItem and NotAvailableName follow the same
		// pattern.
		if(m.equals(Message.alreadyTeleported)) s = c.getString(lang + ".AlreadyTeleported", null);
		
		if(m.equals(Message.Warp_Deleted)) s = c.getString(lang + ".Warp_Deleted", null);
		if(m.equals(Message.Warp_CouldNotDeleted)) s = c.getString(lang + ".Warp_CouldNotDeleted", null);
		if(m.equals(Message.Warp_Set)) s = c.getString(lang + ".Warp_Set", null);
		if(m.equals(Message.Warp_Set_Cancel)) s = c.getString(lang + ".Warp_Set_Cancel", null);
		if(m.equals(Message.Warp_Delete_Cancel)) s = c.getString(lang + ".Warp_Delete_Cancel", null);
		if(m.equals(Message.Warp_UnUsed)) s = c.getString(lang + ".Warp_UnUsed", null);
		
		if(m.equals(Message.notAvailableName)) s = c.getString(lang + ".NotAvailableName", null);
		
		// The files_ constants read Files_Help and Files_Reload, with an upper-case F.
		if(m.equals(Message.files_help)) s = c.getString(lang + ".Files_Help", null);
		if(m.equals(Message.files_reload)) s = c.getString(lang + ".Files_Reload", null);
		
		// From here on, most keys match the enum names exactly.
		if(m.equals(Message.NetherStar_Help)) s = c.getString(lang + ".NetherStar_Help", null);
		if(m.equals(Message.NetherStar_Left)) s = c.getString(lang + ".NetherStar_Left", null);
		if(m.equals(Message.NetherStar_ShiftLeft)) s = c.getString(lang + ".NetherStar_ShiftLeft", null);
		if(m.equals(Message.NetherStar_Right)) s = c.getString(lang + ".NetherStar_Right", null);
		if(m.equals(Message.NetherStar_ShiftRight)) s = c.getString(lang + ".NetherStar_ShiftRight", null);
		
		if(m.equals(Message.Preview_Set)) s = c.getString(lang + ".Preview_Set", null);
		if(m.equals(Message.Preview_Delete)) s = c.getString(lang + ".Preview_Delete", null);
		if(m.equals(Message.Preview_Cancel)) s = c.getString(lang + ".Preview_Cancel", null);
		if(m.equals(Message.Preview_Permission)) s = c.getString(lang + ".Preview_Permission", null);
		
		if(m.equals(Message.Category_Set)) s = c.getString(lang + ".Category_Set", null);
		// The config key is Category_Delete, not the enum name Category_Deleted.
		if(m.equals(Message.Category_Deleted)) s = c.getString(lang + ".Category_Delete", null);
		if(m.equals(Message.Category_Set_Cancel)) s = c.getString(lang + ".Category_Set_Cancel", null);
		if(m.equals(Message.Category_Delete_Cancel)) s = c.getString(lang + ".Category_Delete_Cancel", null);
		
		// Item_GoBack sits in this block, although it is not a Lore message.
		if(m.equals(Message.Lore_Add)) s = c.getString(lang + ".Lore_Add", null);
		if(m.equals(Message.Lore_Empty)) s = c.getString(lang + ".Lore_Empty", null);
		if(m.equals(Message.Lore_Clearable)) s = c.getString(lang + ".Lore_Clearable", null);
		if(m.equals(Message.Lore_Help_Left)) s = c.getString(lang + ".Lore_Help_Left", null);
		if(m.equals(Message.Lore_Help_Right)) s = c.getString(lang + ".Lore_Help_Right", null);
		if(m.equals(Message.Lore_Already_Empty)) s = c.getString(lang + ".Lore_Already_Empty", null);
		if(m.equals(Message.Lore_Set)) s = c.getString(lang + ".Lore_Set", null);
		if(m.equals(Message.Item_GoBack)) s = c.getString(lang + ".Item_GoBack", null);
		
		// Lets the file use & for colour codes. Every & is replaced, including ones meant as plain
		// text.
		if(s != null) s = s.replace("&", "§");
		// Can be null, so callers must check before they use the text. For example, "&aWarp set"
		// is returned as "§aWarp set".
		return s;
	}
	
}
