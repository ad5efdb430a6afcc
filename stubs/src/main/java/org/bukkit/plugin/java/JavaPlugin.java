// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.util.logging.*;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private Logger logger;
    private boolean enabled;

    public JavaPlugin() { }

    /** Called by the stand-in server before onEnable; a real server does this through its plug-in loader. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader loader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.classLoader = loader;
        final String prefix = "[" + description.getName() + "] ";
        logger = new Logger(description.getMain(), null) {
            @Override public void log(LogRecord record) {
                record.setMessage(prefix + record.getMessage());
                super.log(record);
            }
        };
        logger.setParent(server.getLogger());
    }

    /** Calls onEnable / onDisable; a failing onEnable leaves the plug-in disabled. */
    public final void setEnabled(boolean enable) {
        if (enabled == enable) { return; }
        enabled = enable;
        if (!enable) {
            onDisable();
            return;
        }
        try {
            onEnable();
        } catch (RuntimeException | Error e) {
            enabled = false;
            throw e;
        }
    }

    public void onLoad() { }

    public void onEnable() { }

    public void onDisable() { }

    public PluginCommand getCommand(String name) {
        // Here the name is looked up unchanged, while Bukkit lowercases it and also tries it
        // prefixed with the plug-in's name and a colon.
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public File getDataFolder() { return dataFolder; }

    public InputStream getResource(String filename) {
        try {
            URL url = classLoader.getResource(filename);
            if (url == null) { return null; }
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    public Logger getLogger() { return logger; }
    @Override public PluginDescriptionFile getDescription() { return description; }
    @Override public String getName() { return description.getName(); }
    public boolean isEnabled() { return enabled; }
}
