/*
 * Drives the mod inside this JVM through the launcher's run commands and checks the Discord IPC
 * frames it writes, by rereading the pipe file from a saved byte offset. loadMod sets the user
 * name, runs the mod's init once for the whole class and waits for its first two frames.
 * toTitleScreen then puts every test back on the title screen with default options and skips any
 * frames written so far. Each test changes game state with run, lets ticks pass through presence
 * or forcedPresence, and checks the one activity that span sends. All tests share the single
 * Minecraft instance, the mod's static config fields and readUpTo, so a test that empties the pipe
 * file must also reset readUpTo.
 */
package com.example.examplemod;

import static net.minecraft.client.main.Main.run;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.util.Session;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the mod as the game joins it, driven by the stand-in launcher's commands, and reads the
 * frames back from the pipe, a plain file in the working folder (target/) on Linux.
 */
public class ExampleModTest {
    /**
     * The mod writes here too; frames() rereads the whole file on every call and skips the first
     * readUpTo bytes.
     */
    private static final File PIPE = new File("\\\\.\\pipe\\discord-ipc-0");
    private static final Minecraft mc = Minecraft.func_71410_x();
    private static List<JsonObject> startFrames;
    /**
     * Byte offset up to which frames() has parsed, so no frame is returned twice. It must go back
     * to 0 whenever the file is deleted, or the next wrap would start past the end of the new,
     * shorter file.
     */
    private static int readUpTo;

    @BeforeClass
    public static void loadMod() throws Exception {
        // Deleting first leaves only this run's frames in the file, so parsing from offset 0
        // starts on a frame header.
        PIPE.delete();
        // The user name feeds the avatar URL and small_text that menusFollowTheOpenScreen expects.
        mc.session = new Session("Steve");
        new ExampleMod().init(new FMLInitializationEvent());
        // Kept for startHandshakesThenSendsLoading, because every later read skips past these
        // frames.
        startFrames = awaitFrames(2);
    }

    @Before
    public void toTitleScreen() throws Exception {
        // Leaves any world the previous test loaded and shows the title screen, since a loaded
        // world would change the presence.
        run("menu");
        RPCConfigClient.useCustom = false;
        RPCConfigClient.showTimer = true;
        // An unchanged presence is not resent unless forced (see onlyChangesAreSentUnlessForced),
        // so forcing makes the next tick span send the title presence even if the previous test
        // already ended on it.
        DiscordRPCManager.forceUpdate();
        // Skips the frames written so far by moving readUpTo to the file's end, so the test's
        // first read sees only what the test itself causes.
        frames();
    }

    @Test
    public void startHandshakesThenSendsLoading() {
        // Opcode 0 with v 1 is the IPC handshake; opcode 1 is a frame whose args carry the
        // activity.
        assertEquals(0, startFrames.get(0).get("op").getAsInt());
        assertEquals(1, startFrames.get(0).get("v").getAsInt());
        assertEquals(1, startFrames.get(1).get("op").getAsInt());
        assertActivity(activity(startFrames.get(1)), "Loading Game", "Starting up...");
    }

    @Test
    public void menusFollowTheOpenScreen() throws Exception {
        JsonObject title = presence();
        assertActivity(title, "In Main Menu", "Idle");
        assertEquals("https://minotar.net/helm/Steve/128.png", asset(title, "small_image"));
        assertEquals("Steve", asset(title, "small_text"));
        // servers opens GuiMultiplayer and screen opens a plain GuiScreen, each with no world
        // loaded.
        run("servers");
        assertActivity(presence(), "Browsing Servers", "Multiplayer Menu");
        run("screen");
        assertActivity(presence(), "Navigating Menus", "Idle");
    }

    @Test
    public void singleplayerSendsPlayingSolo() throws Exception {
        run("solo");
        JsonObject activity = presence();
        assertActivity(activity, "Singleplayer", "Playing Solo");
        assertEquals("Steve", asset(activity, "small_text"));
    }

    @Test
    public void serverWithPlayersTitleAndFallbacks() throws Exception {
        // The words of join are address, server name, player count and sidebar title; split's
        // limit of 5 keeps a title with spaces whole. The § formatting codes must be stripped
        // before the title reaches details.
        run("join mc.example.net Example 12 \u00a76Sky\u00a7lWars");
        JsonObject activity = presence();
        assertActivity(activity, "Playing: SkyWars", "Playing on mc.example.net");
        assertEquals("https://api.mcsrvstat.us/icon/mc.example.net", asset(activity, "large_image"));
        assertEquals("Example", asset(activity, "large_text"));
        // Both party numbers equal the size of the player list, 12 copies here.
        assertEquals("[12,12]", activity.getAsJsonObject("party").get("size").toString());
        // With no sidebar objective, details falls back to Multiplayer; a bare join sets no server
        // entry, so the state falls back as well.
        run("join mc.example.net Example 12");
        assertActivity(presence(), "Multiplayer", "Playing on mc.example.net");
        run("join");
        assertActivity(presence(), "Multiplayer", "Playing on a Server");
    }

    @Test
    public void onlyChangesAreSentUnlessForced() throws Exception {
        run("join mc.example.net Example 3");
        assertNotNull(presence());
        // A second 40-tick span with nothing changed sends no frame.
        assertNull(presence());
        // Changing only the player count, from 3 to 4, counts as a change.
        run("join mc.example.net Example 4");
        assertNotNull(presence());
        // Forcing resends the unchanged presence once.
        DiscordRPCManager.forceUpdate();
        assertNotNull(presence());
    }

    @Test
    public void keyOpensSettingsFilledFromConfig() throws Exception {
        String before = config();
        openSettings();
        // 213,255 is the save button (see saveCopiesFieldsAndResendsEscapeKeepsThem); saving
        // untouched fields leaves the config equal only if the fields were filled from it.
        run("click 213 255");
        // Null rather than the title screen, because solo left a world loaded.
        assertNull(mc.field_71462_r);
        assertEquals(before, config());
    }

    @Test
    public void saveCopiesFieldsAndResendsEscapeKeepsThem() throws Exception {
        openSettings();
        // The field at y 40 holds customDetails and the one at y 70 holds customState.
        replace(40, "Testing");
        replace(70, "Now");
        run("click 213 255");
        assertNull(mc.field_71462_r);
        assertEquals("Testing", RPCConfigClient.customDetails);
        assertEquals("Now", RPCConfigClient.customState);
        // Saving sends a presence although the game state is unchanged; useCustom is still off, so
        // it is the solo one.
        assertActivity(presence(), "Singleplayer", "Playing Solo");

        openSettings();
        replace(40, "Discarded");
        // Escape closes the screen without saving, so the edit is dropped.
        run("key ESCAPE");
        assertNull(mc.field_71462_r);
        assertEquals("Testing", RPCConfigClient.customDetails);
    }

    @Test
    public void useCustomReplacesEveryPresence() throws Exception {
        openSettings();
        // 150,225 toggles useCustom, and the change holds at once, without save.
        run("click 150 225");
        assertTrue(RPCConfigClient.useCustom);
        // A server with a title would otherwise give Playing: Title and a party, so each check
        // shows that the custom values replace both.
        run("join mc.example.net Example 5 Title");
        JsonObject activity = presence();
        assertActivity(activity, RPCConfigClient.customDetails, RPCConfigClient.customState);
        assertEquals(RPCConfigClient.customLargeImage, asset(activity, "large_image"));
        assertEquals(RPCConfigClient.customSmallImage, asset(activity, "small_image"));
        assertFalse(activity.has("party"));
    }

    @Test
    public void showTimeSendsTheFixedStartOnlyWhileOn() throws Exception {
        openSettings();
        // forcedPresence resends even when nothing changed, so each read here gets a frame.
        long start = forcedPresence().getAsJsonObject("timestamps").get("start").getAsLong();
        // 250,225 toggles showTimer; turning it back on must bring back the same start, not the
        // time of the toggle.
        run("click 250 225");
        assertFalse(forcedPresence().has("timestamps"));
        run("click 250 225");
        assertEquals(start, forcedPresence().getAsJsonObject("timestamps").get("start").getAsLong());
    }

    @Test
    public void buttonTakesTheSavedLabelAndUrl() throws Exception {
        openSettings();
        // The fields at y 160 and y 190 hold the button label and URL.
        replace(160, "Visit");
        replace(190, "https://example.net/");
        run("click 213 255");
        JsonObject button = presence().getAsJsonArray("buttons").get(0).getAsJsonObject();
        assertEquals("Visit", button.get("label").getAsString());
        assertEquals("https://example.net/", button.get("url").getAsString());
    }

    @Test
    public void stopDropsUpdatesUntilStart() throws Exception {
        DiscordRPCManager.stop();
        assertNull(presence());
        // The restarted connection writes a new handshake, so emptying the file and zeroing
        // readUpTo keeps frames() aligned on its first header.
        PIPE.delete();
        readUpTo = 0;
        DiscordRPCManager.start();
        assertActivity(activity(awaitFrames(2).get(1)), "Loading Game", "Starting up...");
        // After the loading frame, the next tick span reports the title screen again.
        assertActivity(presence(), "In Main Menu", "Idle");
    }

    @Test
    public void emptyOrNullStringsAreLeftOutAndLengthIsUtf8Bytes() throws Exception {
        // Only details is non-empty here; the other strings are empty or null.
        DiscordRPCManager.updatePresence("Caf\u00e9 \u2615 \u65e5\u672c", "", "", null, null, "", 0, 0);
        // Read with no ticks in between, so the call itself must have written the frame.
        JsonObject activity = activity(frames().get(0));
        assertEquals("Caf\u00e9 \u2615 \u65e5\u672c", activity.get("details").getAsString());
        assertFalse(activity.has("state"));
        assertFalse(activity.has("assets"));
        // The details text is 9 chars but 16 UTF-8 bytes (é 2, ☕ 3, each CJK character 3); parsing
        // ends exactly at the file's end only if the length field counts bytes.
        assertEquals(PIPE.length(), readUpTo);
    }

    @Test
    public void startPhaseIsNotCounted() throws Exception {
        // A forced update is still pending from toTitleScreen, so any frame here would mean START
        // ticks were counted.
        for (int i = 0; i < 40; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertTrue(frames().isEmpty());
    }

    @Test
    public void keyOpensSettingsOnlyWhenNoScreenIsOpen() throws Exception {
        // With the title screen open, run hands R to the screen's key handler instead of the key
        // binding, so no press is stored.
        run("key R");
        run("tick 40");
        assertTrue(mc.field_71462_r instanceof GuiMainMenu);
        // solo closes the screen and loads a world; 40 ticks then leave no screen, since no press
        // is waiting.
        run("solo");
        run("tick 40");
        assertNull("the press was used up while the title screen was open", mc.field_71462_r);
    }

    private static void assertActivity(JsonObject activity, String details, String state) {
        assertEquals(details, activity.get("details").getAsString());
        assertEquals(state, activity.get("state").getAsString());
    }

    private static JsonObject activity(JsonObject frame) {
        return frame.getAsJsonObject("args").getAsJsonObject("activity");
    }

    private static String asset(JsonObject activity, String key) {
        return activity.getAsJsonObject("assets").get(key).getAsString();
    }

    private static String config() {
        // Joins the six config fields into one string, so a single assertEquals compares them all.
        return RPCConfigClient.customDetails + "|" + RPCConfigClient.customState + "|" + RPCConfigClient.customLargeImage + "|"
                + RPCConfigClient.customSmallImage + "|" + RPCConfigClient.buttonLabel + "|" + RPCConfigClient.buttonUrl;
    }

    /** The frames written since the last call, each JSON payload with its opcode added as "op". */
    private static List<JsonObject> frames() throws Exception {
        byte[] data = PIPE.exists() ? Files.readAllBytes(PIPE.toPath()) : new byte[0];
        // Wrapping with an offset keeps positions as indexes into data, so buffer.position()
        // serves as the String offset below and as the next readUpTo. Each header is two
        // little-endian ints: opcode, then payload length.
        ByteBuffer buffer = ByteBuffer.wrap(data, readUpTo, data.length - readUpTo).order(ByteOrder.LITTLE_ENDIAN);
        List<JsonObject> frames = new ArrayList<JsonObject>();
        // Eight bytes is one header; a frame with a 20-byte payload moves the position by 28.
        while (buffer.remaining() >= 8) {
            int op = buffer.getInt();
            int length = buffer.getInt();
            JsonObject json = new JsonParser().parse(new String(data, buffer.position(), length, "UTF-8")).getAsJsonObject();
            json.addProperty("op", op);
            frames.add(json);
            buffer.position(buffer.position() + length);
        }
        // Saved so the next call starts after the last whole frame parsed.
        readUpTo = buffer.position();
        return frames;
    }

    private static List<JsonObject> awaitFrames(int count) throws Exception {
        List<JsonObject> frames = new ArrayList<JsonObject>();
        // Up to 250 polls 20 ms apart, about 5 seconds, stopping once count frames have arrived;
        // any other total fails the assert below.
        for (int i = 0; i < 250 && frames.size() < count; i++) {
            Thread.sleep(20);
            frames.addAll(frames());
        }
        assertEquals(count, frames.size());
        Thread.sleep(50); // the connect thread records what it sent just after writing it
        return frames;
    }

    /** The activity of the one presence that the next 40 ticks send, or null when none is sent. */
    private static JsonObject presence() throws Exception {
        // Each tick posts a START and then an END client tick to the mod.
        run("tick 40");
        List<JsonObject> frames = frames();
        // More than one frame in a span fails the test, so a duplicate send is caught rather than
        // skipped.
        assertTrue(frames.size() <= 1);
        return frames.isEmpty() ? null : activity(frames.get(0));
    }

    private static JsonObject forcedPresence() throws Exception {
        DiscordRPCManager.forceUpdate();
        return presence();
    }

    /** In a singleplayer world, R opens the settings screen on the next tick. */
    private static void openSettings() throws Exception {
        // A world must be loaded: closing the screen then leaves none open, and R reaches the key
        // binding only when no screen is open.
        run("solo");
        run("key R");
        // The ticks let the mod read the press and open GuiRPCConfig; the presence they send is
        // consumed here.
        presence();
        assertTrue(mc.field_71462_r instanceof GuiRPCConfig);
    }

    /** Clicks the field at y, clears it with Backspace and types the text. */
    private static void replace(int y, String text) throws Exception {
        // Five pixels below the field's top edge at y, so the click falls inside its box.
        run("click 150 " + (y + 5));
        // 200 Backspaces empty any field holding up to 200 characters.
        for (int i = 0; i < 200; i++) run("key BACK");
        run("type " + text);
    }
}
