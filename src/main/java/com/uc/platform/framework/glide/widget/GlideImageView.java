/*
 * An AppCompatImageView that creates its own GlideImageLoader when constructed and exposes it
 * through a getter.
 */
package com.uc.platform.framework.glide.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GlideImageView extends AppCompatImageView {

    private GlideImageLoader glideImageLoader;


    public GlideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // The loader receives this view while the superclass constructor has already run, so
        // getContext is available to it.
        glideImageLoader = new GlideImageLoader(this);
    }

    public GlideImageLoader getGlideImageLoader() {
        return glideImageLoader;
    }

}
