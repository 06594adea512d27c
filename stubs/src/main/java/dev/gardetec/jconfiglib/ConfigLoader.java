// Stand-in for jconfiglib's loader: each @ConfigField field as "name = value" under a "# comment" line.
package dev.gardetec.jconfiglib;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class ConfigLoader {
    private final Path file;

    public ConfigLoader(Path file) {
        this.file = file;
    }

    /** Reads the file into a new config; a missing file gives the defaults and is written. */
    public <T> T loadConfig(Class<T> type) {
        try {
            T config = type.getDeclaredConstructor().newInstance();
            if (!Files.exists(file)) {
                saveConfig(config);
                return config;
            }
            Properties values = new Properties();
            try (Reader in = Files.newBufferedReader(file)) {
                values.load(in);
            }
            for (Field field : fields(type)) {
                String value = values.getProperty(field.getName());
                if (value != null) {
                    field.set(config, parse(field.getType(), value));
                }
            }
            return config;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void saveConfig(Object config) {
        StringBuilder text = new StringBuilder();
        try {
            for (Field field : fields(config.getClass())) {
                text.append("# ").append(field.getAnnotation(ConfigField.class).comment()).append('\n')
                        .append(field.getName()).append(" = ").append(field.get(config)).append('\n');
            }
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, text);
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> type) {
        return Arrays.stream(type.getDeclaredFields())
                .filter(field -> field.isAnnotationPresent(ConfigField.class) && field.trySetAccessible()).toList();
    }

    private static Object parse(Class<?> type, String value) {
        return switch (type.getName()) {
            case "boolean" -> Boolean.valueOf(value);
            case "int" -> Integer.valueOf(value);
            case "float" -> Float.valueOf(value);
            case "double" -> Double.valueOf(value);
            default -> value;
        };
    }
}
