/*
 * Checks InventoryBuilder's counting and lookups and Timer's measured seconds, with a
 * StandInServer created once for the class in a temporary folder.
 */
package de.QuaveNor.Utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class UtilityHelpersTest {
	@BeforeAll
	static void server(@TempDir File dir) {
		new StandInServer(dir);
	}
	
	@Test
	void inventoryBuilderCountsFilledSlotsUntilFull() {
		Inventory inv = InventoryBuilder.createInventory(9, "§aBox");
		// The title and size passed to createInventory must come back unchanged.
		assertEquals("§aBox", inv.getTitle());
		assertEquals(9, inv.getSize());
		inv.setItem(0, new ItemStack(Material.STONE, 5));
		// An AIR stack counts as empty, and the count is of slots, not items: slot 0 holds five
		// stones yet adds only 1.
		inv.setItem(1, new ItemStack(Material.AIR));
		assertEquals(1, InventoryBuilder.getItemAmount(inv));
		assertFalse(InventoryBuilder.isFull(inv));
		// Overwrites slots 1 to 8, so all nine slots are now filled.
		for(int i = 1; i < 9; i++) inv.setItem(i, new ItemStack(Material.DIRT));
		assertEquals(9, InventoryBuilder.getItemAmount(inv));
		assertTrue(InventoryBuilder.isFull(inv));
	}
	
	@Test
	void inventoryBuilderFindsSlotsUpTo34AndStacksByTypeAndData() {
		Inventory inv = InventoryBuilder.createInventory(36, "Box");
		ItemStack a = new ItemStack(Material.WOOL, 1, (short) 1), b = new ItemStack(Material.WOOL, 1, (short) 14);
		inv.setItem(34, a);
		inv.setItem(35, b);
		assertEquals(34, InventoryBuilder.getSlotOf(inv, a));
		// An item in slot 34 is found, while one in slot 35 gives -1, so the search does not reach
		// the last slot of 36.
		assertEquals(-1, InventoryBuilder.getSlotOf(inv, b));
		// The lookup matches type and data value: data 14 finds b, and data 2 finds nothing.
		assertEquals(b, InventoryBuilder.getItemStack(inv, Material.WOOL, new MaterialData(Material.WOOL, (byte) 14)));
		assertNull(InventoryBuilder.getItemStack(inv, Material.WOOL, new MaterialData(Material.WOOL, (byte) 2)));
	}
	
	/** 1001 ms: a case where seconds * 1000 falls just below the whole milliseconds. */
	@Test
	void timerKeepsSecondsToTheMillisecond() throws InterruptedException {
		Timer t = new Timer();
		long a, b, c, d;
		// Repeats until the clock reads the same just before and after start and stop, so the
		// timer's own readings equal a and c.
		do {
			a = System.currentTimeMillis();
			t.start();
			b = System.currentTimeMillis();
			// Sleeps most of the second, then spins until exactly a + 1001 ms.
			Thread.sleep(990);
			while(System.currentTimeMillis() < a + 1001);
			c = System.currentTimeMillis();
			t.stop();
			d = System.currentTimeMillis();
		} while(a != b || c != d || c != a + 1001);
		assertEquals(1.001, t.getLastStoppedTime());
	}
}
