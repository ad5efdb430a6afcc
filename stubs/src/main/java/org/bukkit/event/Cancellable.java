// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
