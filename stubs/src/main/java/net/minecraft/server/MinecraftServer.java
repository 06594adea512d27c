// Stand-in for Minecraft's server: one world in a folder, and the game rules.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.class_1928;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final class_1928 gameRules = new class_1928();
    private final class_3218 overworld;

    public MinecraftServer(Path worldFolder) {
        overworld = new class_3218(this, worldFolder);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_1928 method_3767() {
        return gameRules;
    }
}
