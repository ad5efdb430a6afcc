// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.*;

public abstract class PlayerEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    protected Player player;

    public PlayerEvent(Player who) { player = who; }
    public final Player getPlayer() { return player; }
    @Override public HandlerList getHandlers() { return HANDLERS; }
}
