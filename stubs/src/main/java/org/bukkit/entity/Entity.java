// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.entity;

import org.bukkit.*;

public interface Entity {
    Location getLocation();

    boolean teleport(Location location);
}
