/*
 * Binds the partychat command declared for this plugin to its executor when constructed, and gives
 * that command the aliases pchat and pc.
 */
package fr.alvario.partychat.cmd;

import fr.alvario.partychat.Main;
import fr.alvario.partychat.utils.ListBuilder;

public class CommandManager {

    private Main main;

    public CommandManager(Main main) {
        this.main = main;
        registerCommands();
    }

    public void registerCommands() {
        main.getCommand("partychat").setExecutor(new PartyChatCommand(main));
        main.getCommand("partychat").setAliases(new ListBuilder().addAll("pchat","pc").build());
    }

}
