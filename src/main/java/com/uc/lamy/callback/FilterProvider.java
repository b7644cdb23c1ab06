/*
 * Supplies a preview view, the available filters, and asynchronous rendering of one bitmap through
 * several filters, reported by callback.
 */
package com.uc.lamy.callback;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public interface FilterProvider {

    /**
     * 创建预览界面的一个View
     */
    public FilterView createView(Context context);

    public void applyFilters(Bitmap srcBitmap, List<Filter> filters, ResultCallback<Bitmap> resultCallback);

    public List<Filter> createFilters(Context context);
}
