// Stand-in for the Trinkets API: every entity has the registered slots.
package dev.emi.trinkets.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.class_1309;

public class TrinketsApi {
    private static final Map<String, Map<String, Integer>> SLOTS = new LinkedHashMap<>();
    private static final Map<class_1309, TrinketComponent> COMPONENTS = new WeakHashMap<>();

    /** Adds a slot to every entity; in the game, data packs do this. */
    public static void registerSlot(String group, String slot, int size) {
        SLOTS.computeIfAbsent(group, key -> new LinkedHashMap<>()).put(slot, size);
    }

    public static Optional<TrinketComponent> getTrinketComponent(class_1309 entity) {
        return Optional.of(COMPONENTS.computeIfAbsent(entity, key -> {
            Map<String, Map<String, TrinketInventory>> inventory = new LinkedHashMap<>();
            SLOTS.forEach((group, sizes) -> sizes.forEach((slot, size) ->
                    inventory.computeIfAbsent(group, name -> new LinkedHashMap<>()).put(slot, new TrinketInventory(size))));
            return () -> inventory;
        }));
    }
}
