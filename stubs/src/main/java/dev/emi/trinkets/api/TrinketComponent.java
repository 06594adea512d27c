// Stand-in for the Trinkets component: an entity's slots, by group and slot name.
package dev.emi.trinkets.api;

import java.util.Map;

public interface TrinketComponent {
    Map<String, Map<String, TrinketInventory>> getInventory();
}
