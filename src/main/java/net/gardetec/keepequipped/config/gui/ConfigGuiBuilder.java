/*
 * Builds a Cloth Config screen from the fields of ModConfig annotated with @ConfigField, all in
 * one "General" category. The type of each field's current value in KeepEquipped.config picks the
 * entry: boolean, int, double, float or String. Fields of other types get no entry. Each entry's
 * save consumer writes the edited value back into the same config object by reflection. The saving
 * runnable then hands that object to configLoader to persist.
 */
package net.gardetec.keepequipped.config.gui;

import dev.gardetec.jconfiglib.ConfigField;

import java.lang.reflect.Field;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.gardetec.keepequipped.KeepEquipped;
import net.gardetec.keepequipped.config.ModConfig;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigGuiBuilder {

    public static class_437 buildConfigScreen(class_437 parent) {
        ModConfig config = KeepEquipped.config;
        // Initialize ConfigBuilder and set title and parent screen
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470("Keep Equipped Mod Config"));

        // Create a category
        ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43470("General"));

        // Loop through fields annotated with @ConfigField
        for (Field field : ModConfig.class.getDeclaredFields()) {
            // getDeclaredFields includes private fields but not inherited ones, hence the
            // setAccessible call below.
            ConfigField configAnnotation = field.getAnnotation(ConfigField.class);
            if (configAnnotation != null) {
                field.setAccessible(true);
                try {
                    // A null value matches no instanceof branch, so a null String field gets no
                    // entry at all.
                    Object value = field.get(config);
                    // The label is the raw field name, shown untranslated.
                    String name = field.getName(); // Use the actual field name as the entry label
                    String desc = configAnnotation.comment();

                    // Handle BooleanField
                    if (value instanceof Boolean boolValue) {
                        // field.get boxes primitive fields, so a plain boolean field lands in this
                        // branch.
                        category.addEntry(builder.entryBuilder()
                                .startBooleanToggle(class_2561.method_43470(name), boolValue)
                                .setTooltip(class_2561.method_43470(desc))
                                .setSaveConsumer(newVal -> {
                                    try {
                                        // A failed write is swallowed, leaving the old value in
                                        // place without any message.
                                        field.set(config, newVal);
                                    } catch (Exception e) { }
                                })
                                .build());
                    }

                    // Handle IntegerField
                    else if (value instanceof Integer intValue) {
                        category.addEntry(builder.entryBuilder()
                                .startIntField(class_2561.method_43470(name), intValue)
                                .setTooltip(class_2561.method_43470(desc))
                                .setSaveConsumer(newVal -> {
                                    try {
                                        field.set(config, newVal);
                                    } catch (Exception e) { }
                                })
                                .build());
                    }

                    // Handle DoubleField
                    else if (value instanceof Double doubleValue) {
                        category.addEntry(builder.entryBuilder()
                                .startDoubleField(class_2561.method_43470(name), doubleValue)
                                .setTooltip(class_2561.method_43470(desc))
                                .setSaveConsumer(newVal -> {
                                    try {
                                        field.set(config, newVal);
                                    } catch (Exception e) { }
                                })
                                .build());
                    }

                    // Handle FloatField
                    else if (value instanceof Float floatValue) {
                        category.addEntry(builder.entryBuilder()
                                .startFloatField(class_2561.method_43470(name), floatValue)
                                .setTooltip(class_2561.method_43470(desc))
                                .setSaveConsumer(newVal -> {
                                    try {
                                        field.set(config, newVal);
                                    } catch (Exception e) { }
                                })
                                .build());
                    }

                    // Handle StringField
                    else if (value instanceof String stringValue) {
                        category.addEntry(builder.entryBuilder()
                                .startStrField(class_2561.method_43470(name), stringValue)
                                .setTooltip(class_2561.method_43470(desc))
                                .setSaveConsumer(newVal -> {
                                    try {
                                        field.set(config, newVal);
                                    } catch (Exception e) { }
                                })
                                .build());
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is skipped after printing the trace, and the
                    // loop goes on with the remaining fields.
                    e.printStackTrace();
                }
            }
        }

        // Set save action to persist changes
        builder.setSavingRunnable(() -> KeepEquipped.configLoader.saveConfig(config));

        return builder.build();
    }
}
