// Stand-in for Minecraft's enchantment helper.
package net.minecraft;

public class class_1890 {
    public static boolean method_60142(class_1799 stack, String effect) {
        return stack.effects.contains(effect);
    }
}
