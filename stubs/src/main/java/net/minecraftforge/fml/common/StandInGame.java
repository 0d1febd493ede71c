// Stand-in for the game and Forge as host: loads a mod as Forge does, then plays one server world and one player.
package net.minecraftforge.fml.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonParser;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public final class StandInGame {
    private final String modid;
    private final boolean client;
    private final WorldServer world = new WorldServer();
    private final EntityPlayerMP player = new EntityPlayerMP(world) {
        @Override
        public void func_71019_a(ItemStack stack, boolean traceItem) {
            System.out.println("  " + stack + " dropped");
            super.func_71019_a(stack, traceItem);
        }

        @Override
        public void func_146105_b(ITextComponent message, boolean actionBar) {
            System.out.println("  message: " + message.func_150260_c());
            super.func_146105_b(message, actionBar);
        }
    };

    private StandInGame(String modid, boolean client) {
        this.modid = modid;
        this.client = client;
        player.field_71071_by = new InventoryPlayer() {
            @Override
            public boolean func_70441_a(ItemStack stack) {
                ItemStack stored = stack.func_77946_l();
                boolean all = super.func_70441_a(stack);
                stored.func_190918_g(stack.func_190916_E());
                if (!stored.func_190926_b()) {
                    System.out.println("  " + stored + " into the inventory");
                }
                return all;
            }
        };
    }

    /**
     * Arguments: the mod class, the config folder, and "client" to load the client side.
     */
    public static void main(String[] args) throws Exception {
        Configurator.setRootLevel(Level.INFO);
        boolean client = args.length > 2 && "client".equals(args[2]);
        StandInGame game = new StandInGame(load(args[0], new File(args[1]), client), client);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                game.run(line);
            }
        }
    }

    /**
     * Loads the mod as Forge does, from empty registries and an empty event bus, and returns its mod id.
     */
    public static String load(String modClassName, File configDir, boolean client) throws ReflectiveOperationException {
        MinecraftForge.EVENT_BUS = new EventBus();
        ForgeRegistries.reset();
        Class<?> modClass = Class.forName(modClassName);
        String modid = modClass.getAnnotation(Mod.class).modid();
        I18n.load(modid);
        Object mod = modClass.newInstance();
        for (Field field : modClass.getFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                field.set(null, mod);
            } else if (proxy != null) {
                field.set(null, Class.forName(client ? proxy.clientSide() : proxy.serverSide()).newInstance());
            }
        }
        // Forge also fires construction and post-initialization events, which this host skips, so
        // only pre-init, the item and recipe registry events, and init run, in that order.
        handle(mod, new FMLPreInitializationEvent(new File(configDir, modid + ".cfg")));
        // Forge also fires registry events for blocks and other types, blocks first, while here
        // only items and recipes are registered.
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, ForgeRegistries.ITEMS));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(IRecipe.class, ForgeRegistries.RECIPES));
        handle(mod, new FMLInitializationEvent());
        return modid;
    }

    private static void handle(Object mod, Object event) throws ReflectiveOperationException {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }

    private void run(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "kill":
                    kill(new ResourceLocation(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1,
                            words.length > 3 ? Integer.parseInt(words[3]) : 0);
                    break;
                case "open":
                    open(bag(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1,
                            words.length > 3 ? Float.parseFloat(words[3]) : 0.0F);
                    break;
                case "show":
                    show(bag(words[1]));
                    break;
                case "craft":
                    craft(bag(words[1]), Integer.parseInt(words[2]));
                    break;
                default:
                    System.out.println("unknown command: " + line);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("cannot run '" + line + "': " + e.getMessage());
        }
    }

    private Item bag(String name) {
        Item bag = ForgeRegistries.ITEMS.getValue(new ResourceLocation(modid, name));
        if (bag == null) {
            throw new IllegalArgumentException("unknown bag " + name);
        }
        return bag;
    }

    private void kill(ResourceLocation id, int count, int dimension) {
        world.droppedItems.clear();
        for (int i = 0; i < count; i++) {
            Entity entity = EntityList.func_188429_b(id, world);
            entity.field_71093_bK = dimension;
            // The game posts this when an entity dies and, unless the event is canceled, goes on
            // with the death and its drops, while here only the event is posted.
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity));
        }
        Map<String, Integer> bags = new TreeMap<>();
        for (ItemStack drop : world.droppedItems) {
            bags.merge(drop.func_77973_b().getRegistryName().toString(), drop.func_190916_E(), Integer::sum);
        }
        System.out.println(count + " " + id + " died in dimension " + dimension + ": "
                + (bags.isEmpty() ? "no bag dropped" : "bags dropped " + bags));
    }

    private void open(Item bag, int count, float luck) {
        player.luck = luck;
        ItemStack held = new ItemStack(bag, count);
        player.func_184611_a(EnumHand.MAIN_HAND, held);
        for (int i = 1; i <= count; i++) {
            System.out.println("bag " + i + ":");
            world.particles.clear();
            // The game runs an item use on both the client and the server world, while here it
            // runs only on the server world.
            bag.func_77659_a(world, player, EnumHand.MAIN_HAND);
            for (String burst : world.particles) {
                System.out.println("  particles: " + burst);
            }
        }
        System.out.println(held.func_190916_E() + " " + bag.getRegistryName() + " left in hand");
    }

    private void show(Item bag) {
        ItemStack stack = new ItemStack(bag);
        List<String> tooltip = new ArrayList<>();
        bag.func_77624_a(stack, world, tooltip, null);
        CreativeTabs tab = bag.func_77640_w();
        System.out.println(bag.func_77653_i(stack) + ": rarity " + bag.func_77613_e(stack) + ", tooltip " + tooltip
                + ", stacks to " + stack.func_77976_d() + ", tab " + I18n.func_74838_a(tab.func_78013_b())
                + " with icon " + tab.func_78016_d().func_77973_b().getRegistryName());
        if (client) {
            ModelResourceLocation model = ModelLoader.LOCATIONS.get(bag);
            if (model == null) {
                System.out.println("  no model registered");
                return;
            }
            String modelFile = "/assets/" + model.func_110624_b() + "/models/item/" + model.func_110623_a() + ".json";
            InputStream in = StandInGame.class.getResourceAsStream(modelFile);
            System.out.println("  model " + model + ", " + modelFile + (in == null ? " missing" : " exists"));
            if (in != null) {
                // The game takes the texture from the model's layer0.
                ResourceLocation layer = new ResourceLocation(JsonParser.parseReader(
                        new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .getAsJsonObject("textures").get("layer0").getAsString());
                String texture = "/assets/" + layer.func_110624_b() + "/textures/" + layer.func_110623_a() + ".png";
                System.out.println("  texture " + texture
                        + (StandInGame.class.getResource(texture) == null ? " missing" : " exists"));
            }
        }
    }

    private void craft(Item bag, int count) {
        InventoryCrafting grid = new InventoryCrafting();
        for (int i = 0; i < count; i++) {
            grid.func_70299_a(i, new ItemStack(bag));
        }
        for (IRecipe recipe : ForgeRegistries.RECIPES) {
            if (recipe.func_77569_a(grid, world)) {
                System.out.println(count + " " + bag.getRegistryName() + " make " + recipe.func_77572_b(grid));
                return;
            }
        }
        System.out.println("no recipe matches " + count + " " + bag.getRegistryName());
    }
}
