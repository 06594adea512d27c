/*
 * Registers the config screen with Mod Menu by giving ConfigGuiBuilder.buildConfigScreen as the
 * factory, which receives the parent screen.
 */
package net.gardetec.keepequipped.config.gui;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ConfigGuiBuilder::buildConfigScreen;
    }
}
