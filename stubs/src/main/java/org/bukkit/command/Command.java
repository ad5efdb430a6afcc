// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.command;

import java.util.*;

public abstract class Command {
    private final String name;
    private final String description;
    private final String usage;
    private final List<String> aliases;
    private final String permission;

    protected Command(String name, String description, String usage, List<String> aliases, String permission) {
        this.name = name;
        this.description = description == null ? "" : description;
        this.usage = usage == null ? "/" + name : usage;
        this.aliases = aliases == null ? new ArrayList<>() : new ArrayList<>(aliases);
        this.permission = permission;
    }

    public String getName() { return name; }
    public String getLabel() { return name; }
    public String getUsage() { return usage; }
    public String getDescription() { return description; }
    public List<String> getAliases() { return aliases; }
    public String getPermission() { return permission; }
}
