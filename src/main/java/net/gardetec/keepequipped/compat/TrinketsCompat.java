/*
 * Moves a player's Trinkets slots into TempInventoryStorage and back. Each slot is stored under
 * the name "trinkets.<group>.<slot>" with the player's UUID. saveTrinkets must run before
 * clearTrinkets, or every saved list holds only empty stacks. restoreTrinkets takes the UUID used
 * at save time separately, so a new player entity can receive the old one's items. All three
 * methods do nothing when the player has no trinket component.
 */
package net.gardetec.keepequipped.compat;

import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.TrinketsApi;

import java.util.Map;
import java.util.UUID;

import net.gardetec.keepequipped.KeepEquipped;
import net.gardetec.keepequipped.TempInventoryStorage;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

public class TrinketsCompat {

    public static void saveTrinkets(class_1657 player, TempInventoryStorage tempStorage) {
        TrinketsApi.getTrinketComponent(player).ifPresent(component -> {
            Map<String, Map<String, TrinketInventory>> inventoryMap = component.getInventory();

            for (Map.Entry<String, Map<String, TrinketInventory>> groupEntry : inventoryMap.entrySet()) {
                String group = groupEntry.getKey();
                Map<String, TrinketInventory> slotMap = groupEntry.getValue();

                for (Map.Entry<String, TrinketInventory> slotEntry : slotMap.entrySet()) {
                    String slot = slotEntry.getKey();
                    TrinketInventory inv = slotEntry.getValue();

                    // The list grows with one entry per index, so its size equals the slot's size
                    // at save time.
                    class_2371<class_1799> savedSlot = class_2371.method_10211();
                    for (int i = 0; i < inv.method_5439(); i++) {
                        class_1799 stack = inv.method_5438(i);
                        if (!stack.method_7960()) {
                            // Stores a copy, so later changes to the live stack do not reach the
                            // saved list.
                            savedSlot.add(stack.method_7972());
                        } else {
                            // Empty placeholders keep index alignment, so restore puts item i back
                            // into slot i.
                            savedSlot.add(class_1799.field_8037); // Store empty slot
                        }
                    }

                    // Create the correct key using group + slot
                    String inventoryName = "trinkets." + group + "." + slot;
                    // Each slot is a separate storage entry, and every call marks the storage for
                    // saving.
                    tempStorage.addInventory(player.method_5667(), inventoryName, savedSlot);

                    // Debug log (if enabled)
                    if (KeepEquipped.config.isDebug()) {
                        KeepEquipped.logger.info("[TrinketsCompat] Saved slot " + inventoryName + " with " + savedSlot.size() + " items");
                    }
                }
            }
        });
    }


    public static void clearTrinkets(class_1657 player) {
        TrinketsApi.getTrinketComponent(player).ifPresent(component -> {
            Map<String, Map<String, TrinketInventory>> inventoryMap = component.getInventory();

            for (Map.Entry<String, Map<String, TrinketInventory>> groupEntry : inventoryMap.entrySet()) {
                Map<String, TrinketInventory> slotMap = groupEntry.getValue();

                for (TrinketInventory inv : slotMap.values()) {
                    for (int i = 0; i < inv.method_5439(); i++) {
                        // Every index is overwritten with field_8037, so stack sizes and types do
                        // not matter here.
                        inv.method_5447(i, class_1799.field_8037); // Clear the item
                    }
                }
            }

            // Debug log (if enabled)
            if (KeepEquipped.config.isDebug()) {
                KeepEquipped.logger.info("[TrinketsCompat] Cleared all trinket slots for " + player.method_5477().getString());
            }
        });
    }

    public static void restoreTrinkets(class_1657 player, UUID oldPlayerID, TempInventoryStorage tempStorage) {
        TrinketsApi.getTrinketComponent(player).ifPresent(component -> {
            Map<String, Map<String, TrinketInventory>> inventoryMap = component.getInventory();

            for (Map.Entry<String, Map<String, TrinketInventory>> groupEntry : inventoryMap.entrySet()) {
                String group = groupEntry.getKey();
                Map<String, TrinketInventory> slotMap = groupEntry.getValue();

                for (Map.Entry<String, TrinketInventory> slotEntry : slotMap.entrySet()) {
                    String slot = slotEntry.getKey();
                    TrinketInventory inv = slotEntry.getValue();

                    String inventoryName = "trinkets." + group + "." + slot;
                    // This consumes the entry; a second restore finds an empty list, sets nothing,
                    // and leaves the slot as it is.
                    class_2371<class_1799> savedSlot = tempStorage.getInventoryById(oldPlayerID, inventoryName);

                    // Bounded by both sizes: with 2 saved stacks and a slot of size 3, only
                    // indices 0 and 1 are set; if the slot shrank, the surplus saved stacks are
                    // dropped.
                    for (int i = 0; i < Math.min(inv.method_5439(), savedSlot.size()); i++) {
                        class_1799 savedStack = savedSlot.get(i);
                        inv.method_5447(i, savedStack.method_7972());
                    }

                    // Debug log (if enabled)
                    if (KeepEquipped.config.isDebug()) {
                        KeepEquipped.logger.info("[TrinketsCompat] Restored slot " + inventoryName + " with " + savedSlot.size() + " items");
                    }
                }
            }
        });
    }
}
