// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** The parts of plugin.yml that the stand-in uses: name, main, version and commands. */
public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Object o = new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        Map<?, ?> map = o instanceof Map ? (Map<?, ?>) o : new LinkedHashMap<>();
        // For a missing name, main or version Bukkit throws InvalidDescriptionException. Here a
        // missing name or main throws IllegalArgumentException, and a missing version gives an
        // empty string.
        if (map.get("name") == null || map.get("main") == null) {
            throw new IllegalArgumentException("plugin.yml needs a name and a main class");
        }
        name = String.valueOf(map.get("name"));
        main = String.valueOf(map.get("main"));
        version = map.get("version") == null ? "" : String.valueOf(map.get("version"));
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> c = new LinkedHashMap<>();
                if (e.getValue() instanceof Map) { c.putAll((Map<String, Object>) e.getValue()); }
                commands.put(String.valueOf(e.getKey()), c);
            }
        }
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
}
