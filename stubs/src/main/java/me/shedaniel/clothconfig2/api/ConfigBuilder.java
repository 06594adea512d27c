// Stand-in for Cloth Config's builder: the built screen lists the entries and saves them as Cloth's Save button does.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
    private final List<ConfigEntryBuilder.Field<?>> entries = new ArrayList<>();
    private class_437 parent;
    private class_2561 title;
    private Runnable savingRunnable = () -> { };

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return new ConfigCategory(entries);
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public class_437 build() {
        return new Screen(title, entries, savingRunnable);
    }

    /** The config screen: entries that the user edits, and Save. */
    public static class Screen extends class_437 {
        public final List<ConfigEntryBuilder.Field<?>> entries;
        private final Runnable savingRunnable;

        Screen(class_2561 title, List<ConfigEntryBuilder.Field<?>> entries, Runnable savingRunnable) {
            super(title);
            this.entries = entries;
            this.savingRunnable = savingRunnable;
        }

        /** What the user enters in the entry with the label; the value has the entry's type. */
        public void set(String label, Object value) {
            entries.stream().filter(entry -> entry.label.getString().equals(label)).findFirst().orElseThrow().edit(value);
        }

        /** Hands each entry's value to its save consumer, then runs the saving runnable. */
        public void save() {
            entries.forEach(ConfigEntryBuilder.Field::save);
            savingRunnable.run();
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(field_22785.getString());
            entries.forEach(entry -> text.append("\n  ").append(entry));
            return text.toString();
        }
    }
}
