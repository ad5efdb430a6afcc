// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.configuration;

public class ConfigurationOptions {
    private final Configuration configuration;
    private boolean copyDefaults;

    protected ConfigurationOptions(Configuration configuration) { this.configuration = configuration; }
    public Configuration configuration() { return configuration; }
    public boolean copyDefaults() { return copyDefaults; }

    public ConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
