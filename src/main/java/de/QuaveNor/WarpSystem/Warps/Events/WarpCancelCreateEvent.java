/*
 * Gives Bukkit listeners the player and the warp whose creation was abandoned. It has no
 * Cancellable, so listeners only observe it.
 */
package de.QuaveNor.WarpSystem.Warps.Events;

import de.QuaveNor.WarpSystem.Warps.Warp;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when the player cancelled creating a warp in the setup menu.
 */
public class WarpCancelCreateEvent extends Event {
	/**
	 * Shared by all instances and returned by both handler-list methods.
	 */
	private static HandlerList handlers = new HandlerList();
	
	private Player player;
	private Warp warp;
	
	public WarpCancelCreateEvent(Player player, Warp warp) {
		this.player = player;
		this.warp = warp;
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public Warp getWarp() {
		return warp;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
