// Stand-in for the game's connection to a server: only its player list.
package net.minecraft.client.network;

import java.util.Collection;

public class NetHandlerPlayClient {
    private final Collection<String> players;

    public NetHandlerPlayClient(Collection<String> players) {
        this.players = players;
    }

    /**
     * The game returns NetworkPlayerInfo entries here, not names.
     */
    public Collection<String> func_175106_d() {
        return players;
    }
}
