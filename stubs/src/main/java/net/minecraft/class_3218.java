// Stand-in for Minecraft's server world, with its state manager.
package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_26 stateManager;

    public class_3218(MinecraftServer server, Path worldFolder) {
        super(server);
        stateManager = new class_26(worldFolder.resolve("data"));
    }

    public class_26 method_17983() {
        return stateManager;
    }
}
