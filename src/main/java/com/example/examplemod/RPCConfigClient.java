/*
 * Holds the presence settings as public static fields with these defaults; DiscordRPCManager reads
 * them on every update and GuiRPCConfig writes them.
 */
package com.example.examplemod;

public class RPCConfigClient {
    public static boolean useCustom = false;
    public static String customDetails = "Chilling in Lobby";
    public static String customState = "Playing anything";
    public static String customLargeImage = "minecraft";
    public static String customSmallImage = "player";
    public static String buttonLabel = "Join My Server!";
    public static String buttonUrl = "https://discord.gg/";
    public static boolean showTimer = true;
}
