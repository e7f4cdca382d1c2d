// Stand-in for the Bukkit API's Plugin, not the real one.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();
}
