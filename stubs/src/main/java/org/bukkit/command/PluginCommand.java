// Stand-in for Bukkit's PluginCommand: a command declared in plugin.yml, run by the executor that the plug-in sets.
package org.bukkit.command;

public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    /**
     * When the executor returns false, the sender gets the usage text, with /<command> standing for the label typed.
     */
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean handled = executor.onCommand(sender, this, commandLabel, args);
        if(!handled) {
            for(String line : usageMessage.replace("<command>", commandLabel).split("\n"))
                sender.sendMessage(line);
        }
        return handled;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
