// Stand-in for WorldEdit's BlockVector3, not the real one.
package com.sk89q.worldedit.math;

public record BlockVector3(int x, int y, int z) {
    public int getBlockX() { return x; }

    public int getBlockY() { return y; }

    public int getBlockZ() { return z; }
}
