/*
 * Filter backed by a lookup-table filter created at construction; callers set its bitmap, name and
 * type directly through the public fields.
 */
package com.uc.lamy.filter.impl;

import com.uc.lamy.callback.Filter;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

public final class LookupFilterItem implements Filter {
    public GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();

    public String mName;
    public int mType;

    public LookupFilterItem() {
    }

    @Override
    public int getFilterType() {
        return mType;
    }

    @Override
    public String getFilterName() {
        // Falls back to a fixed label when no name was assigned.
        return mName != null ? mName : "3D LUT";
    }

    @Override
    public Object getFilter() {
        return lookupFilter;
    }
}
