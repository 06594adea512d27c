// Stand-in for Cloth Config's category: adds entries to the screen's list.
package me.shedaniel.clothconfig2.api;

import java.util.List;

public class ConfigCategory {
    private final List<ConfigEntryBuilder.Field<?>> entries;

    ConfigCategory(List<ConfigEntryBuilder.Field<?>> entries) {
        this.entries = entries;
    }

    public ConfigCategory addEntry(ConfigEntryBuilder.Field<?> entry) {
        entries.add(entry);
        return this;
    }
}
