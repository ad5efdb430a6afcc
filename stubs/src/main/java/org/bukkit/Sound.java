// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit;

public enum Sound {
    CLICK
}
