// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.configuration;

public class ConfigurationOptions {
    private boolean copyDefaults;

    protected ConfigurationOptions() { }
    public boolean copyDefaults() { return copyDefaults; }

    public ConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
