/*
 * Carries the player and the category to Bukkit listeners. It has no Cancellable, so listeners can
 * read it but cannot stop anything.
 */
package de.QuaveNor.WarpSystem.Warps.Events;

import de.QuaveNor.WarpSystem.Warps.Category;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when the player cancelled creating a category in the setup menu.
 */
public class CategoryCancelCreateEvent extends Event {
	/**
	 * Shared by every instance; Bukkit reaches it through getHandlerList to register and call
	 * listeners.
	 */
	private static HandlerList handlers = new HandlerList();
	
	private Player player;
	private Category category;
	
	public CategoryCancelCreateEvent(Player player, Category category) {
		this.player = player;
		this.category = category;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public Category getCategory() {
		return category;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
