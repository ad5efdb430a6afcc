// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();

    String getName();
}
