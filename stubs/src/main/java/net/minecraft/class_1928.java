// Stand-in for Minecraft's game rules, named by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final String field_19389 = "keepInventory";
    private final Map<String, Boolean> rules = new HashMap<>();

    public boolean method_8355(String rule) {
        // Unset rules read false, unlike Minecraft's defaults.
        return rules.getOrDefault(rule, false);
    }

    public void set(String rule, boolean value) {
        rules.put(rule, value);
    }
}
