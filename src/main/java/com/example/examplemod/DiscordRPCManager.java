/*
 * Publishes Discord rich presence by writing JSON frames to the local Discord client over the
 * Windows named pipe discord-ipc-0. start opens the pipe on its own thread, sends a handshake
 * frame with op 0, then sets a loading presence. updatePresence builds a SET_ACTIVITY command and
 * sends it as an op 1 frame. Static fields hold the pipe and the last details, state and party
 * numbers sent, so a call that repeats them is skipped, and forceUpdate clears that memory. A
 * failed connect or write calls stop, after which every update returns early.
 */
package com.example.examplemod;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.RandomAccessFile;
import java.lang.management.ManagementFactory;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import net.minecraft.client.Minecraft;

public class DiscordRPCManager {
    /**
     * Shared by the connect thread and every caller; null means not connected, and both
     * updatePresence and sendFrame check it first.
     */
    private static RandomAccessFile pipe = null;
    private static final String applicationId = "YOUR_DISCORD_APPLICATION_ID";
    /**
     * Fixed once, in seconds, when the class loads, so the shown timer keeps counting across
     * updates; a clock of 1234567 ms gives 1234.
     */
    private static final long startTimestamp = System.currentTimeMillis() / 1000L;
    /**
     * These start empty and zero, so a first call with empty details and state and no party
     * matches them and is skipped.
     */
    private static String lastDetails = "";
    private static String lastState = "";
    private static int lastPartySize = 0;
    private static int lastPartyMax = 0;

    public static void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Opening and the handshake run on the new thread, so start returns at once
                    // and the caller never waits on the pipe.
                    pipe = new RandomAccessFile("\\\\.\\pipe\\discord-ipc-0", "rw");
                    JsonObject handshake = new JsonObject();
                    handshake.addProperty("v", 1);
                    handshake.addProperty("client_id", applicationId);
                    
                    sendFrame(0, handshake.toString());
                    System.out.println("Connected to Discord IPC!");
                    updatePresence("Loading Game", "Starting up...", "minecraft", "Minecraft 1.8.9", null, null, 0, 0);
                } catch (Exception e) {
                    System.err.println("Failed to connect to Discord IPC: " + e.getMessage());
                    stop();
                }
            }
        }, "Discord-IPC-Connect").start();
    }

    public static void updatePresence(String details, String state) {
        String username = "Player";
        try {
            // Any exception during the name lookup leaves the name as "Player", which then goes
            // into the avatar URL and the small image text.
            username = Minecraft.func_71410_x().func_110432_I().func_111285_a();
        } catch (Exception e) {}
        updatePresence(details, state, "minecraft", "Minecraft 1.8.9", 
                       "https://minotar.net/helm/" + username + "/128.png", username, 0, 0);
    }
    
    public static void forceUpdate() {
        lastDetails = null; // Makes the next change check fail so the presence is sent again
    }

    public static void updatePresence(String details, String state, String largeImageKey, String largeImageText, 
                                     String smallImageKey, String smallImageText, int partySize, int partyMax) {
        // With no connection the call does nothing, and the last-sent values stay as they were.
        if (pipe == null) return;

        // Custom mode replaces everything the caller passed, including the party, which it sets to
        // zero.
        if (RPCConfigClient.useCustom) {
            details = RPCConfigClient.customDetails;
            state = RPCConfigClient.customState;
            largeImageKey = RPCConfigClient.customLargeImage;
            largeImageText = "Custom Icon";
            smallImageKey = RPCConfigClient.customSmallImage;
            smallImageText = "Custom Icon";
            partySize = 0;
            partyMax = 0;
        }

        // Only details, state and the party numbers are compared, so a call that changes only
        // images or their texts is not sent.
        if (details.equals(lastDetails) && state.equals(lastState) && partySize == lastPartySize && partyMax == lastPartyMax) return;

        final JsonObject activity = new JsonObject();
        if (details != null && !details.isEmpty()) activity.addProperty("details", details);
        if (state != null && !state.isEmpty()) activity.addProperty("state", state);

        final JsonObject assets = new JsonObject();
        if (largeImageKey != null && !largeImageKey.isEmpty()) assets.addProperty("large_image", largeImageKey);
        if (largeImageText != null && !largeImageText.isEmpty()) assets.addProperty("large_text", largeImageText);
        if (smallImageKey != null && !smallImageKey.isEmpty()) assets.addProperty("small_image", smallImageKey);
        if (smallImageText != null && !smallImageText.isEmpty()) assets.addProperty("small_text", smallImageText);
        
        // The assets object is attached only when it holds at least one entry.
        if (assets.entrySet().size() > 0) activity.add("assets", assets);

        final JsonObject timestamps = new JsonObject();
        if (RPCConfigClient.showTimer && startTimestamp > 0) {
            timestamps.addProperty("start", startTimestamp);
            activity.add("timestamps", timestamps);
        }

        if (partySize > 0) {
            JsonObject party = new JsonObject();
            party.addProperty("id", "mc-party");
            JsonArray sizeArray = new JsonArray();
            sizeArray.add(new JsonPrimitive(partySize));
            // A max of zero falls back to the size, so 12 players with max 0 are sent as [12, 12].
            sizeArray.add(new JsonPrimitive(partyMax > 0 ? partyMax : partySize));
            party.add("size", sizeArray);
            activity.add("party", party);
        }

        // One button, with the label and URL saved in the config, is sent with every update.
        JsonArray buttons = new JsonArray();
        JsonObject button = new JsonObject();
        button.addProperty("label", RPCConfigClient.buttonLabel);
        button.addProperty("url", RPCConfigClient.buttonUrl);
        buttons.add(button);
        activity.add("buttons", buttons);

        JsonObject args = new JsonObject();
        args.addProperty("pid", getPID());
        args.add("activity", activity);

        JsonObject command = new JsonObject();
        command.addProperty("cmd", "SET_ACTIVITY");
        command.addProperty("nonce", UUID.randomUUID().toString());
        command.add("args", args);

        try {
            sendFrame(1, command.toString());
            // The last values are recorded only after the write succeeds, so a failed send is
            // retried on the next call with the same values.
            lastDetails = details;
            lastState = state;
            lastPartySize = partySize;
            lastPartyMax = partyMax;
        } catch (Exception e) {
            System.err.println("Disconnected from Discord IPC: " + e.getMessage());
            stop();
        }
    }

    /**
     * Frames are an 8-byte header of two little-endian ints, op and then payload length, followed
     * by the UTF-8 body. The length counts bytes, not characters: a 30-byte payload makes a
     * 38-byte frame.
     */
    private static void sendFrame(int op, String json) throws Exception {
        if (pipe == null) return;
        byte[] bytes = json.getBytes("UTF-8");
        ByteBuffer buffer = ByteBuffer.allocate(8 + bytes.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(op);
        buffer.putInt(bytes.length);
        buffer.put(bytes);
        pipe.write(buffer.array());
    }

    private static int getPID() {
        try {
            String name = ManagementFactory.getRuntimeMXBean().getName();
            // Takes the text before the first '@' as the process id; any exception, including a
            // non-numeric prefix, returns 0.
            return Integer.parseInt(name.split("@")[0]);
        } catch (Exception e) { return 0; }
    }

    public static void stop() {
        // Close errors are ignored, and nulling the pipe makes every later update return early
        // until start runs again.
        if (pipe != null) { try { pipe.close(); } catch (Exception e) {} pipe = null; }
    }
}
