// Stand-in for DataFixerUpper's ops: how a format holds a map of plain values.
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T createMap(Map<String, Object> values);

    Map<String, Object> getMap(T input);
}
