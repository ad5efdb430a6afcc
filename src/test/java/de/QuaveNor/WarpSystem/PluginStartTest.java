/*
 * Starts the plug-in in an empty folder and checks what it writes. Language.yml must hold the same
 * keys at every depth as the bundled resource, and Config.yml and the three memory files must
 * exist. The test then runs the four commands, adds a warp straight through the manager and
 * expects stopping the server to save that warp.
 */
package de.QuaveNor.WarpSystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.QuaveNor.WarpSystem.Warps.Category;
import standin.StandInPlayer;

class PluginStartTest {
	@TempDir
	File dir;
	
	@Test
	void enablesWithItsFilesAnswersItsCommandsAndSavesOnStop() throws Exception {
		Host h = new Host(dir);
		// "UTF8" is the JDK's alias for UTF-8, so the bundled file is read as UTF-8.
		YamlConfiguration shipped = YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/Language.yml"), "UTF8"));
		YamlConfiguration written = YamlConfiguration.loadConfiguration(h.data("Language.yml"));
		assertEquals(shipped.getKeys(true), written.getKeys(true));
		for(String f : new String[] {"Config.yml", "Memory/Warps.yml", "Memory/Categories.yml", "Memory/Rating.yml"})
			assertTrue(h.data(f).isFile(), f);
		
		StandInPlayer p = h.join("alex", "warps.modify", "files.reload");
		h.cmd(p, "warps");
		assertEquals("§cWarps", h.title(p));
		h.cmd(p, "setup");
		assertEquals("§cSetup", h.title(p));
		h.cmd(p, "lore");
		assertEquals("§cLore", h.title(p));
		h.cmd(p, "files");
		// /files with no argument is expected to list usage lines, one of which ends in " /files
		// reload".
		assertTrue(p.getMessages().stream().anyMatch(m -> m.endsWith(" /files reload")));
		
		// The cast to Category picks which addWarp overload takes the null category.
		WarpSystem.getInstance().warpManager.addWarp("Spawn", (Category) null, p.getLocation(), new ItemStack(Material.DIAMOND), 20);
		h.server.stop();
		assertEquals(20, YamlConfiguration.loadConfiguration(h.data("Memory/Warps.yml")).getInt("Spawn.Slot"));
		assertTrue(h.server.getErrors().isEmpty(), h.server.getErrors().toString());
	}
}
