// Stand-in for a Bukkit block state, not the real one.
package org.bukkit.block;

public class BlockState {
}
