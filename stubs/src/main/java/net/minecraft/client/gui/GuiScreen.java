// Stand-in for the game's screen base class. The renderer is not rebuilt: drawing prints what is drawn.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

public class GuiScreen {
    public Minecraft field_146297_k;
    public FontRenderer field_146289_q;
    public int field_146294_l;
    protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();

    /** Called by the client when the screen is shown. */
    public void init(Minecraft mc, FontRenderer font, int width) {
        field_146297_k = mc;
        field_146289_q = font;
        field_146294_l = width;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : field_146292_n) {
            System.out.println("button \"" + button.field_146126_j + "\" at " + button.x + "," + button.y);
        }
    }

    public void func_146276_q_() {
        System.out.println("background " + getClass().getSimpleName());
    }

    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) {
        System.out.println("text \"" + text + "\" at " + x + "," + y);
    }

    /**
     * No click sound is played here, unlike the game.
     */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton button : field_146292_n) {
            if (button.contains(mouseX, mouseY)) {
                func_146284_a(button);
                return;
            }
        }
    }

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(null);
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }
}
