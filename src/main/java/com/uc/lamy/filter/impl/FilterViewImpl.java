/*
 * Adapts a GPUImageView to FilterView, showing images scaled center-inside. A filter is applied
 * only when its object is a GPUImageFilter, and that accepted filter is remembered to answer
 * getFilterType. loadImage hands the path to the view's saveToPictures and signals the caller once
 * the save listener fires.
 */
package com.uc.lamy.filter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.uc.lamy.callback.Filter;
import com.uc.lamy.callback.FilterView;
import com.uc.lamy.callback.LoadCallback;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class FilterViewImpl implements FilterView {
    private GPUImageView gpuImageView;
    private Filter currentFilter;

    public FilterViewImpl(Context context) {
        gpuImageView = new GPUImageView(context);
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        gpuImageView.setImage(bitmap);
    }

    /**
     * Any other filter object is ignored without error, keeping the previous filter and type.
     */
    @Override
    public void setFilter(Filter filter) {
        // 强制检测，或者报异常
        if(filter.getFilter() instanceof GPUImageFilter){
            this.currentFilter = filter;
            gpuImageView.setFilter((GPUImageFilter) filter.getFilter());
        }
    }

    /**
     * Kept in a field so the listener reads it when the save finishes; a later loadImage call
     * replaces it for any save still pending.
     */
    LoadCallback loadCallback;

    @Override
    public void loadImage(String path, LoadCallback callback) {
        loadCallback = callback;
        gpuImageView.saveToPictures(path, "", new GPUImageView.OnPictureSavedListener() {
            @Override
            public void onPictureSaved(Uri uri) {
                loadCallback.onLoaded();
            }
        });
    }

    @Override
    public void setRatio(float ratio) {
        gpuImageView.setRatio(ratio);
    }

    @Override
    public View getView() {
        return gpuImageView;
    }

    @Override
    public int getFilterType() {
        // Returns 0 until a filter has been accepted.
        return currentFilter != null ? currentFilter.getFilterType() : 0;
    }
}
