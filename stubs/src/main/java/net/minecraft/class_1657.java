// Stand-in for Minecraft's player: inventory, experience, and the drops of a death.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    final class_1661 field_7514 = new class_1661(this);
    private final GameProfile profile;
    public int field_7520;
    public float field_7510;
    public int field_7495;
    private int score;

    /**
     * Position and yaw are ignored here; Minecraft places the player with them.
     */
    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile profile) {
        super(new class_1299<>(), world);
        this.profile = profile;
    }

    public UUID method_5667() {
        return profile.getId();
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    public class_1661 method_31548() {
        return field_7514;
    }

    public void method_7320(int score) {
        this.score = score;
    }

    public int method_7272() {
        return score;
    }

    /** The experience from this level to the next. */
    public int method_7349() {
        int level = field_7520;
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    /** Unless keepInventory is on, every stack still held falls into the world, with the experience. */
    public void dropInventory() {
        if (method_5682() != null && method_5682().method_3767().method_8355(class_1928.field_19389)) {
            return;
        }
        // Stacks with the vanishing curse drop here too; Minecraft destroys them before the rest
        // drop.
        for (List<class_1799> list : field_7514.lists()) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).method_7960()) {
                    world.droppedStacks.add(list.set(i, class_1799.field_8037));
                }
            }
        }
        if (!noXpDrop) {
            world.droppedXp += Math.min(field_7520 * 7, 100);
        }
    }

    @Override
    public String toString() {
        return profile.getName() + ": " + field_7514 + ", level " + field_7520 + " + " + field_7510 + " (" + field_7495 + " XP)";
    }
}
