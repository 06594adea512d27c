// Stand-in for Minecraft's server player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Collections;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, GameProfile profile) {
        super(world, new class_2338(), 0, profile);
    }

    /** Takes over inventory and XP when the old player is alive (leaving the End) or with keepInventory. */
    public void copyFrom(class_3222 oldPlayer, boolean alive) {
        if (alive || method_5682().method_3767().method_8355(class_1928.field_19389)) {
            for (int list = 0; list < 3; list++) {
                Collections.copy(field_7514.lists().get(list), oldPlayer.field_7514.lists().get(list));
            }
            field_7514.field_7545 = oldPlayer.field_7514.field_7545;
            field_7520 = oldPlayer.field_7520;
            field_7510 = oldPlayer.field_7510;
            field_7495 = oldPlayer.field_7495;
            method_7320(oldPlayer.method_7272());
        }
    }
}
