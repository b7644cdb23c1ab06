/*
 * Declares one method, Eo, that takes no arguments and returns a Bitmap.
 */
package com.nostra13.universalimageloader.core.e;

import android.graphics.Bitmap;

public interface a_2 {
    Bitmap Eo();
}
