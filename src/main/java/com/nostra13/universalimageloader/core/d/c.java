/*
 * Implements a_2 with a k method that ignores the Bitmap it is given.
 */
package com.nostra13.universalimageloader.core.d;

import android.graphics.Bitmap;

public class c implements a_2 {
    @Override
    public void k(Bitmap bitmap) {}
}
