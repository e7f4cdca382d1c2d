// Stand-in for WorldEdit's IncompleteRegionException, not the real one.
package com.sk89q.worldedit;

public class IncompleteRegionException extends Exception {
}
