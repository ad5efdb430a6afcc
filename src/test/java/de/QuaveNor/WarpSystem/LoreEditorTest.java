/*
 * Drives the /lore editor. Each test writes warps in which Market carries the lore "§fOld", starts
 * a Host, joins alex with warps.modify and opens /lore. Clicks go to the menu, and Host.name types
 * into the anvil and takes its output. The tests check titles, item types in slots, the lore list
 * of the item in slot 1 or 20, and the last message. One test restarts and expects the new lore in
 * /warps, /setup and /lore alike.
 */
package de.QuaveNor.WarpSystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;

/** The anvil's drop listener stays with the first server of the JVM: the test that drops runs first. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoreEditorTest {
	/**
	 * P is the chat prefix of every message; SET is the answer after each change that is expected
	 * to succeed.
	 */
	static final String P = "§8[§6§lWarps§8] ", SET = P + "§7The lore was changed.";
	@TempDir
	File dir;
	Host h;
	StandInPlayer alex;
	
	@BeforeEach
	void start() throws Exception {
		// The extra lines follow Market's Slot line in Warps.yml, so the lore belongs to Market,
		// not Spawn.
		Host.writeWarps(dir, "  Lore:\n  - §fOld\n");
		h = new Host(dir);
		alex = h.join("alex", "warps.modify");
		h.cmd(alex, "lore");
	}
	
	/**
	 * Reads the lore from the open menu; getLore() gives null once the lore is cleared, which
	 * several asserts rely on.
	 */
	List<String> lore(int slot) {
		return h.top(alex).getItem(slot).getItemMeta().getLore();
	}
	
	@Test
	@Order(1)
	void addedLinesShowInTheMenusAndComeBackAfterARestart() {
		assertEquals("§cLore", h.title(alex));
		assertEquals(Material.BOOK, h.top(alex).getItem(22).getType());
		// Market sits inside the category Shops, so slot 12 of the top-level menu shows only a
		// filler pane.
		assertEquals(Material.STAINED_GLASS_PANE, h.top(alex).getItem(12).getType());
		h.click(alex, 20);
		assertEquals("§cEdit Lore", h.title(alex));
		// Slot 4 opens the anvil. Its input item (slot 0) must not be droppable, even 2 ticks
		// later, while an ordinary diamond still drops.
		h.click(alex, 4);
		alex.hold(h.top(alex).getItem(0).clone());
		assertTrue(alex.drop().isCancelled());
		h.server.tick(2);
		assertTrue(alex.drop().isCancelled());
		alex.hold(new ItemStack(Material.DIAMOND));
		assertFalse(alex.drop().isCancelled());
		h.name(alex, "Hello");
		assertEquals(SET, h.last(alex));
		assertEquals("§cEdit Lore", h.title(alex));
		h.click(alex, 4);
		h.name(alex, "&aGreen");
		// Plain text gets "§f" in front, and "&" codes become "§" codes; the water bucket in slot
		// 7 appears once there is lore.
		assertEquals(Arrays.asList("§fHello", "§aGreen"), lore(1));
		assertEquals(Material.WATER_BUCKET, h.top(alex).getItem(7).getType());
		assertTrue(h.server.getErrors().isEmpty(), h.server.getErrors().toString());
		
		h = h.restart();
		alex = h.join("alex", "warps.modify");
		// Spawn is in slot 20 in all three menus, so one check per menu shows the lore came back
		// from the files.
		for(String menu : new String[] {"warps", "setup", "lore"}) {
			h.cmd(alex, menu);
			assertEquals(Arrays.asList("§fHello", "§aGreen"), lore(20), menu);
		}
		assertTrue(h.server.getErrors().isEmpty(), h.server.getErrors().toString());
	}
	
	@Test
	void categoryLeftClickEditsItsLoreRightClickOpensItsWarpsWithABackDoor() {
		// A left click on the category edits the category's own lore; slot 1 then shows its book.
		h.click(alex, 22);
		assertEquals(Material.BOOK, h.top(alex).getItem(1).getType());
		h.click(alex, 4);
		h.name(alex, "&bCat");
		assertEquals(SET, h.last(alex));
		h.click(alex, 4);
		// Empty text still adds a line, holding only "§f".
		h.name(alex, "");
		assertEquals(Arrays.asList("§bCat", "§f"), lore(1));
		// The water bucket clears the whole lore at once, leaving null, and slot 7 then shows a
		// plain bucket.
		h.click(alex, 7);
		assertNull(lore(1));
		assertEquals(Material.BUCKET, h.top(alex).getItem(7).getType());
		
		h.cmd(alex, "lore");
		// A right click opens the warps of the category under the same "§cLore" title, with a door
		// in slot 36 that leads back.
		h.click(alex, 22, ClickType.RIGHT);
		assertEquals("§cLore", h.title(alex));
		assertEquals(Material.STAINED_GLASS_PANE, h.top(alex).getItem(20).getType());
		assertEquals(Material.WOOD_DOOR, h.top(alex).getItem(36).getType());
		h.click(alex, 12);
		assertEquals("§cEdit Lore", h.title(alex));
		assertEquals(Material.EMERALD, h.top(alex).getItem(1).getType());
		h.cmd(alex, "lore");
		h.click(alex, 22, ClickType.RIGHT);
		h.click(alex, 36);
		assertEquals(Material.DIAMOND, h.top(alex).getItem(20).getType());
		assertEquals(Material.BOOK, h.top(alex).getItem(22).getType());
	}
	
	@Test
	void theWaterBucketClearsTheLoreAndThePlainBucketSaysItIsEmpty() {
		h.click(alex, 22, ClickType.RIGHT);
		h.click(alex, 12);
		assertEquals(Arrays.asList("§fOld"), lore(1));
		// A right click on the bucket is expected to change nothing; only the left click clears.
		h.click(alex, 7, ClickType.RIGHT);
		assertEquals(Arrays.asList("§fOld"), lore(1));
		h.click(alex, 7);
		assertEquals(SET, h.last(alex));
		assertNull(lore(1));
		// The manager's Market item loses its lore too, not only the item shown in the menu.
		assertNull(WarpSystem.getInstance().warpManager.getWarp("Market").getItem().getItemMeta().getLore());
		h.click(alex, 7);
		assertEquals(P + "§cThe lore is already empty.", h.last(alex));
		// The buckets are only icons in the menu; none may end up in the player's own inventory.
		assertFalse(alex.getInventory().contains(Material.WATER_BUCKET) || alex.getInventory().contains(Material.BUCKET));
	}
	
	@Test
	void othersAreRefused() {
		StandInPlayer bob = h.join("bob");
		h.cmd(bob, "lore");
		assertEquals(P + "§cYou don't have permission to do that.", bob.getMessages().get(0));
		// Without permission no menu opens, so the title is that of the player's own inventory
		// view.
		assertEquals("container.crafting", h.title(bob));
		h.cmd(h.server.getConsoleSender(), "lore");
		assertEquals(WarpSystem.onlyForPlayers, h.server.getConsoleSender().getMessages().get(0));
	}
}
