/*
 * Forge mod entry point: pre-initialization loads the config, registers an item registry and an
 * event handler on Forge's global event bus, and hands side-specific setup to a proxy in both
 * loading phases.
 */
package com.example.lootbag;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = LootBagMod.MODID, name = LootBagMod.NAME, version = LootBagMod.VERSION)
public class LootBagMod {

    public static final String MODID = "bountybags";
    public static final String NAME = "Bounty Bags";
    public static final String VERSION = "4.2.0";

    public static final Logger LOGGER = LogManager.getLogger(MODID);

    @Mod.Instance(MODID)
    public static LootBagMod INSTANCE;

    /**
     * Forge fills this field with a ClientProxy on the client and a CommonProxy on a dedicated
     * server.
     */
    @SidedProxy(clientSide = "com.example.lootbag.ClientProxy",
                serverSide = "com.example.lootbag.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Reads settings from the config file that Forge suggests for this mod.
        BountyBagsConfig.init(event.getSuggestedConfigurationFile());
        MinecraftForge.EVENT_BUS.register(new ItemRegistry());
        MinecraftForge.EVENT_BUS.register(new EventHandler());
        proxy.preInit();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init();
    }
}
