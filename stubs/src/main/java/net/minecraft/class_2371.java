// Stand-in for Minecraft's defaulted list: a growable list, or one of a size filled with a default.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;

public class class_2371<E> extends ArrayList<E> {
    private final E initial;

    private class_2371(int size, E initial) {
        super(Collections.nCopies(size, initial));
        this.initial = initial;
    }

    public static <E> class_2371<E> method_10211() {
        return new class_2371<>(0, null);
    }

    public static <E> class_2371<E> method_10213(int size, E initial) {
        return new class_2371<>(size, initial);
    }

    /** A list made with a size keeps it and is filled with the default again. */
    @Override
    public void clear() {
        if (initial == null) {
            super.clear();
        } else {
            replaceAll(element -> initial);
        }
    }
}
