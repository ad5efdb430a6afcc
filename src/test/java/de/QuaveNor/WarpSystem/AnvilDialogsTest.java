/*
 * Drives AnvilManager's naming and permission dialogs for a player holding warps.modify, and
 * checks the messages sent and the preview that follows. Each dialog gets a click built from the
 * setup menu at a chosen slot, and the preview's title and its item in slot 4 must carry that slot
 * and the entered name. Both tests end by asserting the server recorded no errors.
 */
package de.QuaveNor.WarpSystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.QuaveNor.WarpSystem.Managers.AnvilManager;
import de.QuaveNor.WarpSystem.Warps.Category;
import standin.StandInPlayer;

class AnvilDialogsTest {
	/**
	 * P is the prefix the dialog messages start with; TAKEN is the refusal for a name already in
	 * use.
	 */
	static final String P = "§8[§6§lWarps§8] ", TAKEN = P + "§cThis name is already taken.";
	@TempDir
	File dir;
	Host h;
	StandInPlayer p;
	Category shops;
	
	@BeforeEach
	void start() throws Exception {
		Host.writeWarps(dir, "");
		h = new Host(dir);
		p = h.joinHolding("alex", Material.GOLD_INGOT, "warps.modify");
		// Shops must exist after setup, since later dialogs refuse or reuse that name.
		shops = WarpSystem.getInstance().warpManager.getCategory("Shops");
	}
	
	/** A click on the setup menu's slot, as a menu would hand it to a dialog. */
	InventoryClickEvent menuClick(int slot) {
		h.cmd(p, "setup");
		// The slot is passed as both slot and raw slot, with a left click on the setup menu's top
		// inventory.
		return new InventoryClickEvent(p.getOpenInventory(), h.top(p), slot, slot, ClickType.LEFT);
	}
	
	void type(String text, String title, String name) {
		// The anvil must be open before the text goes in, and the preview must have replaced it
		// afterwards.
		assertEquals("AnvilGUI", h.title(p));
		h.name(p, text);
		assertEquals(title, h.title(p));
		assertEquals(name, h.top(p).getItem(4).getItemMeta().getDisplayName());
	}
	
	@Test
	void namingDialogsCheckTheNameAndGoOnToTheSetPreviewForTheSlot() {
		AnvilManager.openAnvilGUI_Type_Warp(p, menuClick(30));
		// An empty name gets a prompt, and an existing warp name gets TAKEN.
		h.name(p, "");
		assertEquals(P + "§cPlease type a name.", h.last(p));
		h.name(p, "Market");
		assertEquals(TAKEN, h.last(p));
		type("Home", "§cWarp - Preview [30]", "§bHome");
		// A click on slot 3 of the preview stores the warp at the menu click's slot, 30.
		h.click(p, 3);
		assertEquals(30, WarpSystem.getInstance().warpManager.getWarp("Home").getSlot());
		AnvilManager.openAnvilGUI_Type_Warp(p, menuClick(20));
		type("Spawn", "§cWarp - Preview [20]", "§bSpawn");
		
		AnvilManager.openAnvilGUI_Type_Category(p, menuClick(24));
		// The assertions expect Shops to be refused at slot 24 but accepted at slot 22.
		h.name(p, "Shops");
		assertEquals(TAKEN, h.last(p));
		AnvilManager.openAnvilGUI_Type_Category(p, menuClick(22));
		type("Shops", "§cCategory - Preview [22]", "§bShops");
		
		AnvilManager.openAnvilGUI_Type_CategoryWarp(p, menuClick(13), shops);
		h.name(p, "Spawn");
		assertEquals(TAKEN, h.last(p));
		AnvilManager.openAnvilGUI_Type_CategoryWarp(p, menuClick(12), shops);
		// A category warp's preview name adds §7@ and the category name after the warp name.
		type("Market", "§cWarp-Category - Preview [12]", "§bMarket§7@Shops");
		assertTrue(h.server.getErrors().isEmpty(), h.server.getErrors().toString());
	}
	
	@Test
	void permissionDialogsShowThePermissionOnThePreviewForTheSameNameAndSlot() {
		AnvilManager.openAnvilGUI_Type_Warp_Permission(p, menuClick(20), "Spawn", 20);
		type("warps.spawn", "§cWarp - Preview [20]", "§bSpawn");
		// The permission appears as the second lore line under the label; an empty permission
		// leaves the item with no lore.
		assertEquals(Arrays.asList("§7Permission:", "warps.spawn"), h.top(p).getItem(4).getItemMeta().getLore());
		AnvilManager.openAnvilGUI_Type_Category_Permission(p, menuClick(22), "Shops", 22);
		type("", "§cCategory - Preview [22]", "§bShops");
		assertNull(h.top(p).getItem(4).getItemMeta().getLore());
		AnvilManager.openAnvilGUI_Type_CategoryWarp_Permission(p, menuClick(12), shops, "Market", 12);
		type("shop", "§cWarp-Category - Preview [12]", "§bMarket§7@Shops");
		assertEquals(Arrays.asList("§7Permission:", "shop"), h.top(p).getItem(4).getItemMeta().getLore());
		// The preview keeps the GOLD_INGOT material that was passed to joinHolding.
		assertEquals(Material.GOLD_INGOT, h.top(p).getItem(4).getType());
		assertTrue(h.server.getErrors().isEmpty(), h.server.getErrors().toString());
	}
}
