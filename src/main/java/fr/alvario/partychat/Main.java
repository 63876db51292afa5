/*
 * Bukkit plugin entry point that, on enable, sets the shared chat prefix and builds the command,
 * event and party managers, which the other classes reach through these public fields.
 */
package fr.alvario.partychat;

import fr.alvario.partychat.cmd.CommandManager;
import fr.alvario.partychat.events.EventsManager;
import fr.alvario.partychat.party.PartyManager;

import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

    public PartyManager partyManager;
    public EventsManager eventsManager;
    public CommandManager commandManager;

    public String prefix;

    public void onEnable() {
        prefix = "§3PartyChat >> §7";

        commandManager = new CommandManager(this);
        eventsManager = new EventsManager(this);
        partyManager = new PartyManager(this);

    }

    public void onDisable() {
    }
}
