// Stand-in for the Aloha SDK's display helper com.uc.aloha.framework.base.util.DisplayUtil (UC's Aloha video
// SDK, not served): dp to pixels, resources and rounded backgrounds with the context Aloha was started with.
package com.uc.aloha.framework.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import androidx.core.content.ContextCompat;

import com.uc.aloha.framework.base.runtime.AlohaRuntime;

import java.util.Arrays;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    private static float density() {
        Context context = AlohaRuntime.getAppContext();
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AlohaRuntime.getAppContext(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AlohaRuntime.getAppContext(), resId);
    }

    /** A filled rectangle with rounded corners of the given radius in pixels. */
    public static Drawable createRoundRectDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** The same as a ShapeDrawable of a RoundRectShape. */
    public static ShapeDrawable getRoundRectShapeDrawable(int radius, int color) {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }
}
