/*
 * Sends a party member's chat to their party. When party chat is toggled on, every message goes
 * there; otherwise only messages starting with an asterisk do, with that asterisk stripped.
 */
package fr.alvario.partychat.events;

import fr.alvario.partychat.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {

    private Main main;

    public PlayerChat(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        if(main.partyManager.playerIsInParty(p)) {
            if(main.partyManager.playerIsChattingInParty(p)) {
                String message = e.getMessage();
                // Cancelling stops the public broadcast, and the text is copied into message first
                // because setMessage(null) clears it from the event.
                e.setCancelled(true);
                e.setMessage(null);
                main.partyManager.getPartyFromPlayer(p).sendMessageToParty(p, message);
            }
            else if (e.getMessage().charAt(0) == '*') {
                String message = e.getMessage();
                e.setCancelled(true);
                e.setMessage(null);
                // Only the first asterisk is removed, so "*hi" reaches the party as "hi".
                main.partyManager.getPartyFromPlayer(p).sendMessageToParty(p, message.replaceFirst("\\*", ""));
            }
        }

    }

}
