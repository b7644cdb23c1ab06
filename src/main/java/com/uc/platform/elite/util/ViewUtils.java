/*
 * Static helpers for building player UI in code: resource lookup, rounded backgrounds, dp
 * conversion, re-parenting views and dp-sized layout params. appContext and displayMetrics are
 * shared static state filled by ApolloInitializer.initApollo. getDrawable, getColor, dpToPx and
 * the dp-based layout-param factories dereference them and throw NullPointerException if called
 * before that.
 */
package com.uc.platform.elite.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class ViewUtils {
    // 应用的 ApplicationContext，用于读取资源
    public static Context appContext;
    /**
     * Supplies the density for dpToPx; set once by initApollo.
     */
    public static DisplayMetrics displayMetrics;

    public static Drawable getDrawable(int resId) {
        return appContext.getResources().getDrawable(resId);
    }

    public static int getColor(int resId) {
        return appContext.getResources().getColor(resId);
    }

    public static ShapeDrawable createRoundRectDrawable(int color, int radius) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL); //设置填充样式
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    public static float dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        // The result is whole even though its type is float.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public static void addViewWithParams(View view, ViewGroup parent, ViewGroup.LayoutParams params) {
        if (view == null || parent == null) {
            return;
        }

        // ViewGroup.addView throws IllegalStateException for a view that already has a parent, so
        // the view is detached first. If parent is already its parent, the view is removed and
        // re-added at the end.
        removeFromParent(view);
        parent.addView(view, params);
    }

    public static void addView(View view, ViewGroup parent) {
        addViewWithParams(view, parent, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static FrameLayout.LayoutParams createFrameLayoutParams(int widthDp, int heightDp) {
        // Only positive sizes are converted, so 48 at density 3 becomes 144. Zero and the negative
        // constants MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unchanged.
        int width = widthDp > 0 ? (int) ViewUtils.dpToPx(widthDp) : widthDp;
        int height = heightDp > 0 ? (int) ViewUtils.dpToPx(heightDp) : heightDp;
        return new FrameLayout.LayoutParams(width, height);
    }

    public static FrameLayout.LayoutParams createMatchParentFrameParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public static FrameLayout.LayoutParams createWrapContentFrameParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams createLinearLayoutParams(int widthDp, int heightDp) {
        // Same rule as createFrameLayoutParams: positive dp values are converted, and the rest
        // pass through as layout constants.
        int width = widthDp > 0 ? (int) ViewUtils.dpToPx(widthDp) : widthDp;
        int height = heightDp > 0 ? (int) ViewUtils.dpToPx(heightDp) : heightDp;
        return new LinearLayout.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams createWrapContentLinearParams() {
        return new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
}
