// Stand-in for Minecraft's enchantment effect types, named by id.
package net.minecraft;

public class class_9701 {
    /** The curse effect that keeps a stack from being kept. */
    public static final String field_51655 = "prevent_equipment_drop";
}
