// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.configuration;

import java.util.*;

/**
 * A section of a configuration: keys in insertion order, dotted paths into nested sections.
 * The one-argument getters fall back to the defaults; the ones with a def argument do not.
 */
public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final String fullPath;

    protected MemorySection() {
        if (!(this instanceof Configuration)) {
            throw new IllegalStateException("a root section must be a Configuration");
        }
        root = (Configuration) this;
        fullPath = "";
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.root = parent.getRoot();
        this.fullPath = parent.getCurrentPath().isEmpty() ? path : parent.getCurrentPath() + "." + path;
    }

    /** The section holding the last key of the path (created when create is true), or null. */
    private MemorySection holder(String path, boolean create) {
        // The separator here is always '.', while Bukkit reads it from the root's
        // options().pathSeparator(), which defaults to '.'.
        int dot = path.indexOf('.');
        if (dot < 0) { return this; }
        Object section = map.get(path.substring(0, dot));
        if (!(section instanceof MemorySection)) {
            if (!create) { return null; }
            section = createSection(path.substring(0, dot));
        }
        return ((MemorySection) section).holder(path.substring(dot + 1), create);
    }

    private static String lastKey(String path) { return path.substring(path.lastIndexOf('.') + 1); }
    private String fullPathOf(String path) { return fullPath.isEmpty() ? path : fullPath + "." + path; }

    protected Object getDefault(String path) {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(fullPathOf(path));
    }

    @Override public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        ConfigurationSection defaults = getDefaultSection();
        if (defaults != null && root.options().copyDefaults()) { keys.addAll(defaults.getKeys(deep)); }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                for (String key : ((ConfigurationSection) e.getValue()).getKeys(true)) {
                    keys.add(e.getKey() + "." + key);
                }
            }
        }
        return keys;
    }

    @Override public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : getKeys(deep)) { values.put(key, get(key)); }
        return values;
    }

    @Override public String getCurrentPath() { return fullPath; }
    @Override public Configuration getRoot() { return root; }
    @Override public Object get(String path) { return get(path, getDefault(path)); }

    public Object get(String path, Object def) {
        if (path.isEmpty()) { return this; }
        MemorySection holder = holder(path, false);
        Object value = holder == null ? null : holder.map.get(lastKey(path));
        return value != null ? value : def;
    }

    /**
     * Here a Map value is turned into a nested section, while Bukkit's set stores a Map as it is.
     * An empty path is also stored under an empty key here, while Bukkit's set rejects an empty
     * path.
     */
    @Override public void set(String path, Object value) {
        MemorySection holder = holder(path, value != null);
        if (value == null && holder != null) {
            holder.map.remove(lastKey(path));
        } else if (value instanceof Map) {
            ConfigurationSection section = createSection(path);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                section.set(String.valueOf(e.getKey()), e.getValue());
            }
        } else if (value != null) {
            holder.map.put(lastKey(path), value);
        }
    }

    public ConfigurationSection createSection(String path) {
        MemorySection holder = holder(path, true);
        MemorySection section = new MemorySection(holder, lastKey(path));
        holder.map.put(lastKey(path), section);
        return section;
    }

    /**
     * Here a value that is present but not a number gives 0, while Bukkit's getInt gives the
     * default's number in that case.
     */
    private Number number(String path) { return get(path) instanceof Number ? (Number) get(path) : 0; }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? null : value.toString();
    }

    public String getString(String path, String def) {
        Object value = get(path, def);
        return value == null || value instanceof ConfigurationSection ? def : value.toString();
    }

    public int getInt(String path) { return number(path).intValue(); }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<?> getList(String path) { return get(path) instanceof List ? (List<?>) get(path) : null; }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        for (Object o : list == null ? result : list) {
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                result.add(String.valueOf(o));
            }
        }
        return result;
    }

    @Override public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

    /** The section at path; when only the defaults have one there, an empty one is created here. */
    @Override public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        if (value == null && getDefault(path) instanceof ConfigurationSection) { return createSection(path); }
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public ConfigurationSection getDefaultSection() {
        Configuration defaults = root.getDefaults();
        return defaults != null && defaults.isConfigurationSection(fullPath)
                ? defaults.getConfigurationSection(fullPath) : null;
    }
}
