/*
 * Each test writes any config.yml or database.yml it needs before start, then drives the server by
 * typing console lines and checks what each recipient was sent. Every message the server delivers
 * is printed as "[to NAME] text" into one shared buffer, which type drains so each assertion sees
 * only the output of its own lines. Players joined with the word op pass every permission check
 * and the rest fail them, which is how the tests split permitted from refused senders. Calling
 * start again builds a new server on the same folder, so files written by the first one remain, as
 * after a restart.
 */
package co.uk.prirovo.mcmmopartyspy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.gmail.nossr50.events.chat.McMMOPartyChatEvent;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the stand-in server with the plug-in loaded from target/classes through its plugin.yml.
 * mcMMO parties outlive a server, so each test uses parties of its own.
 */
class PartySpyTest {

    /**
     * JUnit gives each test a fresh empty directory, so no config or spy list carries over from
     * another test.
     */
    @TempDir
    File folder;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Server server;

    private void start(boolean essentials) throws Exception {
        // The constructor already enables the plug-ins, so anything printed by onEnable, such as
        // the Essentials error, waits in the buffer for the next type call; autoflush makes each
        // line reach the buffer at once.
        server = new Server(folder, new File("target/classes"), essentials, new PrintStream(bytes, true, StandardCharsets.UTF_8));
    }

    /** Types the lines at the console; gives what was printed since the last call, colours stripped. */
    private String type(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
        // Colour codes that the plug-in translated are stripped, so assertions compare plain text
        // such as "[to Ann] SPY Bob hi".
        String printed = ChatColor.stripColor(bytes.toString(StandardCharsets.UTF_8));
        // Clearing the buffer keeps output from earlier calls out of the next result.
        bytes.reset();
        return printed;
    }

    private Path file(String name) throws Exception {
        // Parent folders are made so a file can be written before the server starts and creates
        // them.
        Path path = folder.toPath().resolve("plugins/PartyChatSpy/" + name);
        Files.createDirectories(path.getParent());
        return path;
    }

    private static String uuid(String name) {
        // The UUID depends only on the name, so it equals the one the running server gives a
        // player of that name; this player is never sent anything, so it needs no output stream.
        return new Player(name, false, null).getUniqueId().toString();
    }

    @Test
    void enableWritesDefaultsKeepsUserKeysAndLoadsSpies() throws Exception {
        // Only one lang key is written, so after start the file must hold this user value and the
        // copied defaults together.
        Files.writeString(file("config.yml"), "lang:\n  party-spy-format: 'SPY %displayname% %msg%'\n");
        // Ann is a spy only through this file, so her copy of Bob's chat proves the saved list was
        // loaded.
        Files.writeString(file("database.yml"), "players:\n- " + uuid("Ann") + "\n");
        start(false);
        String config = Files.readString(file("config.yml"));
        assertTrue(config.contains("useEssentials: false") && config.contains("permission-to-use: partyspy.use")
                && config.contains("configuration-reloaded:") && config.contains("SPY %displayname% %msg%"), config);
        assertTrue(type("join Ann", "join Bob", "party Bob enable", "pchat Bob hi").contains("[to Ann] SPY Bob hi"));
    }

    @Test
    void useEssentialsWithoutEssentialsDisablesThePlugin() throws Exception {
        Files.writeString(file("config.yml"), "useEssentials: true\n");
        start(false);
        // Both players are operators and would pass any permission check, so every refusal here
        // comes from the plug-in being disabled.
        String out = type("join Bob op", "join Ann op", "party Bob required", "as Ann partyspy", "pchat Bob hi");
        assertTrue(out.contains("[to CONSOLE] [PartyChatSpy] The plugin could not load because you do not have essentials installed"), out);
        assertTrue(out.contains("[to Ann] Plug-in PartyChatSpy is disabled."), out);
        // No spy line shows the listener received no chat while the plug-in was disabled.
        assertFalse(out.contains("[Spy]"), out);
        // The second start reads the same config, still with useEssentials true, but now finds
        // Essentials, so no error is printed.
        start(true);
        assertFalse(type().contains("could not load"));
    }

    @Test
    void partyspyTogglesYourOwnSpy() throws Exception {
        start(false);
        assertTrue(type("join Bob op", "as Bob partyspy").contains("[to Bob] Party spy enabled."));
        // The spy list is on disk right after the toggle, without a stop.
        assertTrue(Files.readString(file("database.yml")).contains(uuid("Bob")));
        assertTrue(type("as Bob partyspy").contains("[to Bob] Party spy disabled."));
        assertFalse(Files.readString(file("database.yml")).contains(uuid("Bob")));
        // Eve joined without op, so she fails the permission check.
        assertTrue(type("join Eve", "as Eve partyspy").contains("[to Eve] You do not have permission to do that."));
        // A line without "as" runs as the console, which cannot toggle itself.
        assertTrue(type("partyspy").contains("[to CONSOLE] Only players can do that."));
    }

    @Test
    void partyspyPlayerTogglesThatPlayer() throws Exception {
        start(false);
        // The lower-case "ann" still finds Ann, because player lookups ignore case.
        String out = type("join Bob op", "join Ann", "as Bob partyspy ann");
        assertTrue(out.contains("[to Ann] Party spy enabled.") && out.contains("[to Bob] Party spy enabled for Ann."), out);
        out = type("as Bob partyspy Ann");
        assertTrue(out.contains("[to Ann] Party spy disabled.") && out.contains("[to Bob] Party spy disabled for Ann."), out);
        // The console passes the permission check and may use the one-argument form; Ann was off
        // again, so she is turned on.
        assertTrue(type("partyspy Ann").contains("[to CONSOLE] Party spy enabled for Ann."));
    }

    @Test
    void partyspyPlayerRefusals() throws Exception {
        start(false);
        // Zed never joined, so the lookup fails before any permission check.
        assertTrue(type("join Bob op", "join Ann", "as Bob partyspy Zed").contains("[to Bob] That player is not online."));
        assertTrue(type("as Ann partyspy Bob").contains("[to Ann] You do not have permission to do that."));
        // "BOB" matches the sender's own name ignoring case, so the self message is sent, not the
        // one ending "for Bob".
        String out = type("as Bob partyspy BOB");
        assertTrue(out.contains("[to Bob] Party spy enabled.") && !out.contains("for Bob"), out);
    }

    @Test
    void essentialsModeHandsOffToSocialspy() throws Exception {
        Files.writeString(file("config.yml"), "useEssentials: true\n");
        start(true);
        // These replies come from the Essentials socialspy command, which Bob passes as an
        // operator.
        assertTrue(type("join Bob op", "join Ann", "as Bob partyspy").contains("[to Bob] Social spy enabled for Bob."));
        assertTrue(type("as Bob partyspy Ann").contains("[to Bob] Social spy enabled for Ann."));
        // In Essentials mode the plug-in's own spy list never gets Bob.
        assertFalse(Files.readString(file("database.yml")).contains(uuid("Bob")));
        // Bob is a spy here only through his Essentials social spy state, so the copy of Cid's
        // chat shows the listener reads it.
        assertTrue(type("join Cid", "party Cid social", "pchat Cid hi").contains("[to Bob] [Spy] Cid: hi"));
    }

    @Test
    void partyspyreloadRereadsMessages() throws Exception {
        start(false);
        assertTrue(type("join Eve", "as Eve partyspyreload").contains("[to Eve] You do not have permission to do that."));
        Path config = file("config.yml");
        // The file is changed while the server runs; the new text appears only after the reload.
        Files.writeString(config, Files.readString(config).replace("Party spy enabled.", "Spy on!"));
        assertTrue(type("partyspyreload").contains("[to CONSOLE] Configuration reloaded."));
        assertTrue(type("join Bob op", "as Bob partyspy").contains("[to Bob] Spy on!"));
    }

    @Test
    void partyChatReachesSpiesOutsideTheParty() throws Exception {
        start(false);
        // Ann and Bob share the party "chat" while Dan is in "other"; each test uses party names
        // of its own, since parties are kept across servers.
        String out = type("join Ann", "join Bob op", "join Cid", "join Dan op", "party Ann chat", "party Bob chat",
                "party Dan other", "as Bob partyspy", "as Dan partyspy", "pchat Ann hello there");
        assertTrue(out.contains("[to Dan] [Spy] Ann: hello there"), out);
        // Bob is in Ann's party and gets no spy copy, and Cid, who is no spy, gets nothing.
        assertFalse(out.contains("[to Bob] [Spy]") || out.contains("[to Cid]"), out);
        // The event names a sender who never joined, yet Dan still gets the copy.
        server.getPluginManager().callEvent(new McMMOPartyChatEvent("Zed", "chat", "hi"));
        assertTrue(type().contains("[to Dan] [Spy] Zed: hi"));
    }

    @Test
    void spyListSurvivesARestart() throws Exception {
        start(false);
        // stop only makes the console call return false; start then replaces the server object.
        type("join Bob op", "as Bob partyspy", "stop");
        start(false);
        // Bob rejoins without op and never toggles, so his spying can only come from database.yml.
        assertTrue(type("join Bob", "join Ann", "party Ann restart", "pchat Ann hi").contains("[to Bob] [Spy] Ann: hi"));
    }
}
