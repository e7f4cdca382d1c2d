// Stand-in for a Minecraft server, not the real one: it loads plug-ins from their plugin.yml and hands
// typed commands and tab completion to them.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();

    public Server(File folder) { this.folder = folder; }

    public PluginManager getPluginManager() { return pluginManager; }

    /** Creates, registers and enables the plug-in described by the given plugin.yml on the classpath. */
    public JavaPlugin loadPlugin(String descriptionResource) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(descriptionResource)) {
            description = new PluginDescriptionFile(new Yaml().load(in));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        description.getCommands().forEach((name, settings) -> {
            Command command = new Command(name, plugin);
            commands.put(name, command);
            for (Object alias : (List<?>) settings.getOrDefault("aliases", List.of())) {
                commands.put(alias.toString(), command);
            }
        });
        pluginManager.addPlugin(plugin);
        plugin.onEnable();
        return plugin;
    }

    public Command getCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }

    /** Runs a command line typed without its slash: the first word names the command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The suggestions for the last word of a partly typed command line. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        Command command = getCommand(words[0]);
        if (command == null || words.length == 1) return List.of();
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
