/*
 * Reports whether the Fabric loader has a mod with id "trinkets" loaded, so callers can gate the
 * Trinkets integration.
 */
package net.gardetec.keepequipped.compat;

import net.fabricmc.loader.api.FabricLoader;

public class ModCompat {
    public static boolean isTrinketsLoaded() {
        return FabricLoader.getInstance().isModLoaded("trinkets");
    }
}
