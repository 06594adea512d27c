/*
 * Before a player's dropInventory runs, moves the stacks that should survive death out of the
 * inventory and into TempInventoryStorage, keyed by the player's UUID under "main", "armor" and
 * "offhand". The config decides which hotbar slots are taken, while armor and offhand are taken in
 * full. Each slot that is read is emptied, so the rest of dropInventory finds it empty. Trinkets
 * data goes through TrinketsCompat when that mod is loaded and enabled.
 */
package net.gardetec.keepequipped.mixin;

import java.util.stream.IntStream;

import net.gardetec.keepequipped.KeepEquipped;
import net.gardetec.keepequipped.TempInventoryStorage;
import net.gardetec.keepequipped.compat.ModCompat;
import net.gardetec.keepequipped.compat.TrinketsCompat;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_9701;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends class_1309 {

    /**
     * The player's inventory. Its field_7547, field_7548 and field_7544 lists are read and
     * emptied, and field_7546 supplies the UUID that keys the storage.
     */
    @Shadow
    @Final
    class_1661 field_7514;

    protected PlayerEntityMixin(class_1299<? extends class_1309> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * HEAD makes this run before any of dropInventory's own code, which is what lets the slots be
     * emptied in time.
     */
    @Inject(method = "dropInventory", at = @At("HEAD"))
    private void saveEquipment(CallbackInfo ci) {

        MinecraftServer server = this.method_5682();

        // The same three conditions guard the restore in PlayerRespawnMixin, which also skips a
        // living player, so saving and restoring are skipped together.
        if (server == null || server.method_3767().method_8355(class_1928.field_19389) || this.method_7325()) {
            return; // do not handle anything if the gamerule is enabled, or the player is in spectator
        }


        // Save the items

        // Initialize all data to be saved
        class_2371<class_1799> savedMain = class_2371.method_10213(9, class_1799.field_8037);
        // The sizes 9, 4 and 1 set how many slots PlayerRespawnMixin writes back, since it loops
        // over these same list sizes. Slots that are not kept hold class_1799.field_8037.
        class_2371<class_1799> savedArmor = class_2371.method_10213(4, class_1799.field_8037);
        class_2371<class_1799> savedOffHand = class_2371.method_10213(1, class_1799.field_8037);

        // Save and remove items that should be kept
        // Save Main Inventory
        if (KeepEquipped.config.isKeepHotbarItemsOnDeath()) { // are we saving the whole hotbar or just the selected item
            // A stack that is empty, or for which method_60142 with field_51655 is true, is not
            // saved, but its slot is still emptied.
            IntStream.range(0, savedMain.size()).forEach(i -> {
                var itemStack = field_7514.field_7547.get(i);
                if (!itemStack.method_7960() && !class_1890.method_60142(itemStack, class_9701.field_51655)) {
                    savedMain.set(i, itemStack);
                }
                field_7514.field_7547.set(i, class_1799.field_8037);
            });
        } else {
            // Only the selected slot field_7545 is taken, and it is stored at index 0. For
            // example, a stack held in slot 5 returns to slot 0 of field_7547 on respawn.
            var selectedStack = field_7514.field_7547.get(field_7514.field_7545);
            if (!selectedStack.method_7960() && !class_1890.method_60142(selectedStack, class_9701.field_51655)) {
                savedMain.set(0, selectedStack);
            }
            field_7514.field_7547.set(field_7514.field_7545, class_1799.field_8037);
        }


        // Save Armor
        IntStream.range(0, savedArmor.size()).forEach(i -> {
            var itemStack = field_7514.field_7548.get(i);
            if (!itemStack.method_7960() && !class_1890.method_60142(itemStack, class_9701.field_51655)) {
                savedArmor.set(i, itemStack);
            }
        });
        field_7514.field_7548.clear();


        // Save OffHand
        IntStream.range(0, savedOffHand.size()).forEach(i -> {
            var itemStack = field_7514.field_7544.get(i);
            if (!itemStack.method_7960() && !class_1890.method_60142(itemStack, class_9701.field_51655)) {
                savedOffHand.set(i, itemStack);
            }
        });
        field_7514.field_7544.clear();

        // Store data in persistent storage
        TempInventoryStorage tempStorage = TempInventoryStorage.getStorage(server);
        // Three separate entries under one UUID. The respawn side reads them back by these exact
        // keys, so a key changed here must change there too.
        tempStorage.addInventory(field_7514.field_7546.method_5667(), "main", savedMain);
        tempStorage.addInventory(field_7514.field_7546.method_5667(), "armor", savedArmor);
        tempStorage.addInventory(field_7514.field_7546.method_5667(), "offhand", savedOffHand);

        // Handle XP
        if (KeepEquipped.config.isKeepXpOnDeath()) {
            this.method_41329();
        }

        // Handle Trinkets compatibility
        if (ModCompat.isTrinketsLoaded() && KeepEquipped.config.isSaveTrinkets()) {
            // Saving has to come before clearing, or saveTrinkets would find nothing to store.
            TrinketsCompat.saveTrinkets(field_7514.field_7546, tempStorage);
            TrinketsCompat.clearTrinkets(field_7514.field_7546);
        }
    }
}
