package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class RPCEventHandler {
    /**
     * Counts end-phase ticks and is used only to pick every 40th one; it is never reset.
     */
    private int tickCount = 0;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each tick is counted once.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.func_71410_x();
        
        // The key is checked on every tick, before the 40-tick gate, so a press is handled on the
        // tick it is polled, not up to 40 ticks later.
        if (ExampleMod.openGuiKey.func_151468_f() && mc.field_71462_r == null) {
            mc.func_147108_a(new GuiRPCConfig());
        }

        tickCount++;
        // Presence is recomputed on ticks 40, 80 and so on, and DiscordRPCManager drops any call
        // that repeats the last one.
        if (tickCount % 40 != 0) return;

        if (mc.field_71441_e == null) {
            // These menu cases use the two-argument overload, which adds the player's avatar and
            // name.
            if (mc.field_71462_r instanceof GuiMainMenu) DiscordRPCManager.updatePresence("In Main Menu", "Idle");
            else if (mc.field_71462_r instanceof GuiMultiplayer) DiscordRPCManager.updatePresence("Browsing Servers", "Multiplayer Menu");
            else DiscordRPCManager.updatePresence("Navigating Menus", "Idle");
        } else if (mc.func_71356_B()) {
            DiscordRPCManager.updatePresence("Singleplayer", "Playing Solo", "minecraft", "Minecraft 1.8.9", 
                "https://minotar.net/helm/" + mc.func_110432_I().func_111285_a() + "/128.png", mc.func_110432_I().func_111285_a(), 0, 0);
        } else {
            ServerData serverData = mc.func_147104_D();
            if (serverData != null) {
                String state = "Playing on " + serverData.field_78845_b;
                String details = "Multiplayer";
                // A size of 0 leaves out the party block, and passing a max of 0 makes the manager
                // show the size as the max.
                int partySize = 0;

                if (mc.func_147114_u() != null && mc.func_147114_u().func_175106_d() != null) {
                    partySize = mc.func_147114_u().func_175106_d().size();
                }

                Scoreboard scoreboard = mc.field_71441_e.func_96441_U();
                if (scoreboard != null) {
                    ScoreObjective objective = scoreboard.func_96539_a(1);
                    if (objective != null) {
                        String title = EnumChatFormatting.func_110646_a(objective.func_96678_d());
                        // A non-empty title replaces the details, so a title of "Skywars" gives
                        // "Playing: Skywars".
                        if (title != null && !title.isEmpty()) details = "Playing: " + title;
                    }
                }

                // The large image URL and the state both come from field_78845_b, while
                // field_78847_a becomes the large image text.
                DiscordRPCManager.updatePresence(details, state, "https://api.mcsrvstat.us/icon/" + serverData.field_78845_b, serverData.field_78847_a, 
                    "https://minotar.net/helm/" + mc.func_110432_I().func_111285_a() + "/128.png", mc.func_110432_I().func_111285_a(), partySize, 0);
            } else {
                // With no ServerData the generic server presence goes through the two-argument
                // overload.
                DiscordRPCManager.updatePresence("Multiplayer", "Playing on a Server");
            }
        }
    }
}
