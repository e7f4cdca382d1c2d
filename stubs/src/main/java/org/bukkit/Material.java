// Stand-in for the Bukkit API's Material, not the real one: only the materials this project names.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR(true, false, 64), STONE(true, true, 64), WATER(true, false, 64),
    DISPENSER(true, true, 64), CHEST(true, true, 64), BARREL(true, true, 64),
    HOPPER(true, true, 64), TNT(true, true, 64),
    DIAMOND(false, true, 64), ARROW(false, true, 64), ENDER_PEARL(false, true, 16);

    private final boolean block;
    private final boolean item;
    private final int maxStackSize;

    Material(boolean block, boolean item, int maxStackSize) {
        this.block = block;
        this.item = item;
        this.maxStackSize = maxStackSize;
    }

    public boolean isBlock() { return block; }

    public boolean isItem() { return item; }

    public int getMaxStackSize() { return maxStackSize; }

    /**
     * Unlike Bukkit, which also turns spaces into underscores and drops non-word characters, this
     * only upper-cases and strips minecraft:.
     */
    public static Material matchMaterial(String name) {
        String key = name.toUpperCase(Locale.ROOT);
        if (key.startsWith("MINECRAFT:")) key = key.substring("MINECRAFT:".length());
        for (Material material : values()) {
            if (material.name().equals(key)) return material;
        }
        return null;
    }
}
