/*
 * Plugin entry point: on enable it writes the default config.yml if missing, then registers one
 * FillDispensersCommand as both executor and tab completer for filldispensers.
 */
package com.example.filldispensers;

import org.bukkit.plugin.java.JavaPlugin;

public final class FillDispensersPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();

        FillDispensersCommand executor = new FillDispensersCommand(this);
        getCommand("filldispensers").setExecutor(executor);
        getCommand("filldispensers").setTabCompleter(executor);

        getLogger().info("FillDispensers enabled. WorldEdit required.");
    }
}
