// Stand-in for Minecraft's world: it records what falls into it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    final MinecraftServer server;
    public final List<class_1799> droppedStacks = new ArrayList<>();
    public int droppedXp;

    public class_1937(MinecraftServer server) {
        this.server = server;
    }
}
