/* Stand-in for the AppMonitor SDK (Alibaba analytics, not served): the measure values of one commit. */
package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

public class MeasureValueSet {
    private final Map<String, Double> values = new HashMap<>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public MeasureValueSet setValue(String name, double value) {
        values.put(name, value);
        return this;
    }
}
