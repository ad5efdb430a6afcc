// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.scheduler;

public interface BukkitTask { }
