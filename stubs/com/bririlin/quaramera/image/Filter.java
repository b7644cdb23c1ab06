/*
 * Stand-in for a filter of the quaramera native renderer's filter graph (libquaramera, GL; a host, not shipped): a
 * filter keeps its name, handle, float properties and targets in Java; nothing is drawn.
 */
package com.bririlin.quaramera.image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Filter {

    public final long handle;
    public String name;
    public final Map<String, Float> floatProperties = new HashMap<>();
    public final List<Filter> targets = new ArrayList<>();
    public boolean destroyed;

    public Filter(long handle) {
        this.handle = handle;
    }

    public static Filter create(CameraSource source, String name) {
        Filter filter = new Filter(-1L);
        filter.name = name;
        return filter;
    }

    public static FilterGroup createGroup(CameraSource source) {
        return new FilterGroup();
    }

    public void setFloatProperty(String name, float value) {
        floatProperties.put(name, value);
    }

    public void addTarget(Filter target) {
        targets.add(target);
    }

    public void destroy() {
        destroyed = true;
    }
}
