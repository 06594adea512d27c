/*
 * When copyFrom moves a dead player's state to the new player instance, reads the hotbar, armor
 * and offhand lists that PlayerEntityMixin stored under the old player's UUID. It can optionally
 * damage them by a configured share, then writes them into the new inventory. Experience is then
 * either copied in full or rebuilt from a configured percentage of the old total, using the two
 * helpers to turn level and progress into points and back. Trinkets are restored last.
 */
package net.gardetec.keepequipped.mixin;

import com.google.common.collect.ImmutableList;
import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.stream.IntStream;

import net.gardetec.keepequipped.KeepEquipped;
import net.gardetec.keepequipped.TempInventoryStorage;
import net.gardetec.keepequipped.compat.ModCompat;
import net.gardetec.keepequipped.compat.TrinketsCompat;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class PlayerRespawnMixin extends class_1657 {

    public PlayerRespawnMixin(class_1937 world, class_2338 pos, float yaw, GameProfile gameProfile) {
        super(world, pos, yaw, gameProfile);
    }

    /**
     * TAIL runs after copyFrom's own copying, so the restored stacks and experience overwrite
     * whatever it set.
     */
    @Inject(method = "copyFrom", at = @At("TAIL"))
    private void restoreSavedItems(class_3222 oldPlayer, boolean alive, CallbackInfo info) {
        UUID oldPlayerID = oldPlayer.method_5667();
        // Both the server and the UUID come from oldPlayer, the instance that died, which matches
        // the key used when saving.
        MinecraftServer server = oldPlayer.method_5682();

        // A living player (leaving the End) was not saved on a death, and already has its XP.
        if (alive || server == null || server.method_3767().method_8355(class_1928.field_19389) || oldPlayer.method_7325()) {
            // The new player is left as copyFrom made it, and the stored entries are not read.
            return;
        }


        TempInventoryStorage tempStorage = TempInventoryStorage.getStorage(server);
        var savedMain = tempStorage.getInventoryById(oldPlayerID, "main");
        var savedArmor = tempStorage.getInventoryById(oldPlayerID, "armor");
        var savedOffHand = tempStorage.getInventoryById(oldPlayerID, "offhand");

        // The lists are grouped only so one loop can degrade all three. Their stacks are changed
        // in place, and these same lists are written into the inventory below.
        var combinedItemList = ImmutableList.of(savedMain, savedArmor, savedOffHand);

        if (KeepEquipped.config.isDegradeEquipmentOnDeath()) {
            combinedItemList.forEach(itemList -> {
                itemList.forEach(itemStack -> {
                    if (itemStack.method_7963()) {
                        int currentDurability = itemStack.method_7919();
                        int maxDurability = itemStack.method_7936();
                        // A share of the maximum, truncated, is added to the value from
                        // method_7919 and then capped at the maximum. For example, with a maximum
                        // of 250 and a share of 0.1, a value of 50 becomes 75, while 240 gives
                        // 265, which is capped to 250.
                        int durabilityReduction = (int) (maxDurability * KeepEquipped.config.getDegradePercentage());
                        int newDurability = currentDurability + durabilityReduction;
                        newDurability = Math.min(newDurability, maxDurability);
                        // Apply the new damage to the item
                        itemStack.method_7974(newDurability);
                    }
                });
            });
        }

        // Restore Hotbar
        IntStream.range(0, savedMain.size())
                .forEach(i -> this.method_31548().field_7547.set(i, savedMain.get(i)));

        // Restore Armor
        IntStream.range(0, savedArmor.size())
                .forEach(i -> this.method_31548().field_7548.set(i, savedArmor.get(i)));

        // Restore OffHand
        IntStream.range(0, savedOffHand.size())
                .forEach(i -> this.method_31548().field_7544.set(i, savedOffHand.get(i)));

        // Handle XP
        if (KeepEquipped.config.isKeepXpOnDeath()) {
            // Any percentage of 1 or more takes the full-copy branch, so experience is never
            // scaled above the old amount.
            if (KeepEquipped.config.getKeptXpPercentage() < 1f) {
                // Keep only a share of the total experience.
                this.field_7495 = (int) (calculateTotalExperienceFromLevelAndProgress(oldPlayer.field_7520, oldPlayer.field_7510) * KeepEquipped.config.getKeptXpPercentage());
                method_7320(this.field_7495);
                setLevelAndProgress(this.field_7495);
            } else {
                // Keep all experience
                this.field_7495 = oldPlayer.field_7495;
                // The full copy takes field_7495, field_7520 and field_7510 straight from
                // oldPlayer, so nothing is lost to rounding.
                method_7320(oldPlayer.method_7272());
                this.field_7520 = oldPlayer.field_7520;
                this.field_7510 = oldPlayer.field_7510;
            }
        }

        // Handle Trinkets compatibility
        if (ModCompat.isTrinketsLoaded() && KeepEquipped.config.isSaveTrinkets()) {
            TrinketsCompat.restoreTrinkets(this, oldPlayerID, tempStorage);
        }
    }

    /**
     * Adds the truncated fraction of the current level's cost to the full cost of every lower
     * level. A level L costs 112+(L-30)*9 from level 30 up, 37+(L-15)*5 from 15 to 29, and 7+2L
     * below 15. For example, level 10 with progress 0.5 gives 13 plus 160, which is 173 points.
     */
    private int calculateTotalExperienceFromLevelAndProgress(int expLevel, float expProgress) {
        int totalXp = 0;
        if (expLevel >= 30) {
            totalXp += (int) ((112 + (expLevel - 30) * 9) * expProgress);
        } else {
            totalXp += (int) ((expLevel >= 15 ? 37 + (expLevel - 15) * 5 : 7 + expLevel * 2) * expProgress);
        }
        while (expLevel > 0) {
            expLevel--;
            if (expLevel >= 30) {
                totalXp += 112 + (expLevel - 30) * 9;
            } else {
                totalXp += expLevel >= 15 ? 37 + (expLevel - 15) * 5 : 7 + expLevel * 2;
            }
        }
        return totalXp;
    }


    /**
     * Spends totalXp on whole levels from the current field_7520 up, asking method_7349 for the
     * cost again after each increment. The remainder becomes progress.
     */
    private void setLevelAndProgress(int totalXp) {
        // Apply the calculated XP and level
        while (totalXp >= this.method_7349()) {
            totalXp -= this.method_7349();
            this.field_7520++;
        }

        // A zero cost or a negative remainder sets progress to 0 instead of dividing. For example,
        // 14 points left against a cost of 19 gives about 0.74.
        this.field_7510 = this.method_7349() == 0 || totalXp < 0
                ? 0
                : (float) totalXp / this.method_7349();
    }


}
