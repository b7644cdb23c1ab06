/*
 * Declares a single method, k, that takes a Bitmap and returns nothing.
 */
package com.nostra13.universalimageloader.core.d;

import android.graphics.Bitmap;

public interface a_2 {
    void k(Bitmap bitmap);
}
