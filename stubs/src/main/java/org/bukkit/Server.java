// Stand-in server (no registry serves a Bukkit server): loads one plug-in jar through its
// plugin.yml, and with --essentials the Essentials stand-in first, enables them, then reads console
// lines: join NAME [op], party NAME PARTY, pchat NAME MESSAGE, as NAME COMMAND [ARGS], stop, or a
// console command. Plug-in data lies under plugins/<name>/ in the folder it is started in.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import com.earth2me.essentials.Essentials;
import com.gmail.nossr50.api.PartyAPI;
import com.gmail.nossr50.events.chat.McMMOPartyChatEvent;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final File folder;
    private final PrintStream out;
    private final CommandSender console;

    public Server(File folder, File pluginJar, boolean essentials, PrintStream out) throws Exception {
        this.folder = folder;
        this.out = out;
        console = new CommandSender("CONSOLE", true, out);
        if (essentials) {
            enable(new Essentials(), "Essentials", List.of("socialspy"), getClass().getClassLoader());
        }
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginJar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Object plugin = loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        // Only the command names from plugin.yml are registered; Bukkit also applies the aliases
        // and permission declared there.
        enable((JavaPlugin) plugin, (String) description.get("name"), ((Map<String, ?>) description.get("commands")).keySet(), loader);
    }

    private void enable(JavaPlugin plugin, String name, Collection<String> pluginCommands, ClassLoader loader) {
        plugin.init(this, name, new File(folder, "plugins/" + name), loader);
        pluginManager.addPlugin(plugin);
        for (String command : pluginCommands) {
            commands.put(command.toLowerCase(), new PluginCommand(command, plugin));
        }
        // Bukkit calls onLoad before onEnable and orders plug-ins by their declared dependencies;
        // here only onEnable runs, and Essentials is always enabled first.
        plugin.onEnable();
    }

    /** Runs one console line; false once the server stops. */
    public boolean console(String line) {
        String[] words = line.trim().split(" +", 3);
        try {
            switch (words[0]) {
                case "" -> { }
                case "stop" -> {
                    return false;
                }
                case "join" -> players.put(words[1].toLowerCase(), new Player(words[1], words.length > 2 && words[2].equals("op"), out));
                case "party" -> PartyAPI.addToParty(online(words[1]), words[2]);
                case "pchat" -> {
                    Player sender = online(words[1]);
                    if (!PartyAPI.inParty(sender)) {
                        throw new IllegalArgumentException(words[1] + " is in no party");
                    }
                    pluginManager.callEvent(new McMMOPartyChatEvent(sender.getName(), PartyAPI.getPartyName(sender), words[2]));
                }
                case "as" -> dispatchCommand(online(words[1]), words[2]);
                default -> dispatchCommand(console, line.trim());
            }
        } catch (Exception e) {
            out.println("Error: " + e);
        }
        return true;
    }

    private Player online(String name) {
        Player player = getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** The online player of that name, in any case, or null. */
    public Player getPlayer(String name) {
        // This matches only a whole name, ignoring case; Bukkit's getPlayer also accepts the start
        // of an online player's name.
        return getPlayerExact(name);
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /** Arguments: [--essentials] PLUGIN_JAR. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new File(args[args.length - 1]), Arrays.asList(args).contains("--essentials"), System.out);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine() && server.console(in.nextLine())) {
        }
    }
}
