// Stand-in for the game's server list screen.
package net.minecraft.client.gui;

/**
 * The game's server list screen has its list and buttons; this one is empty.
 */
public class GuiMultiplayer extends GuiScreen {
}
