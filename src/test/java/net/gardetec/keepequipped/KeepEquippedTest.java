/*
 * Runs the mod end to end. start points fabric.gameDir at a temporary folder, writes the options
 * text to config/keepequipped.properties, runs each "main" entrypoint and makes a new server on
 * the folder's world. The helpers build a player with given hotbar stacks and kill it with die,
 * which calls dropInventory and then copyFrom into a fresh player with alive false. They also turn
 * slots and dropped stacks into toString text, which each test compares. KeepEquipped.config is
 * static, so every start replaces the options of the one before.
 */
package net.gardetec.keepequipped;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.shedaniel.clothconfig2.api.ConfigBuilder;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_3222;
import net.minecraft.class_9701;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Does the game's part; the agent applies the mixins. */
class KeepEquippedTest {
    /**
     * Every player made here gets this one profile, so a respawned player has the same id as the
     * one that died.
     */
    static final GameProfile PROFILE = new GameProfile(UUID.randomUUID(), "Steve");
    static final class_1799 SWORD = new class_1799("iron_sword", 1, 250);
    static final class_1799 DIRT = new class_1799("dirt", 5, 0);
    static final class_1799 CURSED = new class_1799("iron_helmet", 1, 165, class_9701.field_51655);

    @TempDir
    Path dir;
    MinecraftServer server;

    /**
     * The property must be set before the entrypoints run, since the config folder is read from
     * it. An empty options string still writes a file with no keys, so every option keeps its
     * default.
     */
    void start(String options) throws Exception {
        System.setProperty("fabric.gameDir", dir.toString());
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/keepequipped.properties"), options);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        server = new MinecraftServer(dir.resolve("world"));
    }

    /**
     * Fills field_7547 from index 0 in argument order; passing no stacks leaves it as the
     * constructor made it.
     */
    static class_3222 player(MinecraftServer server, class_1799... hotbar) {
        class_3222 player = new class_3222(server.method_30002(), PROFILE);
        for (int i = 0; i < hotbar.length; i++) {
            player.method_31548().field_7547.set(i, hotbar[i]);
        }
        return player;
    }

    /**
     * alive is passed through unchanged: die uses false, and only the experience test uses true,
     * to check that nothing is added then.
     */
    static class_3222 respawn(class_3222 old, boolean alive) {
        class_3222 player = player(old.method_5682());
        player.copyFrom(old, alive);
        return player;
    }

    /**
     * Drops first and copies second, the order of a death, so whatever the first step holds back
     * is expected in the new player.
     */
    static class_3222 die(class_3222 player) {
        player.dropInventory();
        return respawn(player, false);
    }

    /**
     * Only indices 0 to 4 of field_7547 as text, for example [empty, empty, empty, empty, empty]
     * when nothing came back.
     */
    static String hotbar(class_3222 player) {
        return player.method_31548().field_7547.subList(0, 5) + "";
    }

    String dropped() {
        return server.method_30002().droppedStacks + "";
    }

    @Test
    void startLoadsTheOptionsFile() throws Exception {
        start("keepXpOnDeath = false\nkeptXpPercentage = 0.25\n");
        assertEquals(List.of(false, 0.25f, true), List.of(KeepEquipped.config.isKeepXpOnDeath(),
                KeepEquipped.config.getKeptXpPercentage(), KeepEquipped.config.isKeepHotbarItemsOnDeath()));
    }

    @Test
    void deathKeepsHotbarArmourOffHandAndXpOnce() throws Exception {
        start("");
        // CURSED sits in hotbar slot 1 and in field_7548 slot 3. The checks below expect it gone
        // from both and not among the dropped stacks, while the DIRT at index 20 is dropped.
        class_3222 player = player(server, SWORD, CURSED);
        class_1661 inventory = player.method_31548();
        inventory.field_7547.set(20, DIRT);
        inventory.field_7548.set(1, SWORD);
        inventory.field_7548.set(3, CURSED);
        inventory.field_7544.set(0, DIRT);
        // These three values are expected back unchanged, and droppedXp stays 0, because the
        // default kept share is 1.0.
        player.field_7520 = 2;
        player.field_7510 = 0.5f;
        player.field_7495 = 21;
        class_3222 respawned = die(player);
        assertEquals("[" + SWORD + ", empty, empty, empty, empty]", hotbar(respawned));
        assertEquals("[empty, " + SWORD + ", empty, empty][" + DIRT + "]", respawned.method_31548().field_7548 + "" + respawned.method_31548().field_7544);
        assertEquals("[" + DIRT + "] 0", dropped() + " " + server.method_30002().droppedXp);
        assertEquals(List.of(2, 0.5f, 21), List.of(respawned.field_7520, respawned.field_7510, respawned.field_7495));
        // A second respawn from the same dead player gets an empty hotbar, so the kept stacks are
        // handed over only once.
        assertEquals("[empty, empty, empty, empty, empty]", hotbar(respawn(player, false)));
    }

    @Test
    void withoutTheHotbarOptionOnlyTheHeldStackIsKeptInSlotZero() throws Exception {
        start("keepHotbarItemsOnDeath = false\n");
        class_3222 player = player(server, DIRT, DIRT, SWORD);
        // Index 2 selects the SWORD: it comes back in slot 0, and both DIRT stacks drop in hotbar
        // order.
        player.method_31548().field_7545 = 2;
        assertEquals("[" + SWORD + ", empty, empty, empty, empty]", hotbar(die(player)));
        assertEquals("[" + DIRT + ", " + DIRT + "]", dropped());
    }

    @Test
    void keepInventoryOrASpectatorLeavesTheGameRules() throws Exception {
        start("");
        // With field_19389 on, nothing drops and the hotbar stays as it was. The rule is turned
        // off again before the spectator case, where the SWORD drops and the hotbar comes back
        // empty.
        server.method_3767().set(class_1928.field_19389, true);
        assertEquals("[" + SWORD + ", empty, empty, empty, empty][]", hotbar(die(player(server, SWORD))) + dropped());
        server.method_3767().set(class_1928.field_19389, false);
        class_3222 spectator = player(server, SWORD);
        spectator.spectator = true;
        assertEquals("[empty, empty, empty, empty, empty][" + SWORD + "]", hotbar(die(spectator)) + dropped());
    }

    @Test
    void degradeAddsTheShareOfTheMaximumUpToIt() throws Exception {
        start("degradeEquipmentOnDeath = true\ndegradePercentage = 0.1\n");
        // New stacks, not the shared SWORD, so the change method_7974 makes below stays within
        // this test.
        class_3222 player = player(server, new class_1799("iron_sword", 1, 250), new class_1799("iron_axe", 1, 250));
        // A share of 0.1 of the maximum 250 is 25 per death: 240 + 25 = 265 is held at 250, and
        // the untouched axe goes from 0 to 25.
        player.method_31548().field_7547.get(0).method_7974(240);
        class_1661 kept = die(player).method_31548();
        assertEquals(List.of(250, 25), List.of(kept.field_7547.get(0).method_7919(), kept.field_7547.get(1).method_7919()));
    }

    @Test
    void aShareOfTheXpIsKeptAndALivingPlayerGainsNone() throws Exception {
        start("keptXpPercentage = 0.5\n");
        class_3222 player = player(server);
        player.field_7520 = 2;
        player.field_7510 = 0.5f;
        class_3222 respawned = die(player);
        // With share 0.5, field_7520 2 and field_7510 0.5 come back as 1 and 3 / 9, and field_7495
        // as 10.
        assertEquals(List.of(1, 3 / 9f, 10), List.of(respawned.field_7520, respawned.field_7510, respawned.field_7495));
        respawned.field_7520 = 10;
        // Copying with alive true leaves field_7520 at the 10 set above, so nothing is added in
        // that case.
        assertEquals(10, respawn(respawned, true).field_7520);
    }

    static Map<String, Map<String, TrinketInventory>> trinkets(class_3222 player) {
        return TrinketsApi.getTrinketComponent(player).get().getInventory();
    }

    @Test
    void trinketsComeBackInTheirSlots() throws Exception {
        // Slots are registered before any player exists, because each player's component is built
        // from the slots known when it is first asked for.
        TrinketsApi.registerSlot("chest", "necklace", 1);
        TrinketsApi.registerSlot("hand", "ring", 2);
        start("");
        class_3222 player = player(server);
        trinkets(player).get("chest").get("necklace").method_5447(0, SWORD);
        trinkets(player).get("hand").get("ring").method_5447(1, DIRT);
        // Compared as text, so each kept stack must come back in the same group, slot name and
        // index.
        String worn = trinkets(player) + "";
        assertEquals(worn, trinkets(die(player)) + "");
        // A second start replaces KeepEquipped.config and the server. With saveTrinkets off, the
        // ring stack is not handed back and every slot comes back empty.
        start("saveTrinkets = false\n");
        player = player(server);
        trinkets(player).get("hand").get("ring").method_5447(1, DIRT);
        assertEquals("{chest={necklace=[empty]}, hand={ring=[empty, empty]}}", trinkets(die(player)) + "");
    }

    @Test
    void storedStacksSurviveARestart() throws Exception {
        start("");
        class_1799 worn = new class_1799("iron_sword", 1, 250, "unbreaking");
        worn.method_7974(17);
        // Slot 0 is left empty, so the check also shows that the stored stack keeps index 1, along
        // with its 17 damage and its extra text.
        player(server, class_1799.field_8037, worn).dropInventory();
        TempInventoryStorage.saveStorage(server);
        // A new server on the same world folder rather than start, so the options stay and the
        // stored stacks can only come from what saveStorage wrote.
        class_3222 loaded = player(new MinecraftServer(dir.resolve("world")));
        assertEquals("[empty, " + worn + ", empty, empty, empty]", hotbar(respawn(loaded, false)));
    }

    @Test
    void theConfigScreenSavesThroughTheLoader() throws Exception {
        start("");
        // The first "modmenu" entrypoint builds the screen, and create(null) passes no parent
        // screen.
        ConfigBuilder.Screen screen = (ConfigBuilder.Screen) FabricLoader.getInstance()
                .getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null);
        assertEquals("Keep Equipped Mod Config", screen.field_22785.getString());
        // Entries are found by their label, and set throws if no label matches. save then hands
        // each value to its consumer and runs the saving runnable.
        screen.set("debug", true);
        screen.set("degradePercentage", 0.3f);
        screen.save();
        // A fresh initializer reads the file again, so the asserted values show that the screen
        // wrote them to the file, not only into the config object.
        new KeepEquipped().onInitialize();
        assertEquals(List.of(true, 0.3f), List.of(KeepEquipped.config.isDebug(), KeepEquipped.config.getDegradePercentage()));
    }
}
