// Stand-in for a Bukkit inventory, not the real one.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] slots;

    public Inventory(int size) { slots = new ItemStack[size]; }

    public int getSize() { return slots.length; }

    public void setItem(int index, ItemStack item) { slots[index] = item; }

    public ItemStack getItem(int index) { return slots[index]; }
}
