/*
 * Preview surface contract: takes an image and a filter, scales by ratio, and exposes its View and
 * current filter type.
 */
package com.uc.lamy.callback;

import android.graphics.Bitmap;
import android.view.View;

public interface FilterView {
    public void setImage(Bitmap bitmap);

    public void setFilter(Filter filter);

    public void loadImage(String path, LoadCallback callback);

    public void setRatio(float ratio);

    public View getView();

    public int getFilterType();
}
