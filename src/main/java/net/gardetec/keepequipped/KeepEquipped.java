/*
 * Mod entrypoint: onInitialize builds a ConfigLoader for keepequipped.properties in the loader's
 * config folder and loads a ModConfig from it into static fields. config stays null until
 * onInitialize runs, and each later run replaces both fields with new objects.
 */
package net.gardetec.keepequipped;

import dev.gardetec.jconfiglib.ConfigLoader;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.gardetec.keepequipped.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeepEquipped implements ModInitializer {
    public static final String MOD_ID = "keepequipped";
    public static final Logger logger = LoggerFactory.getLogger(MOD_ID);
    public static ConfigLoader configLoader;
    public static ModConfig config;

    @Override
    public void onInitialize() {
        // A missing file gives the defaults and is written.
        configLoader = new ConfigLoader(FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".properties"));
        config = configLoader.loadConfig(ModConfig.class);
        logger.info("Keep Equipped loaded its options");
    }
}
