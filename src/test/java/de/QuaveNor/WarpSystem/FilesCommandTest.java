/*
 * Tests /files and the language file: edited texts in the data folder's Language.yml must show
 * after a reload or restart, with & codes turned into § and "§8> " in front of files messages.
 * edit writes straight to the file, so nothing changes in game until the plugin reads the file
 * again.
 */
package de.QuaveNor.WarpSystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.QuaveNor.WarpSystem.Managers.LanguageManager;
import de.QuaveNor.WarpSystem.Managers.LanguageManager.Message;
import standin.StandInPlayer;

class FilesCommandTest {
	@TempDir
	File dir;
	
	/** Sets paths in the data folder's Language.yml: path, value, path, value... */
	private static void edit(Host h, Object... pathValue) throws IOException {
		File f = h.data("Language.yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
		// Reads the array in pairs, so an odd length throws on the missing value; a null value
		// removes the path.
		for(int i = 0; i < pathValue.length; i += 2) c.set((String) pathValue[i], pathValue[i + 1]);
		c.save(f);
	}
	
	@Test
	void reloadShowsAChangedTextAndLanguageAtOnceInMessagesAndMenus() throws IOException {
		Host h = new Host(dir);
		StandInPlayer alex = h.join("alex", "warps.modify", "files.reload");
		// Copies every English text, so the new Deutsch section is complete with only two texts
		// changed.
		Map<String, Object> texts = YamlConfiguration.loadConfiguration(h.data("Language.yml")).getConfigurationSection("English").getValues(false);
		texts.put("Files_Reload", "&6Neu geladen");
		texts.put("Warp_UnUsed", "&cFrei");
		edit(h, "Default_Language", "Deutsch", "Deutsch", texts);
		h.cmd(alex, "files reload");
		assertEquals("§8> §6Neu geladen", h.last(alex));
		h.cmd(alex, "setup");
		// Slot 1 of the setup menu must show the new Warp_UnUsed text, so menus also use the
		// reloaded language.
		assertEquals("§cFrei", h.top(alex).getItem(1).getItemMeta().getDisplayName());
	}
	
	@Test
	void filesAnswersTheHelpLineAndNoPermBeforeAnyArgumentAlsoForTheConsole() throws IOException {
		Host h = new Host(dir);
		StandInPlayer alex = h.join("alex", "files.reload"), bob = h.join("bob");
		// A sender with files.reload and no argument gets the help line.
		h.cmd(alex, "files");
		assertEquals("§8> §7Reload the files with /files reload", alex.getMessages().get(0));
		edit(h, "English.NoPerm", "&cNein");
		h.cmd(bob, "files reload");
		// NoPerm was edited before bob's attempt, but he still sees the English default because
		// the file has not been reloaded yet.
		assertEquals("§cYou don't have permission to do that.", bob.getMessages().get(0));
		h.cmd(h.server.getConsoleSender(), "files reload");
		List<String> console = h.server.getConsoleSender().getMessages();
		// The console's reload succeeds and reads the edited file; its last message is the
		// confirmation.
		assertEquals("§8> §7The files were reloaded.", console.get(console.size() - 1));
		bob.clearMessages();
		h.cmd(bob, "files");
		// After the reload, bob lacks files.reload and gets the new NoPerm even without an
		// argument.
		assertEquals("§cNein", bob.getMessages().get(0));
	}
	
	@Test
	void shippedLanguageHoldsEveryKeyAndAChangedTextIsKeptOnRestart() throws IOException {
		Host h = new Host(dir);
		for(Message m : Message.values()) {
			String s = LanguageManager.getString(m);
			// Every message must be loaded, non-empty and free of untranslated & codes.
			assertTrue(s != null && !s.isEmpty() && !s.contains("&"), m + ": " + s);
		}
		// NoPerm is changed and Item_GoBack removed: after restart the change is kept and the
		// missing key comes back as its default.
		edit(h, "English.NoPerm", "&cNein", "English.Item_GoBack", null);
		h.restart();
		assertEquals("§cNein", LanguageManager.getString(Message.noPerm));
		assertEquals("§7Go back", LanguageManager.getString(Message.Item_GoBack));
	}
}
