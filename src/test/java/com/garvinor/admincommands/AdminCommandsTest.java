/*
 * Drives the plug-in end to end: each test starts a fresh server in its own temporary folder,
 * plays a script of text lines through it, then checks the messages players and the console
 * received, the players' state, and the YAML files written under plugins/AdminCommands. The
 * helpers wrap these steps so that each test reads as a script followed by assertions. Tests that
 * compare whole message lists depend on no other message reaching that player, so adding a notice
 * to a command can break them.
 */
package com.garvinor.admincommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/**
 * Each test loads the plug-in as the stand-in server does, from plugin.yml on the test class path,
 * and drives it with console lines. FreezeCommand, InvLockCommand and DisableBuildingCommand keep
 * static state for the whole run, so their tests use names of their own or set the state back.
 */
class AdminCommandsTest {

    /**
     * JUnit gives each test a new folder and deletes it afterwards, so config.yml and clients.yml
     * written by one test are never read by the next.
     */
    @TempDir
    File dir;
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Once this returns, the plug-in's files already exist in dir, as the first test checks
        // without running any line.
        server = new StandInServer(getClass().getClassLoader(), dir);
    }

    /**
     * Results are dropped; tests that need to know whether an event was cancelled use cancelled
     * instead.
     */
    private void run(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
    }

    private boolean cancelled(String line) throws Exception {
        return server.run(line).isCancelled();
    }

    /**
     * The cast holds because the server keeps every known player as a Player, online or not; an
     * unknown name gives a new player who never joined, so got() on it is empty instead of
     * failing.
     */
    private Player player(String name) {
        return (Player) Bukkit.getOfflinePlayer(name);
    }

    /**
     * Everything this player has received in the current test, in order.
     */
    private List<String> got(String name) {
        return player(name).getMessages();
    }

    /**
     * The console strips colour codes, so these lines compare as plain text.
     */
    private List<String> console() {
        return Bukkit.getConsoleSender().getMessages();
    }

    /**
     * Reads the file back from disk, so assertions check what the plug-in saved, not its in-memory
     * settings; a missing file gives an empty configuration.
     */
    private YamlConfiguration saved(String file) {
        return YamlConfiguration.loadConfiguration(new File(dir, "plugins/AdminCommands/" + file));
    }

    @Test
    @SuppressWarnings("unchecked")
    void enablingSavesResourcesAndGivesEveryCommandAnExecutor() {
        assertTrue(new File(dir, "plugins/AdminCommands/config.yml").isFile());
        assertTrue(new File(dir, "plugins/AdminCommands/clients.yml").isFile());
        // The command list comes straight from plugin.yml, so a command declared there without an
        // executor fails this test.
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            // The command name is the failure message, so the report says which command lacks an
            // executor.
            assertNotNull(server.getPlugin().getCommand(name).getExecutor(), name);
        }
    }

    @Test
    void gamemodeFollowsTheLabel() throws Exception {
        run("join Alice", "op Alice", "join Bob");
        // Each mode has a numeric label and a letter label, and all eight reach an executor that
        // picks the mode from the label typed.
        String[][] cases = {{"gm1", "CREATIVE"}, {"gm0", "SURVIVAL"}, {"gm2", "ADVENTURE"}, {"gm3", "SPECTATOR"},
                {"gmc", "CREATIVE"}, {"gms", "SURVIVAL"}, {"gma", "ADVENTURE"}, {"gmsp", "SPECTATOR"}};
        for (String[] c : cases) {
            run("as Alice " + c[0]);
            assertEquals(GameMode.valueOf(c[1]), player("Alice").getGameMode(), c[0]);
            // The same label with a name changes Bob instead of Alice.
            run("as Alice " + c[0] + " Bob");
            assertEquals(GameMode.valueOf(c[1]), player("Bob").getGameMode(), c[0]);
        }
        // The loop ends with gmsp, so Bob's notices include SPECTATOR.
        assertTrue(got("Bob").contains("Your game mode is now SPECTATOR."));
    }

    @Test
    void playerInfoShowsTheIpOnlyToHoldersAndOfflineNames() throws Exception {
        // Bob holds only admincommands.playerinfo, so he can run the command but must not be shown
        // addresses.
        run("join Alice", "op Alice", "join Bob 127.0.0.5", "perm Bob admincommands.playerinfo");
        run("as Alice playerinfo Bob");
        assertTrue(got("Alice").containsAll(List.of("Status: Online (SURVIVAL)", "UUID: " + player("Bob").getUniqueId(),
                "IP: 127.0.0.5", "Current location: World: world, X: 0.0, Y: 64.0, Z: 0.0",
                "Client: Vanilla (Unknown)", "Respawn point: World spawn", "OP: No")));
        // Zed has never joined, so the second lookup goes through the offline path.
        run("as Bob playerinfo Alice", "as Bob playerinfo Zed");
        // OP: Yes describes Alice, the target of Bob's first lookup.
        assertTrue(got("Bob").contains("OP: Yes"));
        // No IP line may appear for either lookup Bob made.
        assertTrue(got("Bob").stream().noneMatch(line -> line.startsWith("IP:")));
        assertTrue(got("Bob").contains("Status: Offline"));
    }

    @Test
    void clientBrandIsSavedAndShownAndAShortPayloadIsOnlyLogged() throws Exception {
        // The brand reaches both clients.yml, under Bob's UUID, and the playerinfo output the
        // console receives.
        run("join Bob", "brand Bob fabric", "playerinfo Bob");
        assertTrue(console().contains("Client: fabric"));
        assertEquals("fabric", saved("clients.yml").getString(player("Bob").getUniqueId().toString(), null));
        // A payload too short to read is sent straight to the messenger, and the next assertion
        // requires the saved brand to stay as it was.
        Bukkit.getServer().getMessenger().dispatchIncomingMessage(player("Bob"), "minecraft:brand", new byte[] {7, 'v'});
        assertEquals("fabric", saved("clients.yml").getString(player("Bob").getUniqueId().toString(), null));
    }

    @Test
    void healRestoresFullHealth() throws Exception {
        run("join Alice", "op Alice", "join Bob");
        player("Bob").setHealth(3);
        run("as Alice heal Bob");
        // 20 is Bob's maximum health, which the heal copies into his health, up from 3.
        assertEquals(20, player("Bob").getHealth());
        assertTrue(got("Alice").contains("Healed Bob."));
        assertTrue(got("Bob").contains("You have been healed."));
    }

    /**
     * Fed from the console, so the confirmation goes to the console and the notice to Bob.
     */
    @Test
    void feedFillsTheFoodBar() throws Exception {
        run("join Bob");
        player("Bob").setFoodLevel(2);
        run("feed Bob");
        assertEquals(20, player("Bob").getFoodLevel());
        assertTrue(console().contains("Fed Bob."));
        assertTrue(got("Bob").contains("You have been fed."));
    }

    @Test
    void dayAndNightSetTheWorldTime() throws Exception {
        run("join Alice", "op Alice", "as Alice night");
        // The server has one world, so get(0) is the world the commands changed.
        assertEquals(13000, Bukkit.getServer().getWorlds().get(0).getTime());
        run("day");
        assertEquals(1000, Bukkit.getServer().getWorlds().get(0).getTime());
        assertTrue(console().contains("Time set to day."));
    }

    @Test
    void flyTogglesFlight() throws Exception {
        run("join Alice", "op Alice", "as Alice fly");
        // One toggle must set both allow-flight and flying, and the next must clear both.
        assertTrue(player("Alice").getAllowFlight() && player("Alice").isFlying());
        run("as Alice fly");
        assertFalse(player("Alice").getAllowFlight() || player("Alice").isFlying());
        // A whole-list comparison, so Alice received nothing but the two toggle notices.
        assertEquals(List.of("Flight enabled.", "Flight disabled."), got("Alice"));
    }

    @Test
    void sudoRunsTheCommandAsThePlayer() throws Exception {
        // Bob needs the feed permission himself, since the command runs as him.
        run("join Alice", "op Alice", "join Bob", "perm Bob admincommands.feed");
        player("Bob").setFoodLevel(1);
        run("as Alice sudo Bob feed");
        assertEquals(20, player("Bob").getFoodLevel());
        assertTrue(got("Alice").contains("Made Bob run: /feed"));
    }

    @Test
    void freezeCancelsMovesUntilToggledOff() throws Exception {
        run("join Frosty", "freeze Frosty");
        assertTrue(cancelled("move Frosty 5 64 5"));
        // The cancelled move leaves Frosty at X 0.
        assertEquals(0, player("Frosty").getLocation().getX());
        run("freeze Frosty");
        assertFalse(cancelled("move Frosty 5 64 5"));
        // Once unfrozen, the same move goes through and X becomes 5.
        assertEquals(5, player("Frosty").getLocation().getX());
    }

    @Test
    void invlockCancelsInventoryAndWorldActions() throws Exception {
        run("join Locky", "invlock Locky");
        for (String action : List.of("click", "drag", "drop", "pickup", "place", "break", "interact")) {
            assertTrue(cancelled(action + " Locky"), action);
        }
        // Every action but the pickup sends one message.
        assertEquals(2, Collections.frequency(got("Locky"), "Your inventory is locked."));
        // This counts every message Locky has had in the test, so a notice added or dropped by any
        // of the seven actions changes it.
        assertEquals(7, got("Locky").size());
        run("invlock Locky");
        // The second invlock toggles the lock off, so a drop is no longer cancelled.
        assertFalse(cancelled("drop Locky"));
    }

    @Test
    void checkipShowsTheAddress() throws Exception {
        run("join Bob 127.0.0.5", "checkip Bob");
        assertTrue(console().contains("Bob's IP: 127.0.0.5"));
    }

    @Test
    void clearChatSparesOpsUnlessNamed() throws Exception {
        run("join Alice", "op Alice", "join Bob", "cc");
        // Clearing sends 100 empty lines to each affected player.
        assertEquals(100, Collections.frequency(got("Bob"), ""));
        // Alice is an op and is spared when no name is given.
        assertFalse(got("Alice").contains(""));
        run("clearchat Alice");
        // Naming Alice clears her chat anyway, and she also gets the staff notice.
        assertEquals(100, Collections.frequency(got("Alice"), ""));
        assertTrue(got("Alice").contains("Your chat has been cleared by staff."));
    }

    @Test
    void modmsgReachesOnlyStaff() throws Exception {
        run("join Alice", "op Alice", "join Bob", "perm Bob admincommands.modmsg", "join Carl");
        // mm and modmsg are two labels for the same channel.
        run("as Bob mm hello staff", "as Alice modmsg all good");
        for (String staff : List.of("Alice", "Bob")) {
            // Each sender also receives their own line.
            assertTrue(got(staff).containsAll(List.of("[Staff] Bob: hello staff", "[Staff] Alice: all good")), staff);
        }
        assertTrue(console().contains("[Staff] Bob: hello staff"));
        // Carl lacks the permission and receives nothing at all.
        assertTrue(got("Carl").isEmpty());
    }

    @Test
    void lockdownKicksAndRefusesAllButStaffAndTheBypassList() throws Exception {
        run("join Alice", "op Alice", "join Bob", "as Alice lockdown");
        assertFalse(player("Bob").isOnline());
        assertTrue(player("Alice").isOnline());
        // The default false makes a missing key fail this assertion.
        assertTrue(saved("config.yml").getBoolean("lockdown-active", false));
        run("join Dave");
        // Dave is refused at login, not kicked after joining.
        assertFalse(player("Dave").isOnline());
        // Dave is added by name, and the list shows him by UUID.
        run("lockdown add Dave", "lockdown list", "join Dave");
        assertTrue(player("Dave").isOnline());
        assertTrue(console().contains("- " + player("Dave").getUniqueId()));
        run("ld remove Dave", "ld");
        assertTrue(saved("config.yml").getStringList("lockdown-bypass-uuids").isEmpty());
        // The default true here makes a missing key fail, so the key must be saved as false.
        assertFalse(saved("config.yml").getBoolean("lockdown-active", true));
    }

    @Test
    void pingShowsTheLatency() throws Exception {
        // The third join word sets the ping in milliseconds, 7 for Alice and 42 for Bob.
        run("join Alice 127.0.0.1 7", "op Alice", "join Bob 127.0.0.1 42", "as Alice ping", "ping Bob");
        assertTrue(got("Alice").contains("Your ping: 7ms"));
        assertTrue(console().contains("Bob's ping: 42ms"));
    }

    @Test
    void disableBuildingCancelsPlaceAndBreakExceptForBypass() throws Exception {
        run("join Builder", "join Bypasser", "perm Bypasser admincommands.build.bypass", "disablebuilding on");
        // The building switch is static, so the finally turns it off even when an assertion fails,
        // and later tests are not left with cancelled placing.
        try {
            // Only messages that arrive after this count are compared, so the place must send
            // exactly one.
            int before = got("Builder").size();
            assertTrue(cancelled("place Builder"));
            assertEquals(List.of("Building is disabled."), got("Builder").subList(before, got("Builder").size()));
            assertTrue(cancelled("break Builder"));
            // The bypass permission lets Bypasser place while building is disabled.
            assertFalse(cancelled("place Bypasser"));
        } finally {
            run("db off");
        }
        assertFalse(cancelled("place Builder"));
    }

    @Test
    void checkaltsListsOthersOnTheSameAddress() throws Exception {
        // Bob, Carl and Dave share one address, and Eve is alone on hers.
        run("join Bob 127.0.0.9", "join Carl 127.0.0.9", "join Dave 127.0.0.9", "join Eve 127.0.0.1");
        run("checkalts Bob", "checkalts Eve");
        // Bob himself is left out of his list.
        assertTrue(console().contains("Bob shares an address with: Carl, Dave"));
        assertTrue(console().contains("No alt accounts found for Eve."));
    }

    @Test
    void whispersReachTheTwoPlayersAndASpyingOpOnly() throws Exception {
        // Carol and Dan are both ops, but only Carol turns the spy on.
        run("join Alice", "join Bob", "join Carol", "op Carol", "join Dan", "op Dan", "as Carol adminspy");
        // Whisper chat is cancelled, so it never goes out as public chat.
        assertTrue(cancelled("chat Alice @Bob hello"));
        assertTrue(cancelled("chat Bob /w Alice hi there"));
        // Each side sees the whisper written from their own point of view.
        assertEquals(List.of("You → Bob: hello", "Bob → You: hi there"), got("Alice"));
        assertEquals(List.of("Alice → You: hello", "You → Alice: hi there"), got("Bob"));
        assertEquals(List.of("Admin spy enabled.", "[SPY] Alice → Bob: hello", "[SPY] Bob → Alice: hi there"), got("Carol"));
        // Being an op is not enough; without the spy on, Dan sees nothing.
        assertTrue(got("Dan").isEmpty());
        run("as Carol adminspy", "chat Alice @Bob again");
        // After the second toggle, Carol's last message is the disabled notice, so the whisper
        // sent after it did not reach her.
        assertEquals("Admin spy disabled.", got("Carol").get(got("Carol").size() - 1));
    }

    @Test
    void sharedErrorPaths() throws Exception {
        // Bob lacks heal and adminspy, fly is run by the console, Nobody is not online, and
        // checkip has no name.
        run("join Bob", "as Bob heal", "fly", "feed Nobody", "checkip", "as Bob adminspy", "chat Bob @Nobody hi");
        // Bob gets two refusals, for heal and adminspy, then not-found for the whisper.
        assertEquals(List.of("You don't have permission to use this command.", "You don't have permission to use this command.",
                "Player not found."), got("Bob"));
        // In order: the player-only reply for fly, not-found for feed, and the usage for checkip.
        assertEquals(List.of("Only players can use this command.", "Player not found.", "Usage: /checkip <player>"), console());
    }
}
