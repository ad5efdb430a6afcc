// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
    protected Configuration defaults;
    protected MemoryConfigurationOptions options;

    public MemoryConfiguration() { }

    /**
     * Null is stored as it is here, while Bukkit's setDefaults rejects null.
     */
    public void setDefaults(Configuration defaults) { this.defaults = defaults; }
    @Override public Configuration getDefaults() { return defaults; }

    @Override public MemoryConfigurationOptions options() {
        if (options == null) { options = new MemoryConfigurationOptions(); }
        return options;
    }
}
