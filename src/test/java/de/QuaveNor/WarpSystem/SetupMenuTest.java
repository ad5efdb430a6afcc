/*
 * Exercises the /setup menu. The Events listener records each warp and category event as a string
 * in `events`, so the tests check both what the manager holds and the order in which the events
 * fired. set() opens /setup when no setup menu is showing, clicks a slot with a click type and
 * names the entry in the anvil. It then clicks a preview button: the messages show that 3 confirms
 * and 5 cancels. A right click on an empty slot sets a warp, a left click sets a category, a
 * shift-right click deletes a warp and a shift-left click deletes a category. alex joins holding a
 * diamond, which becomes the warp's item.
 */
package de.QuaveNor.WarpSystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.QuaveNor.WarpSystem.Warps.Warp;
import de.QuaveNor.WarpSystem.Warps.WarpManager;
import de.QuaveNor.WarpSystem.Warps.Events.*;
import standin.StandInPlayer;

class SetupMenuTest {
	static final String P = "§8[§6§lWarps§8] ";
	@TempDir
	File dir;
	Host h;
	StandInPlayer alex;
	/**
	 * JUnit makes a new test instance for each test, so this list starts empty in each one.
	 */
	List<String> events = new ArrayList<>();
	
	/** A listener of another plug-in. */
	public class Events implements Listener {
		@EventHandler public void on(WarpCreateEvent e) { events.add("WarpCreate " + e.getPlayer().getName() + " " + e.getWarp().getName()); }
		@EventHandler public void on(WarpDeleteEvent e) { events.add("WarpDelete " + e.getWarp().getName()); }
		/**
		 * This logs the warp itself, not its name; the tests expect "null", so a cancelled
		 * creation hands the listener no warp.
		 */
		@EventHandler public void on(WarpCancelCreateEvent e) { events.add("WarpCancelCreate " + e.getWarp()); }
		@EventHandler public void on(WarpCancelDeleteEvent e) { events.add("WarpCancelDelete " + e.getWarp().getName()); }
		@EventHandler public void on(CategoryCreateEvent e) { events.add("CategoryCreate " + e.getCategory().getName()); }
		@EventHandler public void on(CategoryDeleteEvent e) { events.add("CategoryDelete " + e.getCategory().getName()); }
		@EventHandler public void on(CategoryCancelCreateEvent e) { events.add("CategoryCancelCreate " + e.getCategory().getName()); }
		@EventHandler public void on(CategoryCancelDeleteEvent e) { events.add("CategoryCancelDelete " + e.getCategory().getName()); }
	}
	
	@BeforeEach
	void start() {
		h = new Host(dir);
		// The listener is registered under the plug-in's own instance, as another plug-in's
		// listener would be.
		h.server.registerEvents(new Events(), WarpSystem.getInstance());
		// The held diamond matters: with an empty hand, setting a warp answers "You need an item
		// in your hand."
		alex = h.joinHolding("alex", Material.DIAMOND, "warps.modify");
	}
	
	WarpManager wm() {
		return WarpSystem.getInstance().warpManager;
	}
	
	/** Clicks a slot of the setup menu, names it in the anvil when a name is given, and clicks a preview button. */
	void set(int slot, ClickType type, String name, int button) {
		// startsWith lets a category's "§cSetup - …" menu count as open too, so set() then clicks
		// in whichever setup menu is showing.
		if(!h.title(alex).startsWith("§cSetup")) h.cmd(alex, "setup");
		h.click(alex, slot, type);
		if(name != null) h.name(alex, name);
		h.click(alex, button);
	}
	
	@Test
	void setsAWarpMovesItUnderItsOwnNameAndKeepsItAfterARestart() {
		set(20, ClickType.RIGHT, "Spawn", 3);
		assertEquals(P + "§7The warp §bSpawn §7was set.", h.last(alex));
		assertEquals(Arrays.asList("WarpCreate alex Spawn"), events);
		
		// Setting Spawn again from a new place moves the existing warp: x becomes 7 and the
		// manager still holds one warp.
		alex.move(new Location(h.server.getWorld("world"), 7, 80, 9));
		set(20, ClickType.RIGHT, "Spawn", 3);
		Warp w = wm().getWarp("Spawn");
		assertEquals(7.0, w.getLocation().getX());
		assertEquals(1, wm().getWarps().size());
		
		// After the restart another player sees the diamond and the name, and z = 9 comes back
		// from the files.
		h = h.restart();
		StandInPlayer bob = h.join("bob", "warps.modify");
		h.cmd(bob, "setup");
		assertEquals(Material.DIAMOND, h.top(bob).getItem(20).getType());
		assertEquals("§bSpawn", h.top(bob).getItem(20).getItemMeta().getDisplayName());
		assertEquals(9.0, WarpSystem.getInstance().warpManager.getWarp("Spawn").getLocation().getZ());
	}
	
	@Test
	void deletesAWarpAndCancelsLeaveEverythingAsItWas() {
		set(20, ClickType.RIGHT, "Spawn", 3);
		set(21, ClickType.RIGHT, "Home", 5);
		assertEquals(P + "§7Setting the warp §bHome §7was cancelled.", h.last(alex));
		set(20, ClickType.SHIFT_RIGHT, null, 5);
		assertEquals(P + "§7Deleting the warp §bSpawn §7was cancelled.", h.last(alex));
		assertEquals(Arrays.asList("Spawn"), wm().getWarpNames());
		
		h.cmd(alex, "setup");
		h.click(alex, 20, ClickType.SHIFT_RIGHT);
		// The preview title carries the slot in brackets.
		assertEquals("§cWarp - Preview [20]", h.title(alex));
		h.click(alex, 3);
		assertEquals(P + "§7The warp §bSpawn §7was deleted.", h.last(alex));
		assertTrue(wm().getWarps().isEmpty());
		// Cancelling a creation fires WarpCancelCreate, cancelling a deletion fires
		// WarpCancelDelete, and each of the four actions fires exactly one event, in this order.
		assertEquals(Arrays.asList("WarpCreate alex Spawn", "WarpCancelCreate null", "WarpCancelDelete Spawn", "WarpDelete Spawn"), events);
	}
	
	@Test
	void categoryWithItsOwnSetupMenuAndWarps() {
		set(22, ClickType.LEFT, "Shops", 3);
		assertEquals(P + "§7The category §bShops §7was set.", h.last(alex));
		h.cmd(alex, "setup");
		h.click(alex, 22);
		assertEquals("§cSetup - Shops", h.title(alex));
		
		h.click(alex, 12, ClickType.RIGHT);
		h.name(alex, "Market");
		// A warp set inside a category shows "@Shops" after its name in the preview.
		assertEquals("§bMarket§7@Shops", h.top(alex).getItem(4).getItemMeta().getDisplayName());
		h.click(alex, 3);
		assertEquals("Shops", wm().getWarp("Market").getCategory().getName());
		
		h.cmd(alex, "setup");
		h.click(alex, 22);
		h.click(alex, 12, ClickType.RIGHT);
		h.name(alex, "Market");
		assertEquals("§bMarket§7@Shops", h.top(alex).getItem(4).getItemMeta().getDisplayName());
		h.click(alex, 3);
		// Setting Market a second time in the same slot leaves one name in the category, although
		// WarpCreate fires again.
		assertEquals(Arrays.asList("Market"), wm().getCategory("Shops").getWarpNames());
		
		h.cmd(alex, "setup");
		h.click(alex, 22);
		h.click(alex, 12, ClickType.SHIFT_RIGHT);
		h.click(alex, 3);
		assertEquals(P + "§7The warp §bMarket §7was deleted.", h.last(alex));
		assertTrue(wm().getCategory("Shops").getWarps().isEmpty());
		
		set(13, ClickType.LEFT, "Town", 5);
		assertEquals(P + "§7Setting the category §bTown §7was cancelled.", h.last(alex));
		h.cmd(alex, "setup");
		h.click(alex, 22);
		h.click(alex, 12, ClickType.RIGHT);
		// Bazaar then Stall in the same slot 12: Stall replaces Bazaar in the manager and in the
		// category, and no WarpDelete is recorded for Bazaar.
		h.name(alex, "Bazaar");
		h.click(alex, 3);
		h.cmd(alex, "setup");
		h.click(alex, 22);
		h.click(alex, 12, ClickType.RIGHT);
		h.name(alex, "Stall");
		h.click(alex, 3);
		assertEquals(Arrays.asList("Stall"), wm().getWarpNames());
		assertEquals(Arrays.asList("Stall"), wm().getCategory("Shops").getWarpNames());
		set(22, ClickType.SHIFT_LEFT, null, 5);
		assertEquals(P + "§7Deleting the category §bShops §7was cancelled.", h.last(alex));
		h.cmd(alex, "setup");
		h.click(alex, 22, ClickType.SHIFT_LEFT);
		h.click(alex, 3);
		assertEquals(P + "§7The category §bShops §7was deleted.", h.last(alex));
		// Deleting the category also removes its warp Stall, yet only CategoryDelete is recorded,
		// not WarpDelete.
		assertTrue(wm().getCategories().isEmpty());
		assertTrue(wm().getWarps().isEmpty());
		assertEquals(Arrays.asList("CategoryCreate Shops", "WarpCreate alex Market", "WarpCreate alex Market", "WarpDelete Market",
				"CategoryCancelCreate Town", "WarpCreate alex Bazaar", "WarpCreate alex Stall", "CategoryCancelDelete Shops", "CategoryDelete Shops"), events);
	}
	
	@Test
	void harmlessMistakesAreAnswered() {
		set(20, ClickType.RIGHT, "Spawn", 3);
		h.cmd(alex, "setup");
		h.click(alex, 21, ClickType.RIGHT);
		// A null name is refused and the anvil stays open, so the next name is typed into the same
		// anvil.
		h.name(alex, null);
		assertEquals(P + "§cPlease type a name.", h.last(alex));
		h.name(alex, "Spawn");
		assertEquals(P + "§cThis name is already taken.", h.last(alex));
		// The title is still the anvil's, with the slot in brackets, so a taken name does not
		// leave the anvil.
		assertEquals("WarpSetup [21]", h.title(alex));
		
		alex.hold(null);
		h.cmd(alex, "setup");
		h.click(alex, 21, ClickType.RIGHT);
		assertEquals(P + "§cYou need an item in your hand.", h.last(alex));
		
		StandInPlayer bob = h.join("bob");
		h.cmd(bob, "setup");
		// Unlike the /lore refusal, this permission message carries no P prefix.
		assertEquals("§cYou don't have permission to do that.", bob.getMessages().get(0));
		h.cmd(h.server.getConsoleSender(), "setup");
		assertEquals(WarpSystem.onlyForPlayers, h.server.getConsoleSender().getMessages().get(0));
		assertTrue(h.server.getErrors().isEmpty(), h.server.getErrors().toString());
	}
}
