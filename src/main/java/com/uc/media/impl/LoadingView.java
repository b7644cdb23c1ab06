/*
 * Builds a loading indicator: a horizontal row holding an image and a fixed spacer, placed at the
 * end edge of this frame and filling its height.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import org.chromium.base.an;

public final class LoadingView extends FrameLayout {
    private LinearLayout layout;
	private ImageView image;
	private Space space;

	public LoadingView(Context context) {
		super(context);
        layout = new LinearLayout(context);
        image = new ImageView(context);
        byte[] data = an.v;
        // The bitmap is decoded from the whole byte array, offset 0 through its length, with
        // default options.
        image.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, new BitmapFactory.Options()));
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 17.0F));
        space = new Space(context);
        // The spacer width of 30 is in pixels, since layout parameters take raw pixel sizes.
        layout.addView(space, new LinearLayout.LayoutParams(30, ViewGroup.LayoutParams.MATCH_PARENT, 17.0F));
        addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
	}
}
