/* Stand-in for the AppMonitor SDK (Alibaba analytics, not served): a measure's name and constant value. */
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    private final String name;
    private final Double constantValue;

    public Measure(String name, Double constantValue) {
        this.name = name;
        this.constantValue = constantValue;
    }
}
