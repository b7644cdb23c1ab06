/*
 * Keeps a weak reference to an ImageView and, at construction, builds a drawable request builder
 * from that view's context. It is created by GlideImageView.
 */
package com.uc.platform.framework.glide.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.uc.platform.framework.glide.GlideRequestBuilder;
import com.uc.platform.framework.glide.GlideRequests;

import java.lang.ref.WeakReference;

public final class GlideImageLoader {
    private WeakReference<ImageView> viewRef;
    private GlideRequestBuilder<Drawable> requestBuilder;


    GlideImageLoader(ImageView imageView) {
        this.viewRef = new WeakReference<>(imageView);
        Context context = null;
        if (getView() != null) {
            context = getView().getContext();
        }
        // Glide.with's result is cast to GlideRequests so that asDrawable yields a
        // GlideRequestBuilder.
        this.requestBuilder = ((GlideRequests) Glide.with(context)).asDrawable();
    }

    private ImageView getView() {
        // Returns null once the view has been garbage-collected.
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

}
