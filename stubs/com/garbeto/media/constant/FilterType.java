/*
 * Stand-in for the short-video engine's filter list (garbeto, not in the tree, not served): a filter is the lookup
 * picture under the assets' filter/ folder; NONE has none.
 */
package com.garbeto.media.constant;

public enum FilterType {
    NONE(null);

    private final String path;

    FilterType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
