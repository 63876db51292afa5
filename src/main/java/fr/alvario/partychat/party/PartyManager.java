/*
 * Tracks parties through per-player maps keyed by UUID: playerParty links each member to a party,
 * playerIsChattingInParty holds a per-member chat toggle, and pendingInvitations holds at most one
 * open invitation per invitee. Creating or joining a party sets the toggle to false and maps the
 * player. Leaving or being kicked removes both entries after the party is notified. Invitations
 * are added on invite and removed on accept, on decline, or when the inviting party is disbanded.
 */
package fr.alvario.partychat.party;

import fr.alvario.partychat.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PartyManager {

    private Main main;
    private List<Party> partys;
    private HashMap<UUID, Party> playerParty;
    private HashMap<UUID, Boolean> playerIsChattingInParty;
    /**
     * Keyed by invitee, so a second invitation replaces the first.
     */
    private HashMap<UUID, Party> pendingInvitations;

    public PartyManager(Main main) {
        this.main = main;
        this.partys = new ArrayList<>();
        this.playerParty = new HashMap<>();
        this.pendingInvitations = new HashMap<>();
        this.playerIsChattingInParty = new HashMap<>();
    }

    public void createParty(Player owner) {
        Party party = new Party(owner.getUniqueId());
        this.playerParty.put(owner.getUniqueId(), party);
        this.setPlayerIsChattingInParty(owner, false);
    }

    public void invitePlayerToParty(Player player, Player from, Party party) {
        player.sendMessage("§3" + party.getName() + " >> " + "§7You received an invitation from §6" + from.getName() + "§7 to join his party. Accepts with §6/pc accept§7 or refuse with §6/pc refuse§7");

        pendingInvitations.put(player.getUniqueId(), party);
        from.sendMessage(main.prefix + "You successfully invite §6" + player.getName() + "§7 to your party");
    }

    public void joinParty(Player p, Party party) {
        this.setPlayerIsChattingInParty(p, false);
        party.addPlayer(p);
        // Sent after addPlayer, so the newcomer is already a member when the party is told.
        party.sendInfoMessageToParty("§6" + p.getName() + "§7 joined the party.");
        playerParty.put(p.getUniqueId(), party);
    }

    public void leftParty(Player p, Party party) {
        this.playerIsChattingInParty.remove(p.getUniqueId());
        // The party is notified before subPlayer, while p is still a member.
        party.sendInfoMessageToParty("§6" + p.getName() + "§7 left the party.");

        party.subPlayer(p);

        playerParty.remove(p.getUniqueId());
    }

    public void kickPlayer(Player p, Party party) {
        // A player who is not in this party is ignored, and every map stays untouched.
        if(!party.getPlayers().contains(p.getUniqueId()))
            return;
        this.playerIsChattingInParty.remove(p.getUniqueId());
        party.sendInfoMessageToParty("§6" + p.getName() + "§7 was kicked from the party.");

        party.subPlayer(p);
        playerParty.remove(p.getUniqueId());

    }

    public void disbandParty(Party party) {
        party.sendInfoMessageToParty("The party has been §6disbanded§7.");

        partys.remove(party);
        // Drops every open invitation to this party, so none can be accepted after it is gone.
        pendingInvitations.values().removeIf(party::equals);

        // Members are unmapped before disband() is called, while getPlayers() still lists them.
        for(UUID uuid : party.getPlayers()) {
            playerParty.remove(uuid);
        }

        party.disband();
    }

    public Party getPartyFromPlayer(Player p) {
        if(playerIsInParty(p))
            return playerParty.get(p.getUniqueId());
        // Returns null when the player has no party.
        return null;
    }

    public boolean playerIsInParty(Player p) {
        return playerParty.containsKey(p.getUniqueId());
    }

    public boolean playerIsChattingInParty(Player p) {
        // The Boolean is unboxed. A player with no entry, because they were never added or were
        // removed on leave or kick, makes this throw NullPointerException.
        return playerIsChattingInParty.get(p.getUniqueId());
    }

    public void setPlayerIsChattingInParty(Player p, boolean chattingInParty) {
        this.playerIsChattingInParty.put(p.getUniqueId(), chattingInParty);
    }

    public boolean playerHaveAPendingInvitation(Player p) {
        return pendingInvitations.containsKey(p.getUniqueId());
    }

    public void acceptInvitation(Player p) {
        // Requires a pending invitation; without one, party is null and joinParty fails on it.
        Party party = pendingInvitations.get(p.getUniqueId());
        this.joinParty(p, party);
        pendingInvitations.remove(p.getUniqueId());
    }

    public void declineInvitation(Player p) {
        this.pendingInvitations.remove(p.getUniqueId());
        p.sendMessage(main.prefix + "You have successfuly refused this invitation");
    }

}
