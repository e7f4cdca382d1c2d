/*
 * Drives the FillDispensers plug-in end to end. Before each test a fresh Server loads WorldEdit
 * and the plug-in into a temporary folder, and a dispenser, chest and barrel sit in a row at x 0,
 * 1 and 2. Tests type commands as the op player Steve, a non-op guest or the console, and make
 * selections with WorldEdit's /pos1 and /pos2. They then check the messages a sender got and the
 * containers' slots.
 */
package com.example.filldispensers;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.math.BlockVector3;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server, loaded from its plugin.yml, as a player or the console types. */
class FillDispensersTest {
    /**
     * JUnit gives each test its own directory, so the config.yml a server writes under
     * plugins/FillDispensers never carries over between tests.
     */
    @TempDir
    Path dir;
    /**
     * The world and Steve outlive a restart with start(), so the blocks stay put. WorldEdit's
     * sessions live in the old plug-in, so a new server starts with no selection.
     */
    final World world = new World();
    final Player steve = new Player("Steve", world, true);
    final CommandSender console = new CommandSender("CONSOLE");
    Server server;

    @BeforeEach
    void start() throws Exception {
        server = start(true);
        // select() spans 0,0,0 to 2,1,0, a 3 by 2 by 1 box of 6 blocks that holds all three
        // containers.
        world.setBlock(0, 0, 0, DISPENSER);
        world.setBlock(1, 0, 0, CHEST);
        world.setBlock(2, 0, 0, BARREL);
    }

    /**
     * loadPlugin enables each plug-in at once, so WorldEdit is enabled and registered in the
     * PluginManager before the plug-in's onEnable runs.
     */
    Server start(boolean worldEdit) throws Exception {
        Server started = new Server(dir.toFile());
        if (worldEdit) started.loadPlugin("com/sk89q/worldedit/bukkit/plugin.yml");
        started.loadPlugin("plugin.yml");
        return started;
    }

    /** Types a line and gives the last message the sender got. */
    String type(CommandSender sender, String line) {
        server.dispatchCommand(sender, line);
        List<String> messages = sender.getMessages();
        // Messages pile up over the whole test, so if the command sends nothing this is an earlier
        // message, and with none at all get throws.
        return messages.get(messages.size() - 1);
    }

    void select() {
        // dispatchCommand takes the line without its first slash, so "/pos1" is WorldEdit's
        // command as a player types it with two slashes.
        type(steve, "/pos1 0,0,0");
        type(steve, "/pos2 2,1,0");
    }

    ItemStack slot(int x, int index) {
        // getItem gives null for an empty slot, and the cast fails if the block at x is not a
        // container.
        return ((InventoryHolder) world.getBlockAt(x, 0, 0).getState()).getInventory().getItem(index);
    }

    void assertFilled(int x, int slots, Material item, int amount) {
        for (int i = 0; i < slots; i++) {
            assertEquals(item, slot(x, i).getType());
            assertEquals(amount, slot(x, i).getAmount());
        }
    }

    @Test
    void enablingWritesConfigKeepsAnEditedOneAndRegistersAliases() throws Exception {
        Path config = dir.resolve("plugins/FillDispensers/config.yml");
        // Before any edit the file holds only the default copied by saveDefaultConfig; trim drops
        // trailing whitespace.
        assertEquals("max-region-blocks: 250000", Files.readString(config).trim());
        // Server maps every alias to the same Command, so each one reaches the plug-in.
        for (String alias : List.of("fd", "filldisp", "filldispensers")) {
            assertTrue(type(console, alias + " checkworldedit").startsWith("§aWorldEdit is hooked!"));
        }
        // saveDefaultConfig skips an existing file, so the restarted server reads 5 and refuses
        // the 6-block selection with nothing filled.
        Files.writeString(config, "max-region-blocks: 5");
        server = start(true);
        select();
        type(steve, "fd");
        assertTrue(steve.getMessages().contains("§cRegion is too large (6 blocks). Maximum is 5."));
        assertNull(slot(0, 0));
    }

    @Test
    void noArgumentsFillsDispensersWithTntOnly() {
        select();
        type(steve, "fd");
        assertFilled(0, 9, TNT, 64);
        assertNull(slot(1, 0));
    }

    @Test
    void itemCountAndTargetBlocks() {
        select();
        assertEquals("§aFilled 1 container(s) out of 1 found of type(s) chest. Item: 32× diamond per slot.",
                type(steve, "fd diamond 32 chest"));
        assertFilled(1, 27, DIAMOND, 32);
        assertNull(slot(0, 0));
        type(steve, "fd stone");
        assertFilled(0, 9, STONE, 64);
        // The console help's example, typed as shown.
        type(console, "fd tnt");
        // The help line holding ",barrel" is the example. Cutting its "§eExample: /" prefix leaves
        // a line to type, which must fill both chest and barrel with 64 arrows.
        String example = console.getMessages().stream().filter(m -> m.contains(",barrel")).findFirst().orElseThrow();
        assertTrue(type(steve, example.substring("§eExample: /".length())).startsWith("§aFilled 2 container(s)"));
        assertFilled(1, 27, ARROW, 64);
        assertFilled(2, 27, ARROW, 64);
    }

    @Test
    void checkWorldEditNamesVersionAndSelection() {
        select();
        // The corners are printed from the lower point to the upper one, and the version line is
        // among Steve's earlier messages.
        assertEquals("§aSelection: §e0, 0, 0 §7to§e 2, 1, 0", type(steve, "fd cworldedit"));
        assertTrue(steve.getMessages().contains("§aWorldEdit is hooked! Version: 7.3.0-stand-in"));
    }

    @Test
    void consoleGetsTheErrorAndHelpOnlyWithArguments() {
        type(console, "fd");
        // With no arguments the console gets only the error, one message in all.
        assertEquals(List.of("§cConsole cannot use WorldEdit selection. Use this command in-game."), console.getMessages());
        assertEquals("§eDefaults: item=tnt, count=64, blocks=dispenser only", type(console, "fd tnt 8"));
        // The bare fd gave 1 message, so fd tnt 8 gave 9, the last being the defaults line.
        assertEquals(10, console.getMessages().size());
    }

    @Test
    void tabCompletion() {
        assertEquals(List.of("checkworldedit", "chest"), server.tabComplete(steve, "fd ch"));
        // For the second word the expected list keeps the counts 64, 1 and 16, though none starts
        // with e, then adds the item name that does.
        assertEquals(List.of("64", "1", "16", "ender_pearl"), server.tabComplete(steve, "fd tnt e"));
        assertEquals(List.of("barrel", "chest,barrel", "chest,barrel,hopper"), server.tabComplete(steve, "fd tnt 8 b"));
    }

    @Test
    void playerWhoIsNotOpHasNoPermission() {
        Player guest = new Player("Guest", world, false);
        type(steve, "/pos1 0,0,0");
        assertEquals("§cYou don't have permission.", type(guest, "fd"));
        assertEquals("§cYou don't have permission.", type(guest, "fd checkworldedit"));
        assertNull(slot(0, 0));
    }

    @Test
    void itemAndCountRules() {
        select();
        assertEquals("§cUnknown item: nothing", type(steve, "fd nothing 5"));
        assertEquals("§cCount must be a number.", type(steve, "fd tnt x"));
        assertEquals("§cCount must be positive.", type(steve, "fd tnt 0"));
        // WATER is a known Material whose isItem is false, so it gets its own message rather than
        // Unknown item.
        assertEquals("§cwater is not a valid item.", type(steve, "fd water 5"));
        assertNull(slot(0, 0));
        type(steve, "fd ender_pearl 64");
        // A count of 64 ender pearls is cut to 16, the max stack size ENDER_PEARL has in Material.
        assertFilled(0, 9, ENDER_PEARL, 16);
    }

    @Test
    void noOrIncompleteSelection() {
        String none = "§cNo WorldEdit selection. Make a selection first (//wand), then run the command again.";
        assertEquals(none, type(steve, "fd"));
        assertEquals("§eYou have no active WorldEdit selection.", type(steve, "fd checkworldedit"));
        type(steve, "/pos1 0,0,0");
        assertEquals(none, type(steve, "fd tnt 5"));
        assertEquals("§eYou have no active WorldEdit selection.", type(steve, "fd checkworldedit"));
        // A selection made in another world before Steve came here.
        LocalSession session = ((WorldEditPlugin) server.getPluginManager().getPlugin("WorldEdit")).getSession(steve);
        com.sk89q.worldedit.world.World elsewhere = BukkitAdapter.adapt(new World());
        session.setCorner(0, elsewhere, new BlockVector3(0, 0, 0));
        session.setCorner(1, elsewhere, new BlockVector3(2, 1, 0));
        assertEquals(none, type(steve, "fd"));
        assertNull(slot(0, 0));
    }

    @Test
    void withoutWorldEdit() throws Exception {
        // With only the plug-in loaded, checkworldedit says WorldEdit is missing and fd gives the
        // no-selection message.
        server = start(false);
        assertEquals("§cWorldEdit is NOT installed or not enabled.", type(steve, "fd checkworldedit"));
        assertEquals("§cNo WorldEdit selection. Make a selection first (//wand), then run the command again.",
                type(steve, "fd"));
    }
}
