/*
 * Holds the mod's options and their defaults, which stay in force for any key the options file
 * leaves out. The field names are the keys of that file, as the tests write them. Nothing in this
 * class changes a field after construction; the getters only read them.
 */
package net.gardetec.keepequipped.config;

import dev.gardetec.jconfiglib.ConfigField;

public class ModConfig {
    @ConfigField(comment = "Log what is saved and restored")
    private boolean debug = false;

    @ConfigField(comment = "Keep the whole hotbar; if false, only the held item")
    private boolean keepHotbarItemsOnDeath = true;

    @ConfigField(comment = "Keep experience on death")
    private boolean keepXpOnDeath = true;

    @ConfigField(comment = "Share of the experience kept, from 0 to 1")
    private float keptXpPercentage = 1.0f;

    @ConfigField(comment = "Damage kept equipment on death")
    private boolean degradeEquipmentOnDeath = false;

    /**
     * With 0.1 and a maximum of 250, a death adds 25, and damage stops at the maximum, so 240
     * becomes 250, as the tests expect.
     */
    @ConfigField(comment = "Damage added on death, as a share of the maximum, from 0 to 1")
    private float degradePercentage = 0.1f;

    @ConfigField(comment = "Keep the Trinkets slots, when Trinkets is loaded")
    private boolean saveTrinkets = true;

    public boolean isDebug() {
        return debug;
    }

    public boolean isKeepHotbarItemsOnDeath() {
        return keepHotbarItemsOnDeath;
    }

    public boolean isKeepXpOnDeath() {
        return keepXpOnDeath;
    }

    public float getKeptXpPercentage() {
        return keptXpPercentage;
    }

    public boolean isDegradeEquipmentOnDeath() {
        return degradeEquipmentOnDeath;
    }

    public float getDegradePercentage() {
        return degradePercentage;
    }

    public boolean isSaveTrinkets() {
        return saveTrinkets;
    }
}
