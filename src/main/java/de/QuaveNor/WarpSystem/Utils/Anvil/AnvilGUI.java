/*
 * Opens an anvil screen for a player through whichever of four version-specific anvil classes
 * matches the server version reported by WarpSystem. It turns that class's click and close
 * callbacks into this file's own event types and passes them to a caller-supplied AnvilListener.
 * While a screen is open, the player and a clone of the shown item sit in two static lists, which
 * a lazily registered listener checks to cancel matching item drops. The close callback clears
 * those entries one tick later. Each event keeps a reference to the anvil it was built with and
 * sends forcedClose and clearInventory to that anvil.
 */
package de.QuaveNor.WarpSystem.Utils.Anvil;

import de.QuaveNor.WarpSystem.Utils.Anvil.Versions.AnvilGUI_v1_10;
import de.QuaveNor.WarpSystem.Utils.Anvil.Versions.AnvilGUI_v1_11;
import de.QuaveNor.WarpSystem.Utils.Anvil.Versions.AnvilGUI_v1_8;
import de.QuaveNor.WarpSystem.Utils.Anvil.Versions.AnvilGUI_v1_9;
import de.QuaveNor.WarpSystem.WarpSystem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class AnvilGUI implements Listener {
	/**
	 * Used both to register the drop listener and to schedule the delayed cleanup in remove.
	 */
	private static Plugin plugin = WarpSystem.getInstance();

	/**
	 * Guards registration so the drop listener is registered on the first openAnvil call only;
	 * registering again would make onDrop run more than once per event.
	 */
	private static boolean registered = false;
	/**
	 * Filled together with items, one entry each per openAnvil call, so a player who opens two
	 * screens appears twice.
	 */
	private static List<Player> editors = new ArrayList<>();
	/**
	 * Holds clones, so later changes to the caller's stack do not change what is stored here.
	 */
	private static List<ItemStack> items = new ArrayList<>();

	public static void openAnvil(Player p, AnvilListener listener, ItemStack item) {
		// With no known version, nothing is opened, the lists stay untouched and the listener is
		// never called.
		if(WarpSystem.getVersion() == null) return;
		if (!registered){
			Bukkit.getPluginManager().registerEvents(new AnvilGUI(), plugin);
			registered = true;
		}
			items.add(item.clone());
			editors.add(p);
			if (WarpSystem.getVersion().equals(WarpSystem.Version.v1_8)) {
				// Each branch follows the same pattern: build the anvil, convert its click slot
				// number through AnvilSlot.bySlot, put the item in the left input, then open it.
				new AnvilGUI_v1_8(p, "AnvilGUI", new AnvilGUI_v1_8.AnvilClickEventHandler() {
					@Override
					public void onAnvilClick(AnvilGUI_v1_8.AnvilClickEvent event) {
						listener.onClick(new AnvilClickEvent(event.getPlayer(), AnvilSlot.bySlot(event.getSlot().getSlot()), event.getItem(), event.getAnvil()));
					}
				}, new AnvilGUI_v1_8.AnvilCloseEventHandler() {
					@Override
					public void onAnvilClose(AnvilGUI_v1_8.AnvilCloseEvent event) {
						AnvilCloseEvent e = new AnvilCloseEvent(event.getPlayer(), event.getAnvil());
						listener.onClose(e);
						// Runs after the caller's onClose so the drop protection still covers
						// anything the listener does, and it passes the original item rather than
						// the stored clone.
						remove(p, item);
					}
				})
						.setSlot(AnvilGUI_v1_8.AnvilSlot.INPUT_LEFT, item)
						.open();
			} else if (WarpSystem.getVersion().equals(WarpSystem.Version.v1_9)) {
				new AnvilGUI_v1_9(p, "AnvilGUI", new AnvilGUI_v1_9.AnvilClickEventHandler() {
					@Override
					public void onAnvilClick(AnvilGUI_v1_9.AnvilClickEvent event) {
						listener.onClick(new AnvilClickEvent(event.getPlayer(), AnvilSlot.bySlot(event.getSlot().getSlot()), event.getItem(), event.getAnvil()));
					}
				}, new AnvilGUI_v1_9.AnvilCloseEventHandler() {
					@Override
					public void onAnvilClose(AnvilGUI_v1_9.AnvilCloseEvent event) {
						AnvilCloseEvent e = new AnvilCloseEvent(event.getPlayer(), event.getAnvil());
						listener.onClose(e);
						remove(p, item);
					}
				})
						.setSlot(AnvilGUI_v1_9.AnvilSlot.INPUT_LEFT, item)
						.open();
			} else if (WarpSystem.getVersion().equals(WarpSystem.Version.v1_10)) {
				new AnvilGUI_v1_10(p, "AnvilGUI", new AnvilGUI_v1_10.AnvilClickEventHandler() {
					@Override
					public void onAnvilClick(AnvilGUI_v1_10.AnvilClickEvent event) {
						listener.onClick(new AnvilClickEvent(event.getPlayer(), AnvilSlot.bySlot(event.getSlot().getSlot()), event.getItem(), event.getAnvil()));
					}
				}, new AnvilGUI_v1_10.AnvilCloseEventHandler() {
					@Override
					public void onAnvilClose(AnvilGUI_v1_10.AnvilCloseEvent event) {
						AnvilCloseEvent e = new AnvilCloseEvent(event.getPlayer(), event.getAnvil());
						listener.onClose(e);
						remove(p, item);
					}
				})
						.setSlot(AnvilGUI_v1_10.AnvilSlot.INPUT_LEFT, item)
						.open();
			} else if (WarpSystem.getVersion().equals(WarpSystem.Version.v1_11)) {
				new AnvilGUI_v1_11(p, "AnvilGUI", new AnvilGUI_v1_11.AnvilClickEventHandler() {
					@Override
					public void onAnvilClick(AnvilGUI_v1_11.AnvilClickEvent event) {
						listener.onClick(new AnvilClickEvent(event.getPlayer(), AnvilSlot.bySlot(event.getSlot().getSlot()), event.getItem(), event.getAnvil()));
					}
				}, new AnvilGUI_v1_11.AnvilCloseEventHandler() {
					@Override
					public void onAnvilClose(AnvilGUI_v1_11.AnvilCloseEvent event) {
						AnvilCloseEvent e = new AnvilCloseEvent(event.getPlayer(), event.getAnvil());
						listener.onClose(e);
						remove(p, item);
					}
				})
						.setSlot(AnvilGUI_v1_11.AnvilSlot.INPUT_LEFT, item)
						.open();
			}
	}

	/**
	 * Cleanup runs one tick later, so the entries stay in place until the current tick ends. Only
	 * the first editor whose name matches is examined; that editor and the first equal stored
	 * stack are removed, and the two need not sit at the same index.
	 */
	private static void remove(Player p, ItemStack item){
		Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
			@Override
			public void run() {
				for(Player editor : editors){
					if(editor.getName().equals(p.getName())){
						for(ItemStack stack : items){
							if(stack.equals(item)){
								editors.remove(editor);
								items.remove(stack);
								// Returning right after removing also stops the for-each loops
								// from going on over a list changed under them, which would throw
								// ConcurrentModificationException.
								return;
							}
						}
						// When the player matches but no stored stack equals the item, both lists
						// are left as they are.
						return;
					}
				}
			}
		}, 1L);
	}

	@EventHandler
	public void onDrop(PlayerDropItemEvent e){
		Player p = e.getPlayer();
		ItemStack item = e.getItemDrop().getItemStack();

		for(Player editor : editors){
			if(editor.getName().equals(p.getName())){
				for(ItemStack stack : items){
					if(stack.equals(item)){
						e.setCancelled(true);
						return;
					}
				}
				return;
			}
		}
	}

	/**
	 * Receives every converted click and exactly one close per opened anvil, both called directly
	 * rather than through the Bukkit event bus.
	 */
	public static abstract class AnvilListener {
		public abstract void onClose(AnvilCloseEvent event);

		public abstract void onClick(AnvilClickEvent event);
	}

	/**
	 * The numbers are matched against the raw slot numbers reported by the version-specific
	 * anvils.
	 */
	public enum AnvilSlot {
		INPUT_LEFT(0),
		INPUT_RIGHT(1),
		OUTPUT(2);

		private int slot;

		AnvilSlot(int slot) {
			this.slot = slot;
		}

		public int getSlot() {
			return slot;
		}

		/**
		 * Linear scan over the three constants; any number other than 0, 1 or 2 gives null, so
		 * click handlers may see a null slot.
		 */
		public static AnvilSlot bySlot(int slot) {
			for (AnvilSlot anvilSlot : values()) {
				if (anvilSlot.getSlot() == slot) {
					return anvilSlot;
				}
			}
			return null;
		}
	}

	/**
	 * Extends Bukkit's Event, which needs both getHandlers and the static getHandlerList, but
	 * openAnvil hands it straight to AnvilListener.onClick. Only one of the four anvil fields is
	 * set, chosen by which constructor ran.
	 */
	public static class AnvilClickEvent extends Event {
		private Player player;

		private AnvilSlot slot;
		private ItemStack item;
		/**
		 * Stays empty unless the clicked item has meta with a display name.
		 */
		private String name = "";

		/**
		 * Both flags start true and are exposed for the listener to change.
		 */
		private boolean close = true;
		private boolean destroy = true;
		private boolean cancelled = false;

		private AnvilGUI_v1_8 anvil_v1_8;
		private AnvilGUI_v1_9 anvil_v1_9;
		private AnvilGUI_v1_10 anvil_v1_10;
		private AnvilGUI_v1_11 anvil_v1_11;

		public static HandlerList handlers = new HandlerList();

		public AnvilClickEvent(Player player, AnvilSlot slot, ItemStack item, AnvilGUI_v1_8 anvil_v1_8) {
			this.anvil_v1_8 = anvil_v1_8;
			setup(player, slot, item);

		}
		public AnvilClickEvent(Player player, AnvilSlot slot, ItemStack item, AnvilGUI_v1_9 anvil_v1_9) {
			this.anvil_v1_9 = anvil_v1_9;
			setup(player, slot, item);

		}
		public AnvilClickEvent(Player player, AnvilSlot slot, ItemStack item, AnvilGUI_v1_10 anvil_v1_10) {
			this.anvil_v1_10 = anvil_v1_10;
			setup(player, slot, item);

		}
		public AnvilClickEvent(Player player, AnvilSlot slot, ItemStack item, AnvilGUI_v1_11 anvil_v1_11) {
			this.anvil_v1_11 = anvil_v1_11;
			setup(player, slot, item);

		}

		/**
		 * Null items and items without a display name leave name at its empty default.
		 */
		private void setup(Player player, AnvilSlot slot, ItemStack item){
			this.player = player;
			this.slot = slot;
			this.item = item;
			if (this.item != null) {
				if (item.hasItemMeta()) {
					ItemMeta meta = item.getItemMeta();
					if (meta.hasDisplayName()) {
						name = meta.getDisplayName();
					}
				}
			}
		}

		public HandlerList getHandlers() {
			return handlers;
		}

		public static HandlerList getHandlerList() {
			return handlers;
		}

		public AnvilSlot getSlot() {
			return slot;
		}

		public String getName() {
			return name;
		}

		public boolean getWillClose() {
			return close;
		}

		public void setWillClose(boolean close) {
			this.close = close;
		}

		public boolean getWillDestroy() {
			return destroy;
		}

		public void setWillDestroy(boolean destroy) {
			this.destroy = destroy;
		}

		/**
		 * Checks the anvil fields in order and calls the matching class's static forceClose for
		 * this player; if none is set, nothing happens.
		 */
		public void forcedClose(){
			if (anvil_v1_8 != null) {
				AnvilGUI_v1_8.forceClose(player);
			} else if (anvil_v1_9 != null) {
				AnvilGUI_v1_9.forceClose(player);
			} else if (anvil_v1_10 != null) {
				AnvilGUI_v1_10.forceClose(player);
			} else if(anvil_v1_11 != null){
				AnvilGUI_v1_11.forceClose(player);
			}
		}

		/**
		 * Closes the current screen first, then empties the anvil's item store, puts AIR in all
		 * three slots and reopens it, so the player gets a blank anvil on the same instance.
		 * Unlike the close event's version, getItems is not checked for null here.
		 */
		public void clearInventory() {
			forcedClose();
			if (anvil_v1_8 != null) {
				anvil_v1_8.getItems().clear();
				anvil_v1_8.setSlot(AnvilGUI_v1_8.AnvilSlot.INPUT_LEFT, new ItemStack(Material.AIR));
				anvil_v1_8.setSlot(AnvilGUI_v1_8.AnvilSlot.INPUT_RIGHT, new ItemStack(Material.AIR));
				anvil_v1_8.setSlot(AnvilGUI_v1_8.AnvilSlot.OUTPUT, new ItemStack(Material.AIR));
				anvil_v1_8.open();
			} else if (anvil_v1_9 != null) {
				anvil_v1_9.getItems().clear();
				anvil_v1_9.setSlot(AnvilGUI_v1_9.AnvilSlot.INPUT_LEFT, new ItemStack(Material.AIR));
				anvil_v1_9.setSlot(AnvilGUI_v1_9.AnvilSlot.INPUT_RIGHT, new ItemStack(Material.AIR));
				anvil_v1_9.setSlot(AnvilGUI_v1_9.AnvilSlot.OUTPUT, new ItemStack(Material.AIR));
				anvil_v1_9.open();
			} else if (anvil_v1_10 != null) {
				anvil_v1_10.getItems().clear();
				anvil_v1_10.setSlot(AnvilGUI_v1_10.AnvilSlot.INPUT_LEFT, new ItemStack(Material.AIR));
				anvil_v1_10.setSlot(AnvilGUI_v1_10.AnvilSlot.INPUT_RIGHT, new ItemStack(Material.AIR));
				anvil_v1_10.setSlot(AnvilGUI_v1_10.AnvilSlot.OUTPUT, new ItemStack(Material.AIR));
				anvil_v1_10.open();
			} else if (anvil_v1_11 != null) {
				anvil_v1_11.getItems().clear();
				anvil_v1_11.setSlot(AnvilGUI_v1_11.AnvilSlot.INPUT_LEFT, new ItemStack(Material.AIR));
				anvil_v1_11.setSlot(AnvilGUI_v1_11.AnvilSlot.INPUT_RIGHT, new ItemStack(Material.AIR));
				anvil_v1_11.setSlot(AnvilGUI_v1_11.AnvilSlot.OUTPUT, new ItemStack(Material.AIR));
				anvil_v1_11.open();
			}
		}

		public boolean isCancelled() {
			return cancelled;
		}

		public void setCancelled(boolean cancelled) {
			this.cancelled = cancelled;
		}

		public ItemStack getItem() {
			return item;
		}

		public Player getPlayer() {
			return player;
		}

		public AnvilGUI_v1_8 getAnvil_v1_8() {
			return anvil_v1_8;
		}

		public AnvilGUI_v1_9 getAnvil_v1_9() {
			return anvil_v1_9;
		}

		public AnvilGUI_v1_10 getAnvil_v1_10() {
			return anvil_v1_10;
		}

		public AnvilGUI_v1_11 getAnvil_v1_11() {
			return anvil_v1_11;
		}
	}

	/**
	 * Built once per close callback and passed to AnvilListener.onClose before the editor entry is
	 * scheduled for removal.
	 */
	public static class AnvilCloseEvent extends Event {
		private Player player;
		public static HandlerList handlers = new HandlerList();
		private boolean cancelled = false;

		private AnvilGUI_v1_8 anvil_v1_8;
		private AnvilGUI_v1_9 anvil_v1_9;
		private AnvilGUI_v1_10 anvil_v1_10;
		private AnvilGUI_v1_11 anvil_v1_11;

		public AnvilCloseEvent(Player p, AnvilGUI_v1_8 anvil) {
			this.player = p;
			anvil_v1_8 = anvil;
		}
		public AnvilCloseEvent(Player p, AnvilGUI_v1_9 anvil) {
			this.player = p;
			anvil_v1_9 = anvil;
		}
		public AnvilCloseEvent(Player p, AnvilGUI_v1_10 anvil) {
			this.player = p;
			anvil_v1_10 = anvil;
		}
		public AnvilCloseEvent(Player p, AnvilGUI_v1_11 anvil) {
			this.player = p;
			anvil_v1_11 = anvil;
		}

		public void forcedClose(){
			if (anvil_v1_8 != null) {
				AnvilGUI_v1_8.forceClose(player);
			} else if (anvil_v1_9 != null) {
				AnvilGUI_v1_9.forceClose(player);
			} else if (anvil_v1_10 != null) {
				AnvilGUI_v1_10.forceClose(player);
			} else if (anvil_v1_11 != null) {
				AnvilGUI_v1_11.forceClose(player);
			}
		}

		/**
		 * Same close, clear and reopen sequence as the click event's, with a null guard on
		 * getItems before clearing.
		 */
		public void clearInventory() {
			forcedClose();
			if (anvil_v1_8 != null) {
				if (anvil_v1_8.getItems() != null) anvil_v1_8.getItems().clear();
				anvil_v1_8.setSlot(AnvilGUI_v1_8.AnvilSlot.INPUT_LEFT, new ItemStack(Material.AIR));
				anvil_v1_8.setSlot(AnvilGUI_v1_8.AnvilSlot.INPUT_RIGHT, new ItemStack(Material.AIR));
				anvil_v1_8.setSlot(AnvilGUI_v1_8.AnvilSlot.OUTPUT, new ItemStack(Material.AIR));

				anvil_v1_8.open();
			} else if (anvil_v1_9 != null) {
				if (anvil_v1_9.getItems() != null) anvil_v1_9.getItems().clear();
				anvil_v1_9.setSlot(AnvilGUI_v1_9.AnvilSlot.INPUT_LEFT, new ItemStack(Material.AIR));
				anvil_v1_9.setSlot(AnvilGUI_v1_9.AnvilSlot.INPUT_RIGHT, new ItemStack(Material.AIR));
				anvil_v1_9.setSlot(AnvilGUI_v1_9.AnvilSlot.OUTPUT, new ItemStack(Material.AIR));

				anvil_v1_9.open();
			} else if (anvil_v1_10 != null) {
				if (anvil_v1_10.getItems() != null) anvil_v1_10.getItems().clear();
				anvil_v1_10.setSlot(AnvilGUI_v1_10.AnvilSlot.INPUT_LEFT, new ItemStack(Material.AIR));
				anvil_v1_10.setSlot(AnvilGUI_v1_10.AnvilSlot.INPUT_RIGHT, new ItemStack(Material.AIR));
				anvil_v1_10.setSlot(AnvilGUI_v1_10.AnvilSlot.OUTPUT, new ItemStack(Material.AIR));

				anvil_v1_10.open();
			} else if (anvil_v1_11 != null) {
				if (anvil_v1_11.getItems() != null) anvil_v1_11.getItems().clear();
				anvil_v1_11.setSlot(AnvilGUI_v1_11.AnvilSlot.INPUT_LEFT, new ItemStack(Material.AIR));
				anvil_v1_11.setSlot(AnvilGUI_v1_11.AnvilSlot.INPUT_RIGHT, new ItemStack(Material.AIR));
				anvil_v1_11.setSlot(AnvilGUI_v1_11.AnvilSlot.OUTPUT, new ItemStack(Material.AIR));

				anvil_v1_11.open();
			}
		}

		public HandlerList getHandlers() {
			return handlers;
		}

		public static HandlerList getHandlerList() {
			return handlers;
		}

		public AnvilGUI_v1_8 getAnvil_v1_8() {
			return anvil_v1_8;
		}

		public AnvilGUI_v1_9 getAnvil_v1_9() {
			return anvil_v1_9;
		}

		public AnvilGUI_v1_10 getAnvil_v1_10() {
			return anvil_v1_10;
		}

		public AnvilGUI_v1_11 getAnvil_v1_11() {
			return anvil_v1_11;
		}

		public boolean isCancelled() {
			return cancelled;
		}

		public void setCancelled(boolean cancelled) {
			this.cancelled = cancelled;
		}

		public Player getPlayer() {
			return player;
		}
	}
}
