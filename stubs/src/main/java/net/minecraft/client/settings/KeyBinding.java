// Stand-in for the game's key binding: counts the presses of its key code until they are read.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> registered = new ArrayList<KeyBinding>();
    private final int keyCode;
    private int presses;

    /**
     * Description and category are dropped; the game keeps both for its controls screen.
     */
    public KeyBinding(String description, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public static void register(KeyBinding binding) {
        registered.add(binding);
    }

    /** The game's side: one press of a key while no screen is open. */
    public static void press(int keyCode) {
        for (KeyBinding binding : registered) {
            if (binding.keyCode == keyCode) binding.presses++;
        }
    }
}
