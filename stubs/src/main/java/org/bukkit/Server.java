// Stand-in for Bukkit's Server: the members that partychat and the console server call.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

    PluginManager getPluginManager();

    /**
     * The command declared in plugin.yml under this name or alias, or null.
     */
    PluginCommand getPluginCommand(String name);

    /**
     * Never null: an unknown name gives a player who is offline.
     */
    OfflinePlayer getOfflinePlayer(String name);

    OfflinePlayer getOfflinePlayer(UUID id);

    /**
     * The online player of that name, whatever the case, or null.
     */
    Player getPlayer(String name);

    Player getPlayer(UUID id);
}
