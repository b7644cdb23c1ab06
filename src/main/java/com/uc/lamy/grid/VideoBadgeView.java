/*
 * Draws the centered play marker for video cells: a 28 by 24dp translucent dark rounded box with a
 * 10dp play icon centered on it. Both child views are centered in this frame, so the icon sits in
 * the middle of the box whatever size the parent gives. The rounded box is a ShapeDrawable built
 * once in the constructor, and setIconDrawable can later replace the default play icon.
 */
package com.uc.lamy.grid;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.lamy.util.ResourceUtil;

public final class VideoBadgeView extends FrameLayout {
    private int width, height;
    private int mIconWidth;
    private ImageView background;
    private ImageView playIcon;

    public VideoBadgeView(Context context) {
        super(context);
        width = ResourceUtil.dipToPx(28);
        height = ResourceUtil.dipToPx(24);
        mIconWidth = ResourceUtil.dipToPx(10);

        // 背景框
        background = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        addView(background, layoutParams);

        // 播放按钮（图形）
        playIcon = new ImageView(getContext());
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(mIconWidth, mIconWidth);
        iconParams.gravity = Gravity.CENTER;
        addView(playIcon, iconParams);

        // 圆角半透明背景
        ImageView background = this.background;
        int radius = ResourceUtil.dipToPx(14);
        // RoundRectShape takes an x and y radius for each of the four corners, so eight equal
        // values round every corner by 14dp.
        float[] corners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        int color = ResourceUtil.getColor("constant_black50");

        RoundRectShape roundRectShape = new RoundRectShape(corners, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(roundRectShape);

        Paint paint = shapeDrawable.getPaint();
        paint.setColor(color);

        background.setBackgroundDrawable(shapeDrawable);

        playIcon.setImageDrawable(ResourceUtil.getDrawable("edit_video_play"));
    }



    /**
     * Replaces only the icon; the rounded background box stays as it is.
     */
    public final void setIconDrawable(Drawable drawable) {
        this.playIcon.setImageDrawable(drawable);
    }
}
