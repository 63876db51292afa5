package fr.alvario.partychat.events;

import fr.alvario.partychat.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {

    private Main main;

    public PlayerQuit(Main main) {
        this.main = main;
    }

    /**
     * A player who leaves the server leaves the party too, as with /pc leave.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        if(main.partyManager.playerIsInParty(p)) {
            main.partyManager.leftParty(p, main.partyManager.getPartyFromPlayer(p));
        }
    }

}
