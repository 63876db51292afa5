// Stand-in for Bukkit's CommandSender: the members that partychat calls.
package org.bukkit.command;

public interface CommandSender {

    String getName();

    void sendMessage(String message);
}
