// Stand-in for the game's scoreboard objective: only its display name.
package net.minecraft.scoreboard;

public class ScoreObjective {
    private final String displayName;

    /**
     * The game's constructor takes a scoreboard, a name and criteria.
     */
    public ScoreObjective(String displayName) {
        this.displayName = displayName;
    }

    public String func_96678_d() {
        return displayName;
    }
}
