// Stand-in for the game's loaded world: only its scoreboard.
package net.minecraft.client.multiplayer;

import net.minecraft.scoreboard.Scoreboard;

public class WorldClient {
    private final Scoreboard scoreboard;

    /**
     * The game builds its world from a server connection and world settings, not from a
     * scoreboard.
     */
    public WorldClient(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public Scoreboard func_96441_U() {
        return scoreboard;
    }
}
