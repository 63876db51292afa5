// Stand-in for a Bukkit server: a console server that loads one plug-in through its plugin.yml and lets typed lines
// play players. Every message that a player or the console receives is printed as "[NAME] message".
package consoleserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager {

    private final PrintStream out;
    // Every player who joined, online or not, by lower-case name.
    private final Map<String, ConsolePlayer> players = new LinkedHashMap<>();
    private final List<PluginCommand> commands = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            print(getName(), message);
        }
    };

    public ConsoleServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /**
     * Usage: ConsoleServer PLUGIN.jar, then the lines on standard input.
     */
    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        ClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, ConsoleServer.class.getClassLoader());
        server.run(server.load(loader), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /**
     * Reads plugin.yml, declares its commands, creates its main class and enables it.
     */
    @SuppressWarnings("unchecked")
    public Plugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try(InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, values) -> {
            PluginCommand command = new PluginCommand(name);
            Object aliases = values.getOrDefault("aliases", List.of());
            command.setAliases(aliases instanceof String ? List.of((String) aliases) : (List<String>) aliases);
            command.setUsage((String) values.getOrDefault("usage", "/<command>"));
            commands.add(command);
        });
        // Creates and enables the plug-in straight away; Bukkit calls onLoad before onEnable,
        // which this stub never does.
        Plugin plugin = Class.forName((String) description.get("main"), true, loader).asSubclass(Plugin.class).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    /**
     * Plays each line until the input ends, then disables the plug-in: "join NAME", "quit NAME", "NAME /LABEL ARGS…"
     * ("console" for the server console), or "NAME TEXT" to chat.
     */
    public void run(Plugin plugin, BufferedReader in) throws IOException {
        for(String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 2);
            if(words.length < 2)
                continue;
            String name = words[0], rest = words[1];
            if(name.equals("join")) {
                players.computeIfAbsent(rest.toLowerCase(), key -> new ConsolePlayer(this, rest)).online = true;
            }else if(name.equals("quit")) {
                ConsolePlayer player = players.get(rest.toLowerCase());
                if(player != null && player.online) {
                    // Gone before the listeners hear of it, so the messages they send no longer reach this player.
                    player.online = false;
                    callEvent(new PlayerQuitEvent(player));
                }
            }else if(name.equals("console") && rest.startsWith("/")) {
                dispatch(console, rest.substring(1));
            }else {
                Player sender = getPlayer(name);
                if(sender == null)
                    out.println(name + " is not online");
                else if(rest.startsWith("/"))
                    dispatch(sender, rest.substring(1));
                else
                    chat(sender, rest);
            }
        }
        plugin.onDisable();
    }

    void print(String name, String message) {
        out.println("[" + name + "] " + message);
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if(command == null)
            sender.sendMessage("Unknown command.");
        else
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * A message that no listener cancelled goes to every online player.
     */
    private void chat(Player sender, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(sender, message);
        // The event runs on the caller's thread and the text goes to every online player as
        // "<NAME> text"; Bukkit's event carries a recipient set and a format, which the stub
        // lacks.
        callEvent(event);
        if(!event.isCancelled()) {
            for(ConsolePlayer player : players.values()) {
                if(player.online)
                    player.sendMessage("<" + sender.getName() + "> " + event.getMessage());
            }
        }
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public PluginCommand getPluginCommand(String name) {
        for(PluginCommand command : commands) {
            if(command.getName().equalsIgnoreCase(name) || command.getAliases().stream().anyMatch(name::equalsIgnoreCase))
                return command;
        }
        return null;
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        ConsolePlayer player = players.get(name.toLowerCase());
        return player != null ? player : new ConsolePlayer(this, name);
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        // Null for an id that never joined, where Bukkit's server returns an OfflinePlayer for any
        // id.
        return players.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public Player getPlayer(String name) {
        ConsolePlayer player = players.get(name.toLowerCase());
        return player != null && player.online ? player : null;
    }

    public Player getPlayer(UUID id) {
        OfflinePlayer player = getOfflinePlayer(id);
        return player != null && player.isOnline() ? (Player) player : null;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        // Handlers run in registration order, then getMethods order, with no priority or
        // ignoreCancelled handling as Bukkit's @EventHandler offers.
        for(Listener listener : listeners) {
            for(Method method : listener.getClass().getMethods()) {
                if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    }catch(ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
