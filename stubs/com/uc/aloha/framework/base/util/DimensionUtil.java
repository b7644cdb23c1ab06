// Stand-in for the Aloha SDK's dimension helper com.uc.aloha.framework.base.util.DimensionUtil (UC's Aloha
// video SDK, not served): dp to pixels with the given context's density.
package com.uc.aloha.framework.base.util;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtil {
    private DimensionUtil() {
    }

    public static float convertDipToPixels(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
