// Stand-in for a Bukkit container block state, not the real one: its inventory is the block's own.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Container extends BlockState implements InventoryHolder {
    private final Inventory inventory;

    public Container(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() { return inventory; }
}
