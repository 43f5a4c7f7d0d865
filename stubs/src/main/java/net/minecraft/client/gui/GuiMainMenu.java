// Stand-in for the game's title screen.
package net.minecraft.client.gui;

/**
 * The game's title screen adds its own buttons; this one has none.
 */
public class GuiMainMenu extends GuiScreen {
}
