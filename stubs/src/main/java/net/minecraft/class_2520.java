// Stand-in for Minecraft's NBT element; the stand-in NBT is stored with Java serialization.
package net.minecraft;

import java.io.Serializable;

public interface class_2520 extends Serializable {
    byte method_10711();
}
