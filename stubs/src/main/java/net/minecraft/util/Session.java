// Stand-in for the game's login session: only the user name.
package net.minecraft.util;

public class Session {
    private final String username;

    /**
     * The game's session also holds a player id, access token and account type.
     */
    public Session(String username) {
        this.username = username;
    }

    public String func_111285_a() {
        return username;
    }
}
