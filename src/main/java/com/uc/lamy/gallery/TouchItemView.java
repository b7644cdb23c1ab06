/*
 * Gallery page that shows one image full-screen on black in a TouchImageView, loads it from disk
 * by URL, forwards confirmed single taps to the listener and recycles the shown bitmap when the
 * adapter destroys the page.
 */
package com.uc.lamy.gallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.uc.lamy.util.DisplayHelper;

final class TouchItemView extends GalleryItemView {

    private TouchImageView touchImage;

    public TouchItemView(Context context, final GalleryListener galleryListener) {
        super(context, galleryListener);
        touchImage = new TouchImageView(context);
        touchImage.setBackgroundColor(Color.BLACK);
        touchImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        touchImage.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public final boolean onSingleTapConfirmed(MotionEvent event) {
                // A single tap is forwarded with the image view as its argument; returning false
                // leaves the event unconsumed here.
                galleryListener.onClick(touchImage);
                return false;
            }

            @Override
            public final boolean onDoubleTap(MotionEvent event) {
                return false;
            }

            @Override
            public final boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }
        });
        addView(touchImage);
        // Called after the image is added so the checkbox sits above it.
        initCheckBox();
    }

    @Override
    final void setData(LMGalleryItem item) {
        super.setData(item);
        String path = item.url;
        // Clears the previous item's image first so a reused page does not show it while the new
        // one loads; the "@gallery" cache key suffix keeps these entries apart from the
        // "@thumbnail" keys ViewUtils uses for the same path.
        touchImage.setImageDrawable(placeholder);
        DisplayHelper.display(path, path + "@gallery", touchImage, DisplayHelper.diskOnly);
    }

    @Override
    final void onDestroy() {
        if (touchImage.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) touchImage.getDrawable();
            if (drawable.getBitmap() != null && !drawable.getBitmap().isRecycled()) {
                drawable.getBitmap().recycle();
            }
        }
        // Dropping the drawable stops the view from drawing a recycled bitmap.
        touchImage.setImageDrawable(null);
    }
}
