// Stand-in for the game's launcher: loads the @Mod class named by the first argument, calls its
// init as Forge does, shows the title screen, then plays the game's part from commands read one a
// line on standard input (see the README) until "quit" or the end of input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.Session;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

public class Main {
    public static void main(String[] args) throws Exception {
        // Arguments are positional here, mod class then user name, where the game's Main parses
        // named options such as --username.
        Minecraft.func_71410_x().session = new Session(args[1]);
        Class<?> modClass = Class.forName(args[0]);
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(args[0] + " carries no @Mod");
        Object mod = modClass.newInstance();
        for (Method method : modClass.getMethods()) {
            // Every @Mod.EventHandler method gets an FMLInitializationEvent whatever its parameter
            // type; Forge calls each only with the event its parameter names.
            if (method.isAnnotationPresent(Mod.EventHandler.class)) method.invoke(mod, new FMLInitializationEvent());
        }
        // The game takes a while to load after init; this gives the mod's connect thread that time.
        Thread.sleep(1000);
        Minecraft.func_71410_x().func_147108_a(null);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                run(line.trim());
            } catch (Exception e) {
                System.out.println(line + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }

    /** Runs one command; tests drive the game's side through it too. */
    public static void run(String line) throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        String[] word = line.split(" +", 5);
        String rest = line.substring(word[0].length()).replaceFirst("^ ", "");
        GuiScreen screen = mc.field_71462_r;
        if (screen == null && (word[0].equals("type") || word[0].equals("click") || word[0].equals("draw"))) {
            System.out.println(line + ": no screen is open");
            return;
        }
        switch (word[0]) {
            case "":
                break;
            case "tick":
                for (int i = Integer.parseInt(word[1]); i > 0; i--) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                }
                break;
            case "menu":
                leaveWorld(mc);
                mc.func_147108_a(null);
                break;
            case "servers":
                leaveWorld(mc);
                mc.func_147108_a(new GuiMultiplayer());
                break;
            case "screen":
                leaveWorld(mc);
                mc.func_147108_a(new GuiScreen());
                break;
            case "solo":
                leaveWorld(mc);
                mc.singleplayer = true;
                mc.field_71441_e = new WorldClient(new Scoreboard());
                mc.func_147108_a(null);
                break;
            case "join":
                leaveWorld(mc);
                Scoreboard scoreboard = new Scoreboard();
                if (word.length > 1) {
                    mc.currentServer = new ServerData(word[2], word[1]);
                    mc.netHandler = new NetHandlerPlayClient(Collections.nCopies(Integer.parseInt(word[3]), "player"));
                    if (word.length > 4) scoreboard.sidebar = new ScoreObjective(word[4]);
                }
                mc.field_71441_e = new WorldClient(scoreboard);
                mc.func_147108_a(null);
                break;
            case "key":
                int keyCode = Keyboard.getKeyIndex(rest);
                if (keyCode == Keyboard.KEY_NONE) System.out.println(line + ": no such key");
                else if (screen == null) KeyBinding.press(keyCode);
                else input(screen, "func_73869_a", '\0', keyCode);
                break;
            case "type":
                for (char c : rest.toCharArray()) input(screen, "func_73869_a", c, 0);
                break;
            case "click":
                input(screen, "func_73864_a", Integer.parseInt(word[1]), Integer.parseInt(word[2]), 0);
                break;
            case "draw":
                screen.func_73863_a(0, 0, 0f);
                break;
            default:
                System.out.println(line + ": unknown command");
        }
    }

    private static void leaveWorld(Minecraft mc) {
        mc.field_71441_e = null;
        mc.singleplayer = false;
        mc.currentServer = null;
        mc.netHandler = null;
    }

    /** The game's input handling: hands a key or a click to the open screen's own handler. */
    private static void input(GuiScreen screen, String handler, Object... args) throws Exception {
        for (Method method : GuiScreen.class.getDeclaredMethods()) {
            if (!method.getName().equals(handler)) continue;
            method.setAccessible(true);
            method.invoke(screen, args);
        }
    }
}
