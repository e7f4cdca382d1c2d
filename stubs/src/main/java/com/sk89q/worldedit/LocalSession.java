// Stand-in for WorldEdit's LocalSession, not the real one: one player's two selection corners.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

public class LocalSession {
    private World selectionWorld;
    private final BlockVector3[] corners = new BlockVector3[2];

    public World getSelectionWorld() { return selectionWorld; }

    /** Sets corner 0 or 1; a corner in another world starts a new selection. */
    public void setCorner(int index, World world, BlockVector3 position) {
        if (!world.equals(selectionWorld)) {
            corners[0] = corners[1] = null;
            selectionWorld = world;
        }
        corners[index] = position;
    }

    public Region getSelection(World world) throws IncompleteRegionException {
        if (selectionWorld == null || !selectionWorld.equals(world) || corners[0] == null || corners[1] == null) {
            throw new IncompleteRegionException();
        }
        return new Region(corners[0], corners[1]);
    }
}
