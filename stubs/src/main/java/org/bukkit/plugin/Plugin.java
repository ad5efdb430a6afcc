// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.plugin;

import java.io.*;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    InputStream getResource(String filename);

    Logger getLogger();

    String getName();

    Server getServer();

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
