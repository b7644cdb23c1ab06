/* Stand-in for the AppMonitor SDK (Alibaba analytics, not served): the dimension values of one commit. */
package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

public class DimensionValueSet {
    private final Map<String, String> values = new HashMap<>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public DimensionValueSet setValue(String name, String value) {
        values.put(name, value);
        return this;
    }
}
