// Stand-in for Forge's initialization event, handed to each @Mod.EventHandler method.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
