/*
 * Runs the /warps menu on the warps from Host.writeWarps: Spawn in slot 20, and the category Shops
 * in slot 22 holding Market in its slot 12. Players mostly have no permissions. It also covers
 * deleting a warp by command and tab completion, checking titles, slot contents, teleport
 * coordinates, messages and the manager's warp names.
 */
package de.QuaveNor.WarpSystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.QuaveNor.WarpSystem.Utils.ItemBuilder;
import standin.StandInPlayer;

class WarpMenuTest {
	@TempDir
	File dir;
	Host h;
	
	@BeforeEach
	void start() throws Exception {
		Host.writeWarps(dir, "");
		h = new Host(dir);
	}
	
	@Test
	void playerOpensACategoryAndTeleportsToItsWarp() {
		StandInPlayer p = h.join("bob");
		h.cmd(p, "warps");
		assertEquals("§cWarps", h.title(p));
		assertEquals("§bSpawn", h.top(p).getItem(20).getItemMeta().getDisplayName());
		assertEquals(Material.BOOK, h.top(p).getItem(22).getType());
		// Market lives only inside Shops, so the top-level slot 12 holds a filler pane.
		assertEquals(Material.STAINED_GLASS_PANE, h.top(p).getItem(12).getType());
		
		h.click(p, 22);
		assertEquals("§cWarps - Shops", h.title(p));
		assertEquals("§bMarket", h.top(p).getItem(12).getItemMeta().getDisplayName());
		h.click(p, 12);
		// The coordinates are Market's saved location (10, -5), and the menu closes after
		// teleporting.
		assertEquals(10.0, p.getLocation().getX());
		assertEquals(-5.0, p.getLocation().getZ());
		assertEquals("container.crafting", h.title(p));
		assertEquals("§8[§6§lWarps§8] §7You have been teleported to §bMarket§7.", h.last(p));
		assertTrue(h.server.getErrors().isEmpty(), h.server.getErrors().toString());
	}
	
	@Test
	void fillersCornersAndOtherClicksDoNothingAndNothingCanBeTakenOut() {
		StandInPlayer p = h.join("bob");
		h.cmd(p, "warps");
		// Slot 0 is a corner (an iron fence) and slot 1 a filler; the right and shift-left clicks
		// on Spawn are also expected to do nothing.
		h.click(p, 0);
		h.click(p, 1);
		h.click(p, 20, ClickType.RIGHT);
		h.click(p, 20, ClickType.SHIFT_LEFT);
		ItemStack own = ItemBuilder.setLore(new ItemStack(Material.STONE), "§7Found");
		p.getInventory().setItem(22, own);
		// The event names the player's own inventory and its slot 22, where the menu has the Shops
		// book; the title staying "§cWarps" shows that nothing opened.
		h.server.callEvent(new InventoryClickEvent(p.getOpenInventory(), p.getInventory(), 22, 67, ClickType.LEFT));
		assertTrue(h.server.getErrors().isEmpty(), h.server.getErrors().toString());
		assertEquals("§cWarps", h.title(p));
		assertEquals(Material.IRON_FENCE, h.top(p).getItem(0).getType());
		assertEquals(Material.DIAMOND, h.top(p).getItem(20).getType());
		// 0.5 is the spot the player joined at, so no click teleported.
		assertEquals(0.5, p.getLocation().getX());
		assertTrue(p.getMessages().isEmpty());
	}
	
	@Test
	void deleteByCommandNeedsThePermissionAndAKnownName() {
		StandInPlayer bob = h.join("bob");
		h.cmd(bob, "warps delete Spawn");
		assertEquals("§cYou don't have permission to do that.", bob.getMessages().get(0));
		
		StandInPlayer alex = h.join("alex", "warps.modify");
		h.cmd(alex, "warps delete Nope");
		assertEquals("§8[§6§lWarps§8] §cThe warp §bNope §ccould not be deleted.", h.last(alex));
		assertEquals(Arrays.asList("Spawn", "Market"), WarpSystem.getInstance().warpManager.getWarpNames());
		
		// The name is typed in lower case and Market is still deleted, so the lookup ignores case
		// here.
		h.cmd(alex, "warps delete market");
		assertEquals("§8[§6§lWarps§8] §7The warp §bMarket §7was deleted.", h.last(alex));
		assertEquals(Collections.singletonList("Spawn"), WarpSystem.getInstance().warpManager.getWarpNames());
		h.cmd(alex, "warps");
		h.click(alex, 22);
		// With Market gone, the Shops menu shows a filler pane in slot 12.
		assertEquals(Material.STAINED_GLASS_PANE, h.top(alex).getItem(12).getType());
	}
	
	@Test
	void tabCompletionOffersWarpNamesFirstAndAfterDeleteToModifiersOnly() {
		// Names follow the order of Warps.yml. After "delete" only players with warps.modify get
		// names, while plain "warps " offers them to anyone.
		assertEquals(Arrays.asList("Spawn", "Market"), h.server.tabComplete(h.join("alex", "warps.modify"), "warps delete "));
		assertEquals(Collections.emptyList(), h.server.tabComplete(h.join("bob"), "warps delete "));
		assertEquals(Arrays.asList("Spawn", "Market"), h.server.tabComplete(h.join("carl"), "warps "));
	}
	
	@Test
	void theConsoleIsToldTheMenuIsForPlayers() {
		h.cmd(h.server.getConsoleSender(), "warps");
		assertEquals(WarpSystem.onlyForPlayers, h.server.getConsoleSender().getMessages().get(0));
	}
}
