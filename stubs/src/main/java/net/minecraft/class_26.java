// Stand-in for Minecraft's persistent state manager: states by id, each in the file <world folder>/data/<id>.dat.
package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();
    private final class_7225.class_7874 registries = new class_7225.class_7874() { };
    private final Path directory;

    public class_26(Path directory) {
        this.directory = directory;
    }

    /** The cached state, else the one in its file, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) states.computeIfAbsent(id, key -> {
            Path file = directory.resolve(id + ".dat");
            if (!Files.exists(file)) {
                return type.constructor().get();
            }
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                // Gets the whole stored compound; Minecraft passes only its data entry, after data
                // fixing.
                return type.reader().apply((class_2487) in.readObject(), registries);
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void method_125() {
        states.forEach((id, state) -> {
            if (state.dirty) {
                try {
                    Files.createDirectories(directory);
                    try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(directory.resolve(id + ".dat")))) {
                        out.writeObject(state.method_75(new class_2487(), registries));
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                state.dirty = false;
            }
        });
    }
}
