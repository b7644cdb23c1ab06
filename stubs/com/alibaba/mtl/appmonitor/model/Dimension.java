/* Stand-in for the AppMonitor SDK (Alibaba analytics, not served): a dimension's name and constant value. */
package com.alibaba.mtl.appmonitor.model;

public class Dimension {
    private final String name;
    private final String constantValue;

    public Dimension(String name, String constantValue) {
        this.name = name;
        this.constantValue = constantValue;
    }
}
