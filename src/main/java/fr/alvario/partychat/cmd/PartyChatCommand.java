/*
 * Handles the partychat command for players by dispatching on the first argument to party actions
 * held in the plugin's PartyManager. With no arguments it prints help, one-word subcommands
 * (create, togglechat, leave, accept, refuse, disband, list) act on the sender's own party, and
 * invite, kick and rename take a second argument. Each action first checks membership and, where
 * needed, ownership through the manager, and on failure replies with a prefixed reason. Names in
 * invite and kick lists are comma separated and must belong to players who are online.
 */
package fr.alvario.partychat.cmd;

import fr.alvario.partychat.Main;
import fr.alvario.partychat.party.Party;

import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PartyChatCommand implements CommandExecutor {

    private Main main;

    public PartyChatCommand(Main main) {
        this.main = main;
    }

    /**
     * Returns true for every player, even when the subcommand is unknown and nothing is sent.
     * Returning false for any other sender lets Bukkit print the command's usage.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player) sender;

            // The help lines after the first use the label actually typed, so a player who ran /pc
            // sees /pc create and so on.
            if(args.length == 0) {
                p.sendMessage("§3§m---------------------");
                p.sendMessage("§7Help message:");
                p.sendMessage("§b/pchat >> §7Show help message");
                p.sendMessage("§b/"+label+" §3create§b >> §7Create a new party");
                p.sendMessage("§b/"+label+" §3invite Pseudo1,Pseudo2§b >> §7Invite players to the party");
                p.sendMessage("§b/"+label+" §3kick Pseudo1,Pseudo2§b >> §7Kick players from the party");
                p.sendMessage("§b/"+label+" §3rename Super_&aExemple§b >> §7Rename the party");
                p.sendMessage("§b/"+label+" §3togglechat§b >> §7Toggle the party chat");
                p.sendMessage("§b/"+label+" §3leave§b >> §7Leave the party");
                p.sendMessage("§b/"+label+" §3accept§b >> §7Accept the party invitation");
                p.sendMessage("§b/"+label+" §3refuse§b >> §7Refuse the party invitation");
                p.sendMessage("§b/"+label+" §3disband§b >> §7Disand the party");
                p.sendMessage("§b/"+label+" §3list§b >> §7Show players are in the party");
                p.sendMessage("§3§m---------------------");
             }else {
                // The argument count is checked before the subcommand word, so a one-word
                // subcommand given an extra argument, or invite with no names, matches no branch
                // and sends nothing.
                if(args.length == 1) {
                    if(args[0].equalsIgnoreCase("create")) {

                        // Creation is refused for existing members, so this command never puts a
                        // member into a second party.
                        if(main.partyManager.playerIsInParty(p)) {
                            p.sendMessage(main.prefix+"You can't do that. Reason: §6you're already in a party");
                        }else {
                            main.partyManager.createParty(p);
                            p.sendMessage(main.prefix+"Party successfuly created.");
                        }


                    }else if(args[0].equalsIgnoreCase("togglechat")) {

                        // This flips the sender's party-chat flag in the manager, and PlayerChat
                        // reads that flag to decide whether plain messages go to the party instead
                        // of everyone.
                        if(main.partyManager.playerIsInParty(p)) {
                            if(main.partyManager.playerIsChattingInParty(p)) {
                                main.partyManager.setPlayerIsChattingInParty(p, false);
                                p.sendMessage(main.prefix+"You're now chatting to §6everyone§7.");
                            }else {
                                main.partyManager.setPlayerIsChattingInParty(p, true);
                                p.sendMessage(main.prefix+"You're now chatting to §6the party§7.");
                            }
                        }else {
                            p.sendMessage(main.prefix+"You can't do that. Reason: §6you're not in a party");
                        }

                    }else if(args[0].equalsIgnoreCase("leave")) {

                        // The sender's party is looked up and passed in so the manager knows which
                        // party to remove them from, and nothing is sent to the sender here.
                        if(main.partyManager.playerIsInParty(p)) {
                            main.partyManager.leftParty(p, main.partyManager.getPartyFromPlayer(p));
                        }else {
                            p.sendMessage(main.prefix+"You can't do that. Reason: §6you're not in a party");
                        }

                    }else if(args[0].equalsIgnoreCase("accept")) {

                        // Membership is checked before the pending invitation, so a member who
                        // holds an invitation is told they are already in a party rather than
                        // joining another one.
                        if(main.partyManager.playerIsInParty(p)) {
                            p.sendMessage(main.prefix+"You can't do that. Reason: §6you're already in a party");
                        }else if(main.partyManager.playerHaveAPendingInvitation(p)) {
                            main.partyManager.acceptInvitation(p);
                        }else {
                            p.sendMessage(main.prefix+"You can't do that. Reason: §6you don't have any invitation");
                        }

                    }else if(args[0].equalsIgnoreCase("refuse")) {

                        // Unlike accept, refusing has no membership check, so a member can still
                        // decline a pending invitation.
                        if(main.partyManager.playerHaveAPendingInvitation(p)) {
                            main.partyManager.declineInvitation(p);
                        }else {
                            p.sendMessage(main.prefix+"You can't do that. Reason: §6you don't have any invitation");
                        }

                    }else if(args[0].equalsIgnoreCase("disband")) {

                        // Only the owner may disband, and the party is fetched again from the
                        // manager for both the ownership test and the disband call.
                        if(main.partyManager.playerIsInParty(p)) {
                            if(main.partyManager.getPartyFromPlayer(p).playerIsOwner(p)) {
                                main.partyManager.disbandParty(main.partyManager.getPartyFromPlayer(p));
                            }else {
                                p.sendMessage(main.prefix+"You can't do that. Reason: §6you're not the owner of your party");
                            }
                        }else {
                            p.sendMessage(main.prefix+"You can't do that. Reason: §6you're not in a party");
                        }

                    }else if(args[0].equalsIgnoreCase("list")) {

                        // Prints a framed listing: the party name, then a blank line made by the
                        // lone reset code, then one line per member resolved from its UUID to a
                        // player name.
                        if(main.partyManager.playerIsInParty(p)) {
                            Party party = main.partyManager.getPartyFromPlayer(p);

                            p.sendMessage("§3§m---------------------");
                            p.sendMessage("§7"+party.getName());
                            p.sendMessage("§r");
                            for(UUID uuid : party.getPlayers()) {
                                // The owner line is red and the other members' lines are aqua.
                                if(party.getOwner().equals(uuid)) {
                                    p.sendMessage("§c • "+ Bukkit.getOfflinePlayer(uuid).getName());
                                }else {
                                    p.sendMessage("§b • "+ Bukkit.getOfflinePlayer(uuid).getName());
                                }
                            }
                            p.sendMessage("§3§m---------------------");

                        }else {
                            p.sendMessage(main.prefix+"You can't do that. Reason: §6you're not in a party");
                        }

                    }
                }else if(args.length == 2) {
                    if(args[0].equalsIgnoreCase("invite")) {

                        // Any party member, not only the owner, may invite, and each target must
                        // be online at that moment.
                        if(main.partyManager.playerIsInParty(p)) {

                            // Each name in the list is compared with the sender's, in any case, so
                            // naming himself refuses the entire list.
                            if(Arrays.stream(args[1].split(",")).anyMatch(p.getName()::equalsIgnoreCase)) {
                                p.sendMessage(main.prefix+"You can't do that. Reason: §6you can't invite yourself!");
                            }else {
                                // The comma branch and the single-name branch do the same work for
                                // each name. With Pseudo1,Pseudo2 each name is tried in turn, an
                                // offline one gets its own reply, and the others are still
                                // invited.
                                if(args[1].contains(",")) {
                                    String[] players = args[1].split(",");

                                    for(String player : players) {
                                        // Online status is checked through the offline-player
                                        // record first, and only then is the live Player fetched
                                        // to hand to the manager.
                                        if(Bukkit.getOfflinePlayer(player).isOnline()) {
                                            Player playerInvited = Bukkit.getPlayer(player);

                                            main.partyManager.invitePlayerToParty(playerInvited, p, main.partyManager.getPartyFromPlayer(p));
                                        }else {
                                            p.sendMessage(main.prefix+"You can't do that. Reason: §6"+player+" is offline");
                                        }
                                    }
                                }else {
                                    String player = args[1];

                                    if(Bukkit.getOfflinePlayer(player).isOnline()) {
                                        Player playerInvited = Bukkit.getPlayer(player);

                                        main.partyManager.invitePlayerToParty(playerInvited, p, main.partyManager.getPartyFromPlayer(p));
                                    }else {
                                        p.sendMessage(main.prefix+"You can't do that. Reason: §6"+player+" is offline");
                                    }
                                }
                            }

                        }else {
                            p.sendMessage(main.prefix+"You can't do that. Reason: §6you're not in a party");
                        }
                    }else if(args[0].equalsIgnoreCase("kick")) {

                        // Kicking needs both membership and ownership, and the named players must
                        // be online, so an offline member is not removed by this command.
                        if(main.partyManager.playerIsInParty(p)) {
                            if(main.partyManager.getPartyFromPlayer(p).playerIsOwner(p)) {
                                // As with invite, each comma-separated name is handled on its own,
                                // and the sender's party is looked up afresh for every kick.
                                if(args[1].contains(",")) {
                                    String[] players = args[1].split(",");

                                    for(String player : players) {
                                        if(Bukkit.getOfflinePlayer(player).isOnline()) {
                                            Player playerKicked = Bukkit.getPlayer(player);

                                            main.partyManager.kickPlayer(playerKicked, main.partyManager.getPartyFromPlayer(p));
                                        }else {
                                            p.sendMessage(main.prefix+"You can't do that. Reason: §6"+player+" is offline");
                                        }
                                    }
                                }else {
                                    String player = args[1];

                                    if(Bukkit.getOfflinePlayer(player).isOnline()) {
                                        Player playerKicked = Bukkit.getPlayer(player);

                                        main.partyManager.kickPlayer(playerKicked, main.partyManager.getPartyFromPlayer(p));
                                    }else {
                                        p.sendMessage(main.prefix+"You can't do that. Reason: §6"+player+" is offline");
                                    }
                                }
                            }else {
                                p.sendMessage(main.prefix+"You can't do that. Reason: §6you're not the owner of your party");
                            }
                        }else {
                            p.sendMessage(main.prefix+"You can't do that. Reason: §6you're not in a party");
                        }

                    }else if(args[0].equalsIgnoreCase("rename")) {

                        if(main.partyManager.playerIsInParty(p)) {
                            if(main.partyManager.getPartyFromPlayer(p).playerIsOwner(p)) {

                                // Underscores become spaces, because a typed space would split the
                                // argument, and & becomes the section sign so colour codes can be
                                // typed. For example, Super_&aExemple becomes "Super §aExemple".
                                String name = args[1].replaceAll("_", " ").replaceAll("&", "§");
                                main.partyManager.getPartyFromPlayer(p).setName(name);

                                p.sendMessage(main.prefix+"You successfully rename the party to: §6"+ name);

                            }else {
                                p.sendMessage(main.prefix+"You can't do that. Reason: §6you're not the owner of your party");
                            }
                        }else {
                            p.sendMessage(main.prefix+"You can't do that. Reason: §6you're not in a party");
                        }

                    }
                }else {
                    // Three or more arguments are rejected outright, and this includes a rename
                    // whose name was typed with real spaces.
                    p.sendMessage(main.prefix+"Too many arguments.");
                }
            }

            return true;
        }else {
            return false;
        }
    }

}
