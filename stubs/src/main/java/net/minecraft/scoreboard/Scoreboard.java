// Stand-in for the game's scoreboard: only the sidebar display slot (1) holds an objective.
package net.minecraft.scoreboard;

public class Scoreboard {
    public ScoreObjective sidebar;

    public ScoreObjective func_96539_a(int slot) {
        // Other slots always give null here; the game also fills its list, below-name and team
        // slots.
        return slot == 1 ? sidebar : null;
    }
}
