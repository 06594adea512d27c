// The example: does Fabric's and Minecraft's part for one death and respawn, then opens the mod's config screen.
package example;

import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import me.shedaniel.clothconfig2.api.ConfigBuilder;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9701;
import net.minecraft.server.MinecraftServer;

public class Example {
    public static void main(String[] args) throws Exception {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        TrinketsApi.registerSlot("hand", "ring", 2);
        class_3218 world = new MinecraftServer(Path.of("run", "world")).method_30002();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Steve");
        class_3222 player = new class_3222(world, profile);
        class_1661 inventory = player.method_31548();
        inventory.field_7547.set(0, new class_1799("diamond_sword", 1, 1561));
        inventory.field_7547.set(4, new class_1799("torch", 64, 0));
        inventory.field_7547.set(20, new class_1799("cobblestone", 32, 0));
        inventory.field_7548.set(2, new class_1799("iron_chestplate", 1, 240, class_9701.field_51655));
        inventory.field_7548.set(3, new class_1799("iron_helmet", 1, 165));
        inventory.field_7544.set(0, new class_1799("shield", 1, 336));
        trinkets(player).get("hand").get("ring").method_5447(1, new class_1799("gold_ring", 1, 0));
        player.field_7520 = 5;
        player.field_7510 = 0.5f;
        player.field_7495 = 63;
        System.out.println("Before death: " + player + ", trinkets " + trinkets(player));
        player.dropInventory();
        System.out.println("Dropped: " + world.droppedStacks + " and " + world.droppedXp + " XP");
        class_3222 respawned = new class_3222(world, profile);
        respawned.copyFrom(player, false);
        System.out.println("After respawn: " + respawned + ", trinkets " + trinkets(respawned));

        ModMenuApi modMenu = loader.getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ConfigBuilder.Screen screen = (ConfigBuilder.Screen) modMenu.getModConfigScreenFactory().create(null);
        System.out.println("Config screen: " + screen);
        screen.set("keptXpPercentage", 0.5f);
        screen.save();
        System.out.println("Saved keptXpPercentage 0.5:\n" + Files.readString(loader.getConfigDir().resolve("keepequipped.properties")));
    }

    private static Map<String, Map<String, TrinketInventory>> trinkets(class_3222 player) {
        return TrinketsApi.getTrinketComponent(player).get().getInventory();
    }
}
