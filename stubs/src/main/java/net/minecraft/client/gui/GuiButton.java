// Stand-in for the game's button: a label and the box a click must land in.
package net.minecraft.client.gui;

public class GuiButton {
    public final int x, y, width, height;
    public String field_146126_j;

    public GuiButton(int id, int x, int y, int width, int height, String label) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.field_146126_j = label;
    }

    boolean contains(int mouseX, int mouseY) {
        // No enabled or visible check here, unlike the game's mousePressed.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
