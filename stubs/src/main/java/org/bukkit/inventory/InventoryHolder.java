// Stand-in for the Bukkit API's InventoryHolder, not the real one.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
