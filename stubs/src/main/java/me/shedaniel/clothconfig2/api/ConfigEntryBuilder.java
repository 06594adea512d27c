// Stand-in for Cloth Config's entry builder: one field type, its own builder, serves every value type.
package me.shedaniel.clothconfig2.api;

import java.util.Arrays;
import java.util.function.Consumer;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public Field<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new Field<>(label, value);
    }

    public Field<Integer> startIntField(class_2561 label, int value) {
        return new Field<>(label, value);
    }

    public Field<Double> startDoubleField(class_2561 label, double value) {
        return new Field<>(label, value);
    }

    public Field<Float> startFloatField(class_2561 label, float value) {
        return new Field<>(label, value);
    }

    public Field<String> startStrField(class_2561 label, String value) {
        return new Field<>(label, value);
    }

    /** One entry of the screen: label, tooltip and the value being edited. */
    public static class Field<T> {
        public final class_2561 label;
        private class_2561[] tooltip = {};
        private T value;
        private Consumer<T> saveConsumer = value -> { };

        Field(class_2561 label, T value) {
            this.label = label;
            this.value = value;
        }

        public Field<T> setTooltip(class_2561... tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Field<T> setSaveConsumer(Consumer<T> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        /**
         * build hands back the builder itself in this stub, while Cloth Config's build makes a
         * separate list entry from it.
         */
        public Field<T> build() {
            return this;
        }

        @SuppressWarnings("unchecked")
        void edit(Object value) {
            this.value = (T) this.value.getClass().cast(value);
        }

        void save() {
            saveConsumer.accept(value);
        }

        @Override
        public String toString() {
            return label.getString() + " = " + value + "  " + Arrays.stream(tooltip).map(class_2561::getString).toList();
        }
    }
}
