// Stand-in for Minecraft's NBT ops: a map becomes a compound.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

import java.util.Map;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    @Override
    public class_2520 createMap(Map<String, Object> values) {
        class_2487 compound = new class_2487();
        compound.values.putAll(values);
        return compound;
    }

    @Override
    public Map<String, Object> getMap(class_2520 input) {
        // Throws on a non-compound; Minecraft's returns an error result.
        return ((class_2487) input).values;
    }
}
