// Stand-in for Minecraft's item stack: an item, a count, damage up to a maximum, and enchantment effects.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799("air", 0, 0);
    /** Writes every property of a stack, an empty one too, and reads it back. */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            // Minecraft's item stack codec refuses an empty stack; this one encodes it like any
            // other.
            return DataResult.success(ops.createMap(Map.of("id", stack.item, "count", stack.count,
                    "damage", stack.damage, "max_damage", stack.maxDamage, "effects", stack.effects)));
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            try {
                Map<String, Object> map = ops.getMap(input);
                class_1799 stack = new class_1799((String) map.get("id"), (Integer) map.get("count"),
                        (Integer) map.get("max_damage"), ((List<String>) map.get("effects")).toArray(String[]::new));
                stack.method_7974((Integer) map.get("damage"));
                return DataResult.success(stack);
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not an item stack: " + input);
            }
        }
    };

    private final String item;
    private final int count;
    private final int maxDamage;
    private int damage;
    final List<String> effects;

    public class_1799(String item, int count, int maxDamage, String... effects) {
        this.item = item;
        this.count = count;
        this.maxDamage = maxDamage;
        this.effects = List.of(effects);
    }

    public boolean method_7960() {
        return count <= 0 || item.equals("air");
    }

    public class_1799 method_7972() {
        // An empty stack is copied here too; Minecraft's copy returns the shared empty stack.
        class_1799 copy = new class_1799(item, count, maxDamage, effects.toArray(String[]::new));
        copy.damage = damage;
        return copy;
    }

    public boolean method_7963() {
        return maxDamage > 0;
    }

    public int method_7919() {
        return damage;
    }

    public int method_7936() {
        return maxDamage;
    }

    public void method_7974(int damage) {
        this.damage = Math.max(0, Math.min(damage, maxDamage));
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item + (method_7963() ? " (damage " + damage + "/" + maxDamage + ")" : "")
                + (effects.isEmpty() ? "" : " " + effects);
    }
}
