// Stand-in for a Bukkit player, not the real one: it stands in a world and holds a permission only when op.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final World world;
    private final boolean op;

    public Player(String name, World world, boolean op) {
        super(name);
        this.world = world;
        this.op = op;
    }

    public World getWorld() { return world; }

    @Override
    public boolean hasPermission(String permission) { return op; }
}
