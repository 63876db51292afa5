// Stand-in for Bukkit's PluginManager: keeps the listeners and hands each event to them.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    void registerEvents(Listener listener, Plugin plugin);

    /**
     * Calls each registered @EventHandler method whose parameter takes this event.
     */
    void callEvent(Event event);
}
