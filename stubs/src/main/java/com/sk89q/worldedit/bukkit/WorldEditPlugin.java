// Stand-in for WorldEdit's Bukkit plug-in, not the real one: it keeps each player's selection, whose
// corners //pos1 <x>,<y>,<z> and //pos2 <x>,<y>,<z> set in the player's world.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.math.BlockVector3;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
    private final Map<Player, LocalSession> sessions = new HashMap<>();

    public LocalSession getSession(Player player) {
        return sessions.computeIfAbsent(player, p -> new LocalSession());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only a player has a selection.");
            return true;
        }
        // A missing argument throws here, unlike WorldEdit, where //pos1 or //pos2 with no
        // coordinates use the player's position.
        String[] xyz = args[0].split(",");
        BlockVector3 position = new BlockVector3(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
        int corner = command.getName().equals("/pos1") ? 0 : 1;
        getSession(player).setCorner(corner, BukkitAdapter.adapt(player.getWorld()), position);
        player.sendMessage((corner == 0 ? "First" : "Second") + " position set to (" + args[0] + ").");
        return true;
    }
}
