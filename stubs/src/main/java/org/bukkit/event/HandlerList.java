// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.event;

import org.bukkit.Bukkit;

import standin.StandInServer;

/** The stand-in server keeps all registrations itself; this only forwards unregistering to it. */
public class HandlerList {
    public HandlerList() { }

    public static void unregisterAll(Listener listener) {
        if (Bukkit.getServer() instanceof StandInServer) {
            ((StandInServer) Bukkit.getServer()).unregisterEvents(listener);
        }
    }
}
