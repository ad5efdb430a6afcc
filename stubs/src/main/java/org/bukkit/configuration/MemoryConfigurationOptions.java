// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.configuration;

public class MemoryConfigurationOptions extends ConfigurationOptions {
    protected MemoryConfigurationOptions(MemoryConfiguration configuration) { super(configuration); }
    @Override public MemoryConfiguration configuration() { return (MemoryConfiguration) super.configuration(); }

    @Override public MemoryConfigurationOptions copyDefaults(boolean value) {
        super.copyDefaults(value);
        return this;
    }
}
