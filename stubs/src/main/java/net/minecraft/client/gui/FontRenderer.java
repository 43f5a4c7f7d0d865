// Stand-in for the game's font: every character is 6 pixels wide.
package net.minecraft.client.gui;

public class FontRenderer {
    public int func_78256_a(String text) {
        // The game measures each glyph and skips § codes; here every char, § codes included,
        // counts 6.
        return text.length() * 6;
    }
}
