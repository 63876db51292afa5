/*
 * Runs the plug-in end to end: play feeds a script of lines to a new console server and returns
 * what it printed, one "[NAME] message" per line, and each test compares those lines to exact
 * texts. after prepends the shared PARTY script and drops its output, so indexes in those tests
 * count from the first line after the setup.
 */
package fr.alvario.partychat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import consoleserver.ConsoleServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Each test loads the plug-in as the console server does, plays typed lines and reads the printed replies.
 */
class PartyChatTest {

    /**
     * Prefix of replies to one player; party-wide messages start with the party's name instead, as
     * "§3Alex's party >> §7".
     */
    private static final String P = "§3PartyChat >> §7";
    private static final String NOT_IN_PARTY = P + "You can't do that. Reason: §6you're not in a party";
    private static final String NOT_OWNER = P + "You can't do that. Reason: §6you're not the owner of your party";
    // Alex owns a party that Sam and Kim joined; Lee is online in no party.
    private static final String[] PARTY = {"join Alex", "join Sam", "join Kim", "join Lee", "Alex /pc create",
            "Alex /pc invite Sam,Kim", "Sam /pc accept", "Kim /pc accept"};

    /**
     * Each call builds a new ConsoleServer, which also swaps the server that Bukkit's static
     * methods reach, and runs until the script ends, when the plug-in is disabled.
     */
    private static List<String> play(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ConsoleServer server = new ConsoleServer(new PrintStream(out, true, StandardCharsets.UTF_8));
        server.run(server.load(PartyChatTest.class.getClassLoader()), new BufferedReader(new StringReader(String.join("\n", lines))));
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    /** The lines printed by these, played after PARTY. */
    private static List<String> after(String... lines) throws Exception {
        // The setup runs twice, once before these lines and once alone, to learn how many lines it
        // prints; this counts on the setup printing the same lines each run.
        List<String> all = play(Stream.concat(Stream.of(PARTY), Stream.of(lines)).toArray(String[]::new));
        return all.subList(play(PARTY).size(), all.size());
    }

    @Test
    void everyLabelReachesTheCommandAndCreateIsRefusedInAParty() throws Exception {
        // The first create works; the next two reach the same command under other labels and are
        // refused only because Alex is now in a party.
        assertEquals(List.of("[Alex] " + P + "Party successfuly created.",
                "[Alex] " + P + "You can't do that. Reason: §6you're already in a party",
                "[Alex] " + P + "You can't do that. Reason: §6you're already in a party"),
                play("join Alex", "Alex /partychat create", "Alex /pchat create", "Alex /pc create"));
    }

    @Test
    void helpEchoesTheLabelTyped() throws Exception {
        List<String> out = play("join Alex", "Alex /pc");
        // The help runs to 14 printed lines and shows the label typed, here /pc.
        assertEquals(14, out.size());
        assertTrue(out.contains("[Alex] §b/pc §3create§b >> §7Create a new party"));
    }

    @Test
    void invite() throws Exception {
        // Sam is invited before Alex has a party; "Kim,Bob" invites Kim and reports Bob offline;
        // "Kim,alex" yields only the self-invite refusal although typed in lower case; Alexa,
        // whose name starts with Alex, is another player.
        List<String> out = play("join Alex", "join Sam", "join Kim", "join Alexa", "Alex /pc invite Sam", "Alex /pc create",
                "Alex /pc invite Sam", "Alex /pc invite Kim,Bob", "Alex /pc invite Kim,alex", "Alex /pc invite Alexa");
        assertEquals(List.of("[Alex] " + NOT_IN_PARTY, "[Alex] " + P + "Party successfuly created.",
                "[Sam] §3Alex's party >> §7You received an invitation from §6Alex§7 to join his party. Accepts with §6/pc accept§7 or refuse with §6/pc refuse§7",
                "[Alex] " + P + "You successfully invite §6Sam§7 to your party",
                "[Kim] §3Alex's party >> §7You received an invitation from §6Alex§7 to join his party. Accepts with §6/pc accept§7 or refuse with §6/pc refuse§7",
                "[Alex] " + P + "You successfully invite §6Kim§7 to your party",
                "[Alex] " + P + "You can't do that. Reason: §6Bob is offline",
                "[Alex] " + P + "You can't do that. Reason: §6you can't invite yourself!",
                "[Alexa] §3Alex's party >> §7You received an invitation from §6Alex§7 to join his party. Accepts with §6/pc accept§7 or refuse with §6/pc refuse§7",
                "[Alex] " + P + "You successfully invite §6Alexa§7 to your party"), out);
    }

    @Test
    void acceptJoinsTheParty() throws Exception {
        List<String> out = play("join Alex", "join Sam", "join Kim", "Sam /pc accept", "Alex /pc create", "Alex /pc invite Sam", "Sam /pc accept",
                "Kim /pc create", "Kim /pc invite Sam", "Sam /pc accept");
        assertEquals("[Sam] " + P + "You can't do that. Reason: §6you don't have any invitation", out.get(0));
        assertEquals(List.of("[Alex] §3Alex's party >> §7§6Sam§7 joined the party.", "[Sam] §3Alex's party >> §7§6Sam§7 joined the party."),
                out.subList(4, 6));
        assertEquals("[Sam] " + P + "You can't do that. Reason: §6you're already in a party", out.get(out.size() - 1));
    }

    @Test
    void refuseClearsTheInvitation() throws Exception {
        assertEquals(List.of("[Lee] " + P + "You have successfuly refused this invitation",
                "[Lee] " + P + "You can't do that. Reason: §6you don't have any invitation"),
                after("Alex /pc invite Lee", "Lee /pc refuse", "Lee /pc accept").subList(2, 4));
    }

    @Test
    void togglechatSendsChatToThePartyThenBackToEveryone() throws Exception {
        // "secret" reaches the three members but not Lee, and after toggling back "hi" reaches all
        // four; the expected order is join order for both.
        assertEquals(List.of("[Lee] " + NOT_IN_PARTY, "[Sam] " + P + "You're now chatting to §6the party§7.",
                "[Alex] §3Alex's party >> §7§6Sam§7: secret", "[Sam] §3Alex's party >> §7§6Sam§7: secret", "[Kim] §3Alex's party >> §7§6Sam§7: secret",
                "[Sam] " + P + "You're now chatting to §6everyone§7.",
                "[Alex] <Sam> hi", "[Sam] <Sam> hi", "[Kim] <Sam> hi", "[Lee] <Sam> hi"),
                after("Lee /pc togglechat", "Sam /pc togglechat", "Sam secret", "Sam /pc togglechat", "Sam hi"));
    }

    @Test
    void starMessageGoesToThePartyOnly() throws Exception {
        // A leading star sends that one message to the party without the star and leaves the next
        // message public.
        assertEquals(List.of("[Alex] §3Alex's party >> §7§6Sam§7: secret", "[Sam] §3Alex's party >> §7§6Sam§7: secret", "[Kim] §3Alex's party >> §7§6Sam§7: secret",
                "[Alex] <Sam> hi", "[Sam] <Sam> hi", "[Kim] <Sam> hi", "[Lee] <Sam> hi"),
                after("Sam *secret", "Sam hi"));
    }

    @Test
    void leave() throws Exception {
        // The second leave finds Sam outside any party, and Alex's list no longer names him.
        List<String> out = after("Sam /pc leave", "Sam /pc leave", "Alex /pc list");
        assertEquals(List.of("[Alex] §3Alex's party >> §7§6Sam§7 left the party.", "[Sam] §3Alex's party >> §7§6Sam§7 left the party.",
                "[Kim] §3Alex's party >> §7§6Sam§7 left the party.", "[Sam] " + NOT_IN_PARTY), out.subList(0, 4));
        assertFalse(out.contains("[Alex] §b • Sam"));
    }

    @Test
    void kickOneAndSeveralByTheOwnerOnly() throws Exception {
        // Sam, a member but not the owner, is refused; Alex kicks Sam, then Kim and Lee in one
        // comma list while Bob is reported offline, so Alex's list ends with him alone; kicking
        // Lee once he owns a party prints nothing and leaves that party whole.
        List<String> out = after("Sam /pc kick Kim", "Alex /pc kick Sam", "Alex /pc invite Lee", "Lee /pc accept", "Alex /pc kick Kim,Lee,Bob", "Alex /pc list",
                "Lee /pc create", "Alex /pc kick Lee", "Lee /pc list");
        assertEquals("[Sam] " + NOT_OWNER, out.get(0));
        assertTrue(out.contains("[Sam] §3Alex's party >> §7§6Sam§7 was kicked from the party."));
        assertTrue(out.contains("[Kim] §3Alex's party >> §7§6Kim§7 was kicked from the party."));
        assertTrue(out.contains("[Lee] §3Alex's party >> §7§6Lee§7 was kicked from the party."));
        assertTrue(out.contains("[Alex] " + P + "You can't do that. Reason: §6Bob is offline"));
        assertEquals(List.of("[Alex] §c • Alex", "[Alex] §3§m---------------------", "[Lee] " + P + "Party successfuly created.", "[Lee] §3§m---------------------",
                "[Lee] §7Lee's party", "[Lee] §r", "[Lee] §c • Lee", "[Lee] §3§m---------------------"), out.subList(out.size() - 8, out.size()));
    }

    @Test
    void renameByTheOwnerOnly() throws Exception {
        // Underscores become spaces and & codes become §, so "Super_&aExemple" turns into "Super
        // §aExemple", which a member's list then shows.
        List<String> out = after("Sam /pc rename Bad", "Alex /pc rename Super_&aExemple", "Sam /pc list");
        assertEquals(List.of("[Sam] " + NOT_OWNER, "[Alex] " + P + "You successfully rename the party to: §6Super §aExemple",
                "[Sam] §3§m---------------------", "[Sam] §7Super §aExemple"), out.subList(0, 4));
    }

    @Test
    void disbandByTheOwnerOnlyEmptiesTheParty() throws Exception {
        assertEquals(List.of("[Sam] " + NOT_OWNER, "[Alex] §3Alex's party >> §7The party has been §6disbanded§7.",
                "[Sam] §3Alex's party >> §7The party has been §6disbanded§7.", "[Kim] §3Alex's party >> §7The party has been §6disbanded§7.",
                "[Sam] " + NOT_IN_PARTY, "[Alex] " + P + "Party successfuly created.", "[Lee] " + P + "You can't do that. Reason: §6you don't have any invitation"),
                after("Alex /pc invite Lee", "Sam /pc disband", "Alex /pc disband", "Sam /pc list", "Alex /pc create", "Lee /pc accept").subList(2, 9));
    }

    @Test
    void listShowsTheNameTheOwnerRedAndTheMembersAqua() throws Exception {
        // The list frames the name, a §r line and the members between two rules, with the owner
        // first.
        assertEquals(List.of("[Lee] " + NOT_IN_PARTY, "[Kim] §3§m---------------------", "[Kim] §7Alex's party", "[Kim] §r",
                "[Kim] §c • Alex", "[Kim] §b • Sam", "[Kim] §b • Kim", "[Kim] §3§m---------------------"), after("Lee /pc list", "Kim /pc list"));
    }

    @Test
    void threeArgumentsAreTooMany() throws Exception {
        // Arguments are split on spaces, so a two-word name makes three; names take underscores
        // instead, as in the rename test.
        assertEquals(List.of("[Alex] " + P + "Too many arguments."), play("join Alex", "Alex /pc rename My party"));
    }

    @Test
    void theConsoleGetsTheUsageText() throws Exception {
        // The console gets the plugin.yml usage with <command> replaced by the label typed, which
        // the stub prints only when the executor returns false.
        assertEquals(List.of("[CONSOLE] /pc [create|invite|accept|refuse|kick|rename|togglechat|leave|disband|list]"), play("console /pc create"));
    }

    @Test
    void aMemberWhoQuitsLeavesTheParty() throws Exception {
        // Sam is offline before the quit handler runs, so only Alex and Kim get the notice that he
        // left.
        List<String> out = after("quit Sam", "Alex /pc list");
        assertEquals(List.of("[Alex] §3Alex's party >> §7§6Sam§7 left the party.", "[Kim] §3Alex's party >> §7§6Sam§7 left the party."), out.subList(0, 2));
        assertFalse(out.contains("[Alex] §b • Sam"));
    }
}
