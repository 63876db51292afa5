// Stand-in for Bukkit's JavaPlugin: a plug-in's main class, which reaches its server and its declared commands.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    /**
     * Null for a command not declared in plugin.yml.
     */
    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }
}
