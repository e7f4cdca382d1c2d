// Stand-in for a Bukkit block, not the real one: a container keeps its own live inventory.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
    private final Material type;
    private final Inventory inventory;

    public Block(Material type) {
        this.type = type;
        int slots = switch (type) {
            case DISPENSER -> 9;
            case CHEST, BARREL -> 27;
            case HOPPER -> 5;
            default -> 0;
        };
        inventory = slots == 0 ? null : new Inventory(slots);
    }

    public Material getType() { return type; }

    public BlockState getState() {
        return inventory == null ? new BlockState() : new Container(inventory);
    }
}
