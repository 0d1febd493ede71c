// Stand-in for Forge's MinecraftForge: holds the main event bus.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /**
     * Not final, so that each load of the stand-in host starts from an empty bus.
     */
    public static EventBus EVENT_BUS = new EventBus();
}
