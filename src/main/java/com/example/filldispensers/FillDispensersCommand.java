/*
 * Fills inventory blocks inside the player's WorldEdit cuboid selection with one item type.
 * onCommand reads the selection as six integer bounds through getWorldEditSelection, parses an
 * optional item, count and target block list, then passes everything to fillArea. fillArea
 * validates the item, count and volume, then visits every block in the box and overwrites every
 * slot of each matching inventory holder. The shared plugin reference supplies the WorldEdit
 * lookup, the max-region-blocks config value and the logger. onTabComplete suggests names for each
 * argument position independently of the parsing in onCommand.
 */
package com.example.filldispensers;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * WorldEdit-Integrated Dispenser/Container Filler
 *
 * Requires WorldEdit. Uses the player's current WorldEdit selection (//wand + clicks).
 *
 * Usage:
 *   /fd                          -> fills dispensers with TNTx64
 *   /fd tnt 16                   -> dispensers with TNTx16
 *   /fd <item> 32 chest          -> fills chests with item x32
 *   /fd checkworldedit           -> shows WorldEdit status + player selection
 *
 * Aliases: /filldisp, /fd
 */
public class FillDispensersCommand implements CommandExecutor, TabCompleter {

    /**
     * Used for the server's plugin manager (WorldEdit lookup), the config value max-region-blocks
     * and the logger; it is never reassigned.
     */
    private final FillDispensersPlugin plugin;

    public FillDispensersCommand(FillDispensersPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, String[] args) {
        // The permission check comes first, so it also guards the checkworldedit subcommand and
        // the no-argument form.
        if (!sender.hasPermission("filldispensers.use")) {
            sender.sendMessage("§cYou don't have permission.");
            return true;
        }

        // checkworldedit subcommand
        if (args.length == 1) {
            // Only a lone argument is tested as a subcommand; "checkworldedit x" falls through to
            // item parsing, where it is rejected as an unknown item.
            String sub = args[0].toLowerCase(Locale.ROOT);
            if (sub.equals("checkworldedit") || sub.equals("cworldedit")) {
                return handleCheckWorldEdit(sender);
            }
        }

        // The no-argument form always uses TNT, 64 per slot and a null target set, which fillArea
        // treats as dispensers only.
        if (args.length == 0) {
            if (sender instanceof Player player) {
                int[] coords = getWorldEditSelection(player);
                if (coords != null) {
                    // The selection's coordinates are applied to the player's current world; a
                    // selection made in another world counts as none.
                    fillArea(player.getWorld(), coords[0], coords[1], coords[2],
                            coords[3], coords[4], coords[5], Material.TNT, 64, sender, null);
                    return true;
                }
                player.sendMessage("§cNo WorldEdit selection. Make a selection first (//wand), then run the command again.");
                return true;
            }
            sender.sendMessage("§cConsole cannot use WorldEdit selection. Use this command in-game.");
            return true;
        }

        if (sender instanceof Player player) {
            int[] coords = getWorldEditSelection(player);
            if (coords == null) {
                player.sendMessage("§cNo WorldEdit selection. Make a selection first (//wand), then run the command again.");
                return true;
            }

            Material mat = Material.TNT;
            int count = 64;
            Set<Material> targetBlocks = null;

            // Check for block target/list at the end (last arg)
            List<String> argList = new ArrayList<>(Arrays.asList(args));
            // Requiring more than one argument keeps a lone argument as the item. For example,
            // "/fd diamond 32 chest" resolves "chest" to CHEST, leaving ["diamond", "32"] for item
            // and count.
            if (argList.size() > 1) {
                // A last argument after the item that names a block material is consumed as the
                // target type, and the earlier arguments then become item and count.
                String last = argList.get(argList.size() - 1);
                // Try to parse as a single block material
                Material blockCandidate = Material.matchMaterial(last.toUpperCase(Locale.ROOT));
                if (blockCandidate != null && blockCandidate.isBlock()) {
                    targetBlocks = new HashSet<>();
                    targetBlocks.add(blockCandidate);
                    argList.remove(argList.size() - 1);
                } else {
                    // Try to parse as a comma-separated list of blocks
                    if (last.contains(",")) {
                        // When the list holds any unknown or non-block name, it stays in the
                        // argument list. It is then never read, because only the first two
                        // remaining arguments are used, and the target stays dispensers only.
                        Set<Material> parsed = parseBlockList(last);
                        if (parsed != null) {
                            targetBlocks = parsed;
                            argList.remove(argList.size() - 1);
                        }
                    }
                }
            }

            String[] remainingArgs = argList.toArray(new String[0]);

            if (remainingArgs.length >= 1) {
                mat = Material.matchMaterial(remainingArgs[0]);
                if (mat == null) {
                    player.sendMessage("§cUnknown item: " + remainingArgs[0]);
                    return true;
                }
            }
            if (remainingArgs.length >= 2) {
                // parseInt accepts zero and negative values here; fillArea rejects them later with
                // "Count must be positive."
                try { count = Integer.parseInt(remainingArgs[1]); } catch (NumberFormatException e) {
                    player.sendMessage("§cCount must be a number."); return true;
                }
            }

            fillArea(player.getWorld(), coords[0], coords[1], coords[2],
                    coords[3], coords[4], coords[5], mat, count, sender, targetBlocks);
            return true;
        }

        sender.sendMessage("§cConsole cannot use WorldEdit selection. Use this command in-game.");
        sendContextualHelp(sender);
        return true;
    }

    /**
     * Reports whether WorldEdit is loaded and, for players, the selection bounds. It returns true
     * on every path, so Bukkit never prints the command's usage text.
     */
    private boolean handleCheckWorldEdit(CommandSender sender) {
        Plugin we = plugin.getServer().getPluginManager().getPlugin("WorldEdit");
        if (we == null) {
            sender.sendMessage("§cWorldEdit is NOT installed or not enabled.");
            return true;
        }
        if (!(we instanceof WorldEditPlugin wePlugin)) {
            sender.sendMessage("§cWorldEdit is installed but not recognized as WorldEditPlugin.");
            return true;
        }
        sender.sendMessage("§aWorldEdit is hooked! Version: " + we.getDescription().getVersion());

        if (sender instanceof Player player) {
            try {
                LocalSession session = wePlugin.getSession(player);
                // The selection is asked for in the session's own selection world, so unlike
                // getWorldEditSelection this also reports a selection made in a world the player
                // is not currently in.
                Region region = session.getSelection(session.getSelectionWorld());
                BlockVector3 min = region.getMinimumPoint();
                BlockVector3 max = region.getMaximumPoint();
                player.sendMessage("§aSelection: §e" + min.getBlockX() + ", " +
                        min.getBlockY() + ", " + min.getBlockZ() + " §7to§e " +
                        max.getBlockX() + ", " + max.getBlockY() + ", " + max.getBlockZ());
            } catch (IncompleteRegionException e) {
                // Reached when the session has no complete selection, for example when only one
                // corner has been set.
                player.sendMessage("§eYou have no active WorldEdit selection.");
            } catch (Exception e) {
                player.sendMessage("§cCould not read selection: " + e.getMessage());
            }
        }
        return true;
    }

    /**
     * Sent only from the console path that has arguments; players never receive this text.
     */
    private void sendContextualHelp(CommandSender sender) {
        sender.sendMessage("§e--- FillDispensers Help ---");
        sender.sendMessage("§eUsage: /fd [item] [count] [block]");
        sender.sendMessage("§eExample: /fd tnt 64");
        sender.sendMessage("§eExample: /fd diamond 32 chest");
        sender.sendMessage("§eExample: /fd arrow 64 chest,barrel");
        sender.sendMessage("§eExample: /fd checkworldedit");
        sender.sendMessage("§eAliases: /filldisp, /fd");
        sender.sendMessage("§eDefaults: item=tnt, count=64, blocks=dispenser only");
    }

    /**
     * Parses a comma-separated list of material names into a set.
     * Returns null if any token is not a valid block material, or if the list is empty/too long.
     */
    private Set<Material> parseBlockList(String arg) {
        // split drops trailing empty tokens, so "chest," yields ["chest"] and ",," yields an empty
        // array, which is rejected. Duplicate names collapse in the set, and at most 10 tokens are
        // accepted.
        String[] parts = arg.split(",");
        if (parts.length == 0 || parts.length > 10) return null; // reject empty or unreasonably long lists
        Set<Material> blocks = new HashSet<>();
        for (String part : parts) {
            // Each token is trimmed and upper-cased before lookup, and one bad token rejects the
            // whole list.
            Material mat = Material.matchMaterial(part.trim().toUpperCase(Locale.ROOT));
            if (mat == null || !mat.isBlock()) {
                return null;
            }
            blocks.add(mat);
        }
        return blocks;
    }

    /**
     * Callers pass bounds with each minimum no greater than its maximum, as WorldEdit's minimum
     * and maximum points provide. The validations below run before any block is read, so a
     * rejected request changes nothing.
     */
    private void fillArea(World world, int minX, int minY, int minZ,
                          int maxX, int maxY, int maxZ, Material mat, int countPerSlot,
                          CommandSender sender, Set<Material> targetBlockTypes) {
        // Rejects materials that have no item form, since they cannot be placed as an ItemStack.
        if (!mat.isItem()) {
            sender.sendMessage("§c" + mat.name().toLowerCase(Locale.ROOT) + " is not a valid item.");
            return;
        }
        if (countPerSlot <= 0) {
            sender.sendMessage("§cCount must be positive.");
            return;
        }

        // Guard against extremely large selections
        long volume = (long)(maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
        // Falls back to 250000 when the key is missing; the check is strict, so a 50 × 100 × 50
        // box of exactly 250000 blocks is allowed.
        int maxBlocks = plugin.getConfig().getInt("max-region-blocks", 250000);
        if (volume > maxBlocks) {
            sender.sendMessage("§cRegion is too large (" + volume + " blocks). Maximum is " + maxBlocks + ".");
            sender.sendMessage("§cReduce the selection size or increase max-region-blocks in config.yml.");
            return;
        }

        // Respect max stack size (e.g. TNT=64, Ender Pearl=16)
        int safeCount = Math.min(countPerSlot, mat.getMaxStackSize());

        int filled = 0;
        int containers = 0;
        // All three bounds are inclusive, so a single-block selection with equal minimum and
        // maximum points still visits that one block.
        for (int x = minX; x <= maxX; x++)
            for (int y = minY; y <= maxY; y++)
                for (int z = minZ; z <= maxZ; z++) {
                    Block block = world.getBlockAt(x, y, z);
                    Material blockType = block.getType();
                    // A non-null target set replaces the default entirely, so dispensers are
                    // filled only when they appear in the list.
                    boolean match = (targetBlockTypes != null) ?
                            targetBlockTypes.contains(blockType) :
                            (blockType == Material.DISPENSER);
                    if (match) {
                        BlockState state = block.getState();
                        // Matched blocks whose state is not an inventory holder, such as stone
                        // given as a target, are skipped and not counted.
                        if (state instanceof InventoryHolder holder) {
                            Inventory inv = holder.getInventory();
                            ItemStack stack = new ItemStack(mat, safeCount);
                            // Every slot is overwritten whatever it held before. Each slot gets
                            // its own clone, so no two slots share one ItemStack instance.
                            for (int i = 0; i < inv.getSize(); i++) inv.setItem(i, stack.clone());
                            // Both counters rise together, so the summary's "filled" and "found"
                            // figures are always equal.
                            filled++;
                            containers++;
                        }
                    }
                }
        String typeDesc;
        if (targetBlockTypes != null && !targetBlockTypes.isEmpty()) {
            // The names come from a HashSet, so their order in the message need not match the
            // order typed.
            typeDesc = String.join(",", targetBlockTypes.stream().map(m -> m.name().toLowerCase(Locale.ROOT)).toList());
        } else {
            typeDesc = "dispenser";
        }
        sender.sendMessage("§aFilled " + filled + " container(s) out of " + containers +
                " found of type(s) " + typeDesc + ". Item: " + safeCount + "× " + mat.name().toLowerCase(Locale.ROOT) + " per slot.");
    }

    /** Returns [minX, minY, minZ, maxX, maxY, maxZ] from WorldEdit selection, or null */
    private int[] getWorldEditSelection(Player player) {
        // Returns null when WorldEdit is absent or is not a WorldEditPlugin; callers show the same
        // "No WorldEdit selection" message either way.
        Plugin we = plugin.getServer().getPluginManager().getPlugin("WorldEdit");
        if (we instanceof WorldEditPlugin wePlugin) {
            try {
                LocalSession session = wePlugin.getSession(player);
                com.sk89q.worldedit.world.World weWorld = session.getSelectionWorld();
                // A null selection world means the player has made no selection in any world.
                if (weWorld == null) return null;
                Region region = session.getSelection(BukkitAdapter.adapt(player.getWorld()));
                BlockVector3 min = region.getMinimumPoint();
                BlockVector3 max = region.getMaximumPoint();
                return new int[]{ min.getBlockX(), min.getBlockY(), min.getBlockZ(),
                        max.getBlockX(), max.getBlockY(), max.getBlockZ() };
            } catch (IncompleteRegionException e) {
                return null;
            } catch (Exception e) {
                // Unexpected failures are logged as warnings but still return null, so the player
                // only sees the no-selection message.
                plugin.getLogger().warning("Failed to get WorldEdit selection: " + e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Returns true for "tnt" in any letter case, or for any name that Material.matchMaterial
     * resolves.
     */
    private static boolean isMaterialArg(String arg) {
        if (arg.equalsIgnoreCase("tnt")) return true;
        return Material.matchMaterial(arg) != null;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command cmd,
                                      @NotNull String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // The subcommand is always offered whatever has been typed. Block names come first, then
        // items that are not blocks, all matched by case-insensitive prefix.
        if (args.length == 1) {
            completions.add("checkworldedit");
            // Suggest block materials for the first arg
            for (Material mat : Material.values()) {
                if (mat.isBlock() && mat.name().toLowerCase(Locale.ROOT).startsWith(args[0].toLowerCase(Locale.ROOT)))
                    completions.add(mat.name().toLowerCase(Locale.ROOT));
            }
            // Also suggest item materials if someone wants to type item first
            for (Material mat : Material.values()) {
                if (mat.isItem() && !mat.isBlock() && mat.name().toLowerCase(Locale.ROOT).startsWith(args[0].toLowerCase(Locale.ROOT)))
                    completions.add(mat.name().toLowerCase(Locale.ROOT));
            }
        } else if (args.length == 2) {
            // The three counts are added without any prefix filter, followed by non-block item
            // names matching the second argument.
            completions.add("64");
            completions.add("1");
            completions.add("16");
            // Item suggestions for arg 1 (position 2)
            for (Material mat : Material.values()) {
                if (mat.isItem() && !mat.isBlock() && mat.name().toLowerCase(Locale.ROOT).startsWith(args[1].toLowerCase(Locale.ROOT)))
                    completions.add(mat.name().toLowerCase(Locale.ROOT));
            }
        } else if (args.length == 3) {
            // Block target suggestions for arg 2 (position 3)
            for (Material mat : Material.values()) {
                // Block names matching the third argument by prefix, followed by two fixed comma
                // lists that parseBlockList accepts.
                if (mat.isBlock() && mat.name().toLowerCase(Locale.ROOT).startsWith(args[2].toLowerCase(Locale.ROOT)))
                    completions.add(mat.name().toLowerCase(Locale.ROOT));
            }
            // Common combos
            completions.add("chest,barrel");
            completions.add("chest,barrel,hopper");
        }
        // Four or more arguments match no branch and yield an empty list.
        return completions;
    }
}
