// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.entity;

import org.bukkit.*;

public interface Player extends HumanEntity {
    void playSound(Location location, Sound sound, float volume, float pitch);
}
