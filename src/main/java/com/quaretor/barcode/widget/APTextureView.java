/*
 * A TextureView subclass that only passes its context and layout attributes on to the parent,
 * adding no behaviour.
 */
package com.quaretor.barcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The camera preview's TextureView.
 */
public class APTextureView extends TextureView {
    public APTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
