// Stand-in for the game's entry of a server: its name and address.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String field_78847_a;
    public String field_78845_b;

    /**
     * The game's constructor also takes a LAN flag.
     */
    public ServerData(String name, String address) {
        field_78847_a = name;
        field_78845_b = address;
    }
}
