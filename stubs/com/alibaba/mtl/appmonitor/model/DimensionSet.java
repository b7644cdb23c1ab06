/* Stand-in for the AppMonitor SDK (Alibaba analytics, not served): the dimensions a monitor point is registered with. */
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class DimensionSet {
    private final List<Dimension> dimensions = new ArrayList<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public DimensionSet addDimension(Dimension dimension) {
        dimensions.add(dimension);
        return this;
    }
}
