/*
 * Holds one party: the owner's UUID, a display name that starts as the owner's name plus "'s
 * party", and member UUIDs starting with the owner. Every notice and chat line goes out through
 * sendInfoMessageToParty, which prefixes the current name, so a rename shows in later messages.
 */
package fr.alvario.partychat.party;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Party {

    private UUID owner;
    private String name;
    private List<UUID> players;

    public Party(UUID owner) {
        this.owner = owner;
        this.name = Bukkit.getOfflinePlayer(owner).getName() + "'s party";
        this.players = new ArrayList<>();
        this.players.add(owner);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UUID> getPlayers() {
        return players;
    }

    public UUID getOwner() {
        return owner;
    }

    public boolean playerIsOwner(Player p) {
        return owner.equals(p.getUniqueId());
    }

    public void addPlayer(Player p) {
        players.add(p.getUniqueId());
    }

    /**
     * A UUID argument selects List.remove(Object), which drops the first equal entry and does
     * nothing for a non-member.
     */
    public void subPlayer(Player p) {
        players.remove(p.getUniqueId());
    }

    /**
     * Members who are offline get nothing.
     */
    public void sendInfoMessageToParty(String message) {
        for(UUID uuid : players) {
            Player p = Bukkit.getPlayer(uuid);
            if(p != null)
                p.sendMessage("§3" + name + " >> §7" + message);
        }
    }

    public void sendMessageToParty(Player from, String message) {
        // Sam sending "secret" in Alex's party gives each online member "§3Alex's party >>
        // §7§6Sam§7: secret".
        sendInfoMessageToParty("§6" + from.getName() + "§7: " + message);
    }

    public void disband() {
        players.clear();
    }

}
