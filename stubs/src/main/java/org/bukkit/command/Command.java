// Stand-in of the Bukkit API, written for this project's plug-in.
package org.bukkit.command;

/**
 * Unlike Bukkit's Command, this declares no abstract execute method.
 */
public abstract class Command {
    private final String name;
    private final String usage;
    private final String permission;

    protected Command(String name, String usage, String permission) {
        this.name = name;
        this.usage = usage == null ? "/" + name : usage;
        this.permission = permission;
    }

    public String getName() { return name; }
    public String getUsage() { return usage; }
    public String getPermission() { return permission; }
}
