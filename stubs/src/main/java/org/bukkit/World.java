// Stand-in for a Bukkit world, not the real one: it keeps the blocks set in it, every other one is air.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), new Block(Material.AIR));
    }

    public void setBlock(int x, int y, int z, Material type) {
        blocks.put(List.of(x, y, z), new Block(type));
    }
}
