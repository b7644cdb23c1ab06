/*
 * Filter wrapper around one GPUImageFilter subclass instance; getFilter returns that same instance
 * on every call.
 */
package com.uc.lamy.filter.impl;

import com.uc.lamy.callback.Filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public final class FilterItem<T extends GPUImageFilter> implements Filter {
    private T gpuFilter;
    private int mType;
    private String mName;

    public FilterItem(T filter) {
        gpuFilter = filter;
    }

    /**
     * Until this is called, the type is 0 and the name is null.
     */
    public void setNameAndType(String str, int type) {
        mName = str;
        mType = type;
    }

    @Override
    public int getFilterType() {
        return mType;
    }

    @Override
    public String getFilterName() {
        return mName;
    }

    @Override
    public Object getFilter() {
        return gpuFilter;
    }
}
