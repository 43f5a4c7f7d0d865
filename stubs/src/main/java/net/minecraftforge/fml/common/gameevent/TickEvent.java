// Stand-in for Forge's tick events: only the client tick and its phase.
package net.minecraftforge.fml.common.gameevent;

public class TickEvent {
    public enum Phase {
        START, END
    }

    public static class ClientTickEvent extends TickEvent {
        public final Phase phase;

        public ClientTickEvent(Phase phase) {
            this.phase = phase;
        }
    }
}
