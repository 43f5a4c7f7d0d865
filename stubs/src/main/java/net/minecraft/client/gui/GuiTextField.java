// Stand-in for the game's one-line text field: text up to a max length, focus by click, typing and Backspace.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField {
    private final GuiButton bounds;
    private String text = "";
    private int maxLength = 32;
    private boolean focused;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        bounds = new GuiButton(id, x, y, width, height, "");
    }

    public void func_146180_a(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146203_f(int maxLength) {
        this.maxLength = maxLength;
        func_146180_a(text);
    }

    public void func_146192_a(int mouseX, int mouseY, int mouseButton) {
        focused = bounds.contains(mouseX, mouseY);
    }

    /**
     * No cursor here: Backspace drops the last character and typing appends, while the game edits
     * at its cursor and handles arrows, Delete and copy-paste.
     */
    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) return false;
        if (keyCode == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (typedChar < ' ' || typedChar == 127) return false;
        func_146180_a(text + typedChar);
        return true;
    }

    public void func_146194_f() {
        System.out.println("field \"" + text + "\"" + (focused ? " (focused)" : "") + " at " + bounds.x + "," + bounds.y);
    }
}
