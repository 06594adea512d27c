/*
 * Keeps item lists for players between a save and a later restore, and persists them with the
 * world under STORAGE_KEY. Lists are stored under a key built from an inventory name and the
 * player UUID. addInventory stores a list and marks the state for saving, and getInventoryById
 * hands it back once and then forgets it. method_75 and readNbt turn the map into NBT and back,
 * encoding each stack through the item codec. getStorage fetches the shared instance from the
 * state manager of the world returned by method_30002, under STORAGE_ID.
 */
package net.gardetec.keepequipped;

import com.mojang.serialization.DataResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class TempInventoryStorage extends class_18 {
    /**
     * Keys are inventoryName + "_" + playerUUID, e.g. "trinkets.hand.ring_<uuid>"; adding under an
     * existing key replaces the earlier list.
     */
    private final Map<String, class_2371<class_1799>> tempInventoryMap = new HashMap<>();

    // Store keys for saving data in NBT
    private static final String STORAGE_KEY = "keep_equipped_inventory_data";
    private static final String STORAGE_ID = "temp_inventory_storage";

    // Retrieve inventory by playerID and inventoryName
    public class_2371<class_1799> getInventoryById(UUID playerID, String inventoryName) {
        class_2371<class_1799> inventory = tempInventoryMap.get(inventoryName + "_" + playerID);
        if (inventory != null) {
            // Retrieval is one-shot: a second call for the same name and UUID finds nothing and
            // gets an empty list.
            tempInventoryMap.remove(inventoryName + "_" + playerID); // Clean up memory
            this.method_80();  // Mark for saving
        } else if (KeepEquipped.config.isDebug()) {
            KeepEquipped.logger.info("[Error] failed to retrieve inventory by Id:" + playerID + " inventoryName:" + inventoryName);
        }
        // Callers always get a non-null list, so on a miss any loop sized by it runs zero times.
        return inventory != null ? inventory : class_2371.method_10211();
    }

    // Store inventory by playerID and inventoryName
    public void addInventory(UUID playerID, String inventoryName, class_2371<class_1799> inventory) {
        tempInventoryMap.put(inventoryName + "_" + playerID, inventory);
        this.method_80();  // Mark for saving
        if (KeepEquipped.config.isDebug()) {
            KeepEquipped.logger.info("[Function Call] TempInventoryStorage.addInventory() executed Id:" + playerID + " inventoryName:" + inventoryName);
        }
    }

    // Save data to NBT
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2487 inventoriesNbt = new class_2487();
        for (Map.Entry<String, class_2371<class_1799>> entry : tempInventoryMap.entrySet()) {
            class_2499 itemList = new class_2499();
            for (class_1799 stack : entry.getValue()) {
                // The codec gets registry-aware ops from the lookup passed in, and readNbt parses
                // with the same ops.
                DataResult<class_2520> encoded = class_1799.field_24671.encodeStart(registries.method_57093(class_2509.field_11560), stack);
                // A stack that fails to encode keeps its place as an empty compound.
                encoded.result().ifPresentOrElse(itemList::add, () -> itemList.add(new class_2487()));
            }
            // Each map key becomes a compound key unchanged, so readNbt rebuilds the same
            // "name_uuid" keys.
            inventoriesNbt.method_10566(entry.getKey(), itemList);
        }
        nbt.method_10566(STORAGE_KEY, inventoriesNbt);
        return nbt;
    }

    // Read data from NBT
    public static TempInventoryStorage readNbt(class_2487 nbt, class_7225.class_7874 registries) {
        TempInventoryStorage storage = new TempInventoryStorage();
        class_2487 inventoriesNbt = nbt.method_10562(STORAGE_KEY);

        for (String key : inventoriesNbt.method_10541()) {
            class_2499 itemList = inventoriesNbt.method_10554(key, 10);
            // The list is pre-filled with field_8037 at the saved length, so a stack that fails to
            // parse leaves a placeholder at its index and later stacks keep their positions,
            // matching the empty compounds written on save.
            class_2371<class_1799> inventory = class_2371.method_10213(itemList.size(), class_1799.field_8037);

            for (int i = 0; i < itemList.size(); i++) {
                DataResult<class_1799> result = class_1799.field_24671.parse(registries.method_57093(class_2509.field_11560), itemList.method_10534(i));
                // The lambda needs an effectively final copy of the loop index.
                int finalI = i;
                result.result().ifPresent(stack -> inventory.set(finalI, stack));
            }
            storage.tempInventoryMap.put(key, inventory);
        }
        return storage;
    }

    // Return instance as server state for saving
    public static class_18.class_8645<TempInventoryStorage> getType() {
        return new class_18.class_8645<>(TempInventoryStorage::new, TempInventoryStorage::readNbt, null);
    }

    // Retrieve storage from the server
    public static TempInventoryStorage getStorage(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(getType(), STORAGE_ID);
    }

    // Save storage to disk
    public static void saveStorage(MinecraftServer server) {
        TempInventoryStorage storage = getStorage(server);
        // Marking first ensures the immediate save on the next lines includes this state even if
        // nothing changed since the last save.
        storage.method_80();  // Mark for saving
        class_3218 overworld = server.method_30002();
        overworld.method_17983().method_125();  // Saves data to disk immediately
        if (KeepEquipped.config.isDebug()) {
            KeepEquipped.logger.info("[Function Call] TempInventoryStorage.saveStorage() executed");
        }
    }
}
