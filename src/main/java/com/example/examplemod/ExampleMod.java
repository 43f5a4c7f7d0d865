/*
 * Registers the mod with Forge. At init it starts the Discord connection, binds the R key as
 * openGuiKey for the tick handler to poll, and registers RPCEventHandler on the event bus.
 */
package com.example.examplemod;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

import org.lwjgl.input.Keyboard;

@Mod(modid = ExampleMod.MODID, version = ExampleMod.VERSION, acceptedMinecraftVersions = "[1.8.9]")
public class ExampleMod {
    public static final String MODID = "examplemod";
    public static final String VERSION = "1.0";
    public static KeyBinding openGuiKey;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // start returns at once because it connects on its own thread, so init is not held up by
        // the pipe.
        DiscordRPCManager.start();
        openGuiKey = new KeyBinding("key.rpcconfig", Keyboard.KEY_R, "key.categories.multiplayer");
        ClientRegistry.registerKeyBinding(openGuiKey);
        MinecraftForge.EVENT_BUS.register(new RPCEventHandler());
    }
}
