// Stand-in of a Minecraft 1.8 server (Bukkit API), written for this project's plug-in: loads the
// plug-in, keeps players, commands, listeners and a tick clock; no world simulation.
package standin;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

/**
 * Plays the server, plugin manager and scheduler in one object: it loads a plug-in from its
 * plugin.yml, registers its commands and listeners, routes commands and events to them, and runs
 * scheduled tasks only when tick is called. Exceptions from plug-in code are logged at SEVERE and
 * kept in getErrors instead of reaching the caller.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final File pluginsFolder;
    private final Logger logger = new Logger("StandIn", null) { };
    private final List<String> errors = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Registration> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final ConsoleSender console = new ConsoleSender();
    private long currentTick;
    private int nextTaskId = 1;

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord record) {
                String line = "[" + record.getLevel().getName() + "] " + new SimpleFormatter().formatMessage(record);
                System.out.println(line);
                if (record.getThrown() != null) { record.getThrown().printStackTrace(System.out); }
                if (record.getLevel().intValue() >= Level.SEVERE.intValue()) {
                    errors.add(record.getThrown() == null ? line : line + " (" + record.getThrown() + ")");
                }
            }

            @Override public void flush() { System.out.flush(); }
            @Override public void close() { }
        });
        Bukkit.setServer(this);
    }

    private static String fullName(Plugin plugin) {
        return plugin == null ? "?" : plugin.getName() + " v" + plugin.getDescription().getVersion();
    }

    private static String key(String name) { return name.toLowerCase(Locale.ROOT); }
    private static String string(Object o) { return o == null ? null : String.valueOf(o); }

    /** Loads the plug-in in a jar or classes folder. */
    public Plugin loadPlugin(File jarOrClassesFolder) {
        try {
            URLClassLoader loader = new URLClassLoader(new URL[] {jarOrClassesFolder.toURI().toURL()},
                    StandInServer.class.getClassLoader());
            URL yml = loader.findResource("plugin.yml");
            if (yml == null) { throw new IllegalArgumentException("no plugin.yml in " + jarOrClassesFolder); }
            URLConnection connection = yml.openConnection();
            connection.setUseCaches(false);
            PluginDescriptionFile description;
            try (InputStream in = connection.getInputStream()) {
                description = new PluginDescriptionFile(in);
            }
            JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class)
                    .getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(pluginsFolder, description.getName()), loader);
            for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
                Map<String, Object> c = e.getValue();
                Object a = c.get("aliases");
                List<String> aliases = new ArrayList<>();
                List<?> list = a instanceof List ? (List<?>) a : a == null ? new ArrayList<>() : Arrays.asList(a);
                for (Object alias : list) {
                    aliases.add(String.valueOf(alias));
                }
                PluginCommand command = new PluginCommand(e.getKey(), string(c.get("usage")),
                        string(c.get("permission")), plugin);
                for (String alias : aliases) { commands.put(key(alias), command); }
                commands.put(key(command.getName()), command);
            }
            plugins.add(plugin);
            plugin.onLoad();
            return plugin;
        } catch (IOException | ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Could not load " + jarOrClassesFolder + ": " + e, e);
        }
    }

    public void enablePlugins() {
        for (JavaPlugin plugin : new ArrayList<>(plugins)) {
            if (!plugin.isEnabled()) {
                plugin.getLogger().info("Enabling " + fullName(plugin));
                try {
                    plugin.setEnabled(true);
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, "Error occurred while enabling " + fullName(plugin), t);
                    forget(plugin);
                }
            }
        }
    }

    public void stop() {
        for (JavaPlugin plugin : new ArrayList<>(plugins)) {
            if (plugin.isEnabled()) {
                plugin.getLogger().info("Disabling " + fullName(plugin));
                try {
                    plugin.setEnabled(false);
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, "Error occurred while disabling " + fullName(plugin), t);
                }
                forget(plugin);
            }
        }
    }

    private void forget(Plugin plugin) {
        cancelTasks(plugin);
        handlers.removeIf(r -> r.plugin == plugin);
    }

    @Override public PluginManager getPluginManager() { return this; }
    @Override public PluginCommand getPluginCommand(String name) { return commands.get(key(name)); }

    public StandInPlayer join(String name, String... permissions) {
        if (players.containsKey(key(name))) { throw new IllegalStateException(name + " is already online"); }
        StandInPlayer player = new StandInPlayer(this, name, new Location(getWorld("world"), 0.5, 64, 0.5));
        for (String permission : permissions) { player.addPermission(permission); }
        players.put(key(name), player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    @Override public Collection<? extends StandInPlayer> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<>(players.values()));
    }

    public StandInPlayer getPlayer(String name) { return players.get(key(name)); }

    /**
     * Unlike Bukkit, which gives null for a world that isn't loaded, any name yields a world here,
     * created on first use and reused after.
     */
    @Override public World getWorld(final String name) {
        if (!worlds.containsKey(name)) {
            worlds.put(name, new World() {
                @Override public String getName() { return name; }
            });
        }
        return worlds.get(name);
    }

    @Override public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size <= 0 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9, was " + size);
        }
        return new StandInInventory(InventoryType.CHEST, size, title == null ? "Chest" : title);
    }

    /**
     * Titles for types other than an anvil default to "Chest", not to the type's own default title
     * as in Bukkit; the size is the type's default size.
     */
    @Override public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        String name = title != null ? title : type == InventoryType.ANVIL ? "Repair" : "Chest";
        return new StandInInventory(type, type.getDefaultSize(), name);
    }

    @Override public String getBukkitVersion() { return "1.8.8-R0.1-SNAPSHOT"; }
    @Override public Logger getLogger() { return logger; }

    /** What was logged at SEVERE. */
    public List<String> getErrors() { return errors; }
    public ConsoleSender getConsoleSender() { return console; }

    /** Runs a command line (slash optional) as the sender; false for an unknown command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String[] parts = line.split(" ");
        String label = key(parts[0]);
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        if (command.getPermission() != null && !sender.hasPermission(command.getPermission())) {
            sender.sendMessage("You do not have permission to use this command.");
            return true;
        }
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        try {
            CommandExecutor executor = command.getExecutor();
            if ((executor == null || !executor.onCommand(sender, command, label, args))
                    && !command.getUsage().isEmpty()) {
                sender.sendMessage(command.getUsage().replace("<command>", label).split("\n"));
            }
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + line + "' in plugin "
                    + fullName(command.getPlugin()), t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** Completions of a command line (a trailing space gives an empty last argument). */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
        String[] parts = line.split(" ", -1);
        String last = key(parts[parts.length - 1]);
        List<String> result = new ArrayList<>();
        PluginCommand command = commands.get(key(parts[0]));
        if (command == null || parts.length == 1) { return result; }
        TabCompleter completer = command.getTabCompleter();
        if (completer == null && command.getExecutor() instanceof TabCompleter) {
            completer = (TabCompleter) command.getExecutor();
        }
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        try {
            List<String> completions = completer == null ? null
                    : completer.onTabComplete(sender, command, key(parts[0]), args);
            if (completions != null) { return completions; }
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Unhandled exception during tab completion of '" + line + "' in plugin "
                    + fullName(command.getPlugin()), t);
            return result;
        }
        for (StandInPlayer player : players.values()) {
            if (key(player.getName()).startsWith(last)) { result.add(player.getName()); }
        }
        return result;
    }

    /**
     * Unlike Bukkit, which throws for a plug-in that is not enabled and orders handlers by
     * EventPriority, any plug-in may register here and handlers run in registration order;
     * ignoreCancelled is not read, so a handler also receives events already cancelled.
     */
    @Override public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            Class<?>[] params = method.getParameterTypes();
            if (info != null && !method.isBridge() && params.length == 1 && Event.class.isAssignableFrom(params[0])) {
                method.setAccessible(true);
                handlers.add(new Registration(listener, method, plugin));
            }
        }
    }

    public void unregisterEvents(Listener listener) {
        handlers.removeIf(r -> r.listener == listener);
    }

    @Override public void callEvent(Event event) {
        for (Registration r : new ArrayList<>(handlers)) {
            if (r.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    r.method.invoke(r.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    String text = "Could not pass event " + event.getEventName() + " to " + fullName(r.plugin);
                    logger.log(Level.SEVERE, text, e instanceof InvocationTargetException ? e.getCause() : e);
                }
            }
        }
    }

    private static final class Registration {
        final Listener listener;
        final Method method;
        final Plugin plugin;

        Registration(Listener listener, Method method, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
        }
    }

    @Override public BukkitScheduler getScheduler() { return this; }

    private Task schedule(Plugin plugin, Runnable runnable, long delay) {
        Task task = new Task(plugin, runnable, currentTick + Math.max(delay, 1));
        tasks.add(task);
        return task;
    }

    @Override public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay);
    }

    @Override public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 1);
    }

    public void cancelTasks(Plugin plugin) {
        for (Task task : new ArrayList<>(tasks)) {
            if (task.owner == plugin) { task.cancel(); }
        }
    }

    /** Advances the clock n ticks, running the tasks due. */
    public void tick(long n) {
        for (long i = 0; i < n; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due <= currentTick && !task.cancelled) {
                    tasks.remove(task);
                    try {
                        task.runnable.run();
                    } catch (Throwable t) {
                        logger.log(Level.SEVERE, "Task #" + task.id + " for " + fullName(task.owner)
                                + " generated an exception", t);
                    }
                }
            }
        }
    }

    /** Ticks while a task is due within the next tick (1200 at most). */
    public void runDue() {
        for (int i = 0; i < 1200 && tasks.stream().anyMatch(t -> t.due <= currentTick + 1); i++) {
            tick(1);
        }
    }

    private final class Task implements BukkitTask {
        final int id = nextTaskId++;
        final Plugin owner;
        final Runnable runnable;
        final long due;
        boolean cancelled;

        Task(Plugin owner, Runnable runnable, long due) {
            this.owner = owner;
            this.runnable = runnable;
            this.due = due;
        }

        void cancel() {
            cancelled = true;
            tasks.remove(this);
        }
    }

    public static final class ConsoleSender implements CommandSender {
        private final List<String> messages = new ArrayList<>();

        @Override public void sendMessage(String message) {
            System.out.println("[console] " + message);
            messages.add(message);
        }

        @Override public void sendMessage(String[] lines) {
            for (String line : lines) { sendMessage(line); }
        }

        @Override public String getName() { return "CONSOLE"; }
        @Override public boolean hasPermission(String permission) { return true; }
        public List<String> getMessages() { return messages; }
    }
}
