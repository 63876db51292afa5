// Stand-in for a player on the console server: what the player receives is printed as "[NAME] message".
package consoleserver;

import java.util.UUID;

import org.bukkit.entity.Player;

class ConsolePlayer implements Player {

    private final ConsoleServer server;
    private final String name;
    private final UUID id = UUID.randomUUID();
    boolean online;

    ConsolePlayer(ConsoleServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    public boolean isOnline() {
        return online;
    }

    public void sendMessage(String message) {
        server.print(name, message);
    }
}
