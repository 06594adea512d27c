// Stand-in for Minecraft's player inventory: 36 main slots (0 to 8 the hotbar), 4 armour, 1 off-hand.
package net.minecraft;

import java.util.List;

/**
 * Unlike Minecraft's player inventory, this does not implement the class_1263 inventory interface.
 */
public class class_1661 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    List<class_2371<class_1799>> lists() {
        return List.of(field_7547, field_7548, field_7544);
    }

    @Override
    public String toString() {
        return "main " + field_7547.stream().filter(stack -> !stack.method_7960()).toList()
                + ", armour " + field_7548 + ", off-hand " + field_7544;
    }
}
