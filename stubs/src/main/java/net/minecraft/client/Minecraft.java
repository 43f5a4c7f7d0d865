// Stand-in for the Minecraft client: the one client, its open screen and the state the game's side sets.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.util.Session;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    private final FontRenderer font = new FontRenderer();
    public GuiScreen field_71462_r;
    public WorldClient field_71441_e;
    public boolean singleplayer;
    public ServerData currentServer;
    public NetHandlerPlayClient netHandler;
    public Session session = new Session("Player");

    public static Minecraft func_71410_x() {
        return instance;
    }

    /**
     * Width is fixed at 427 with no height, and the old screen's onGuiClosed is not called, unlike
     * the game.
     */
    public void func_147108_a(GuiScreen screen) {
        if (screen == null && field_71441_e == null) screen = new GuiMainMenu();
        field_71462_r = screen;
        if (screen != null) screen.init(this, font, 427);
    }

    public boolean func_71356_B() {
        return singleplayer;
    }

    public ServerData func_147104_D() {
        return currentServer;
    }

    public NetHandlerPlayClient func_147114_u() {
        return netHandler;
    }

    public Session func_110432_I() {
        return session;
    }
}
