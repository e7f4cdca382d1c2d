// Stand-in for a Minecraft server's console, not the real one: one world, the op player Steve standing in
// it, and the console. It enables WorldEdit, then the plug-in, and reads standard input line by line: a
// line that starts with '/' is typed by the player, any other by the console, and one that ends in a tab
// asks for tab completion. Besides the plug-ins' commands it knows setblock and data get block.
package org.bukkit;

import static java.lang.Integer.parseInt;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("."));
        World world = new World();
        Player player = new Player("Steve", world, true);
        CommandSender console = new CommandSender("CONSOLE");
        server.loadPlugin("com/sk89q/worldedit/bukkit/plugin.yml");
        server.loadPlugin("plugin.yml");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            CommandSender sender = line.startsWith("/") ? player : console;
            if (line.startsWith("/")) line = line.substring(1);
            String[] words = line.split(" ");
            try {
                if (line.endsWith("\t")) {
                    System.out.println(server.tabComplete(sender, line.substring(0, line.length() - 1)));
                } else if (words[0].equals("setblock")) {
                    world.setBlock(parseInt(words[1]), parseInt(words[2]), parseInt(words[3]), Material.matchMaterial(words[4]));
                    sender.sendMessage("Changed the block at " + words[1] + ", " + words[2] + ", " + words[3]);
                } else if (line.startsWith("data get block ")) {
                    BlockState state = world.getBlockAt(parseInt(words[3]), parseInt(words[4]), parseInt(words[5])).getState();
                    if (!(state instanceof InventoryHolder holder)) {
                        sender.sendMessage("There is no container there.");
                        continue;
                    }
                    Inventory inventory = holder.getInventory();
                    for (int i = 0; i < inventory.getSize(); i++) {
                        ItemStack item = inventory.getItem(i);
                        sender.sendMessage("Slot " + i + ": " + (item == null ? "empty"
                                : item.getAmount() + " " + item.getType().name().toLowerCase(Locale.ROOT)));
                    }
                } else {
                    server.dispatchCommand(sender, line);
                }
            } catch (RuntimeException e) {
                sender.sendMessage("An internal error occurred: " + e);
            }
        }
    }
}
