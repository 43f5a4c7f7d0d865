// Stand-in for the game's chat formatting codes: only the stripping of § codes.
package net.minecraft.util;

public class EnumChatFormatting {
    public static String func_110646_a(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }
}
