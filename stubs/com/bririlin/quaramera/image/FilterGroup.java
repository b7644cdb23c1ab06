/*
 * Stand-in for a filter group of the quaramera native renderer's filter graph (libquaramera, GL; a host, not
 * shipped): keeps its filters and the terminal one in Java.
 */
package com.bririlin.quaramera.image;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends Filter {

    public final List<Filter> filters = new ArrayList<>();
    public Filter terminalFilter;

    public FilterGroup() {
        super(-1L);
    }

    public void addFilter(Filter filter) {
        filters.add(filter);
    }

    public void setTerminalFilter(Filter filter) {
        terminalFilter = filter;
    }
}
