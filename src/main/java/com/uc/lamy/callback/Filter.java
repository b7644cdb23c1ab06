/*
 * One selectable filter: numeric type, display name, engine-specific filter object.
 */
package com.uc.lamy.callback;

public interface Filter {
    public int getFilterType();
    public String getFilterName();
    public Object getFilter();
}
