package com.uc.application.plworker.applayer.layermanager.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.application.plworker.ResIds;

/**
 * The view the layers are drawn in: one layer view per level, kept in ascending level order, so a
 * higher level is drawn over a lower one.
 */
public final class Canvas extends FrameLayout {

    public Canvas(Context context) {
        super(context);
        // The same resource id is the tag key that each child's level is stored under.
        setId(ResIds.ViewIds.layermanager_canvas_innerview_id);
    }

    /**
     * The layer view shown at this level, or null.
     */
    public final View getLayerView(int level) {
        // If several children share the level, which is possible without replace, the first
        // (lowest) one is returned.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (levelOf(child) == level) {
                return child;
            }
        }
        return null;
    }

    /**
     * Adds the view at its level, before the first view of a higher level. With replace, a view
     * already at that level is removed first.
     */
    public final void addLayerView(View view, int level, boolean replace) {
        if (replace) {
            View old = getLayerView(level);
            if (old != null) {
                removeView(old);
            }
        }
        // A view can have only one parent, and addView throws otherwise, so the view is detached
        // from any old parent first.
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        view.setTag(ResIds.ViewIds.layermanager_canvas_innerview_id, level);
        // The view goes after every view of lower or equal level, so a new view at an existing
        // level lands on top. Example: with levels 1, 3, 3, 5, a new level 3 view goes in at index
        // 3.
        int index = 0;
        while (index < getChildCount() && levelOf(getChildAt(index)) <= level) {
            index++;
        }
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static int levelOf(View view) {
        Object level = view.getTag(ResIds.ViewIds.layermanager_canvas_innerview_id);
        // A child without a level tag counts as the lowest level, so it stays below every layer
        // view.
        return level instanceof Integer ? (Integer) level : Integer.MIN_VALUE;
    }
}
