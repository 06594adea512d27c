// Stand-in for Minecraft's living entity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1309 {
    protected final class_1937 world;
    public boolean spectator;
    boolean noXpDrop;

    /**
     * The type is dropped; Minecraft's entity keeps it.
     */
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        this.world = world;
    }

    public MinecraftServer method_5682() {
        return world.server;
    }

    public boolean method_7325() {
        return spectator;
    }

    /** This death drops no experience. */
    public void method_41329() {
        noXpDrop = true;
    }
}
