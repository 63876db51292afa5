/*
 * Registers the plugin's chat and quit listeners with the server's plugin manager as soon as it is
 * built, tying each one to the plugin instance.
 */
package fr.alvario.partychat.events;

import fr.alvario.partychat.Main;

import org.bukkit.event.Listener;

public class EventsManager {

    private Main main;

    public EventsManager(Main main) {
        this.main = main;

        registerEvents(new PlayerChat(main),new PlayerQuit(main));
    }

    public void registerEvents(Listener...listeners) {
        for(Listener listener : listeners) {
            main.getServer().getPluginManager().registerEvents(listener, main);
        }
    }
}
