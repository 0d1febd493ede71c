/*
 * Loads the mod for tests. load writes the config text into the directory when one is given, hands
 * the mod class name, directory and client flag to StandInGame.load, and returns a new instance
 * holding a fresh server world with a player in it. open puts bags in that player's hand and
 * right-clicks, and logged captures a log4j logger's messages. Each load returns a new world and
 * player, so tests read drops and inventory through the latest instance.
 */
package com.example.lootbag;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.StandInGame;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.Property;

/**
 * Loads the mod through the stand-in host, as the launcher does, with the config text that a test writes.
 */
final class TestGame {
    final WorldServer world = new WorldServer();
    final EntityPlayerMP player = new EntityPlayerMP(world);

    private TestGame() {
    }

    static TestGame load(Path configDir, String config, boolean client) throws Exception {
        // With null the directory is left alone; a fresh @TempDir has no file, so the mod writes
        // its defaults.
        if (config != null) {
            Files.write(configDir.resolve("bountybags.cfg"), config.getBytes(StandardCharsets.UTF_8));
        }
        StandInGame.load(LootBagMod.class.getName(), configDir.toFile(), client);
        return new TestGame();
    }

    /**
     * The player holds count bags and right-clicks once.
     */
    ItemStack open(Item bag, int count, float luck) {
        // The caller gets the same stack the bag acts on, so it can read the count left after the
        // click.
        ItemStack held = new ItemStack(bag, count);
        player.luck = luck;
        player.func_184611_a(EnumHand.MAIN_HAND, held);
        bag.func_77659_a(world, player, EnumHand.MAIN_HAND);
        return held;
    }

    /**
     * Collects what the named logger logs at info and above from now on.
     */
    static List<String> logged(String loggerName) {
        List<String> messages = new ArrayList<>();
        // Raising the level to INFO lets info messages reach the appender even if the logger was
        // set higher.
        Configurator.setLevel(loggerName, Level.INFO);
        AbstractAppender appender = new AbstractAppender(loggerName, null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                messages.add(event.getMessage().getFormattedMessage());
            }
        };
        // The appender must be started before it accepts events; the list it fills is returned
        // live.
        appender.start();
        ((Logger) LogManager.getLogger(loggerName)).addAppender(appender);
        return messages;
    }
}
