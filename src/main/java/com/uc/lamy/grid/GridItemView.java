/*
 * Builds one square grid cell with 5dp rounded corners, stacking a center-cropped photo, a delete
 * badge at the top right, a centered video badge and a bottom-left overlay that holds an edit
 * label. The adapter reads the package-private child views to load the thumbnail and switch the
 * badge and overlay per item, and reads the stored remove listener when the delete badge is
 * tapped. getItemWidth gives the pixel width that the adapter uses to size thumbnails.
 */
package com.uc.lamy.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.graphics.drawable.StateListDrawable;
import com.uapp.chihuo.R;
import com.uc.lamy.selector.SquaredImageView;
import com.uc.lamy.selector.round.RoundedFrameLayout;
import com.uc.lamy.util.ResourceUtil;
import com.uc.util.base.device.DisplayUtils;

public final class GridItemView extends RoundedFrameLayout {

    SquaredImageView photo;

    DeleteBadge deleteButton;

    final VideoBadgeView videoBadge;

    /**
     * Read by the adapter's delete click handler; when it is null, taps on the badge do nothing.
     */
    ImageGridAdapter.ItemRemoveListener listener;
    private TextView label;
    FrameLayout overlay;

    public GridItemView(Context context, ImageGridAdapter.ItemRemoveListener listener) {
        super(context);

        setRadius(ResourceUtil.dipToPixelsFloat(5));

        this.listener = listener;

        // 照片
        photo = new SquaredImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(photo, params);

        // 右上角删除按钮
        deleteButton = new DeleteBadge(context);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(deleteButton, buttonParams);


        label = new TextView(context);
        label.setText(ResourceUtil.getString(R.string.content_grid_item_edit));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.commen_textsize_11dp));
        label.setTextColor(ResourceUtil.getColor("default_white"));
        // StateListDrawable uses the first state that matches, so the pressed state must be added
        // before EMPTY_STATE_SET, which matches every state; in the other order the pressed color
        // would never show.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, new ColorDrawable(ResourceUtil.getColor("constant_black25")));
        stateListDrawable.addState(EMPTY_STATE_SET, new ColorDrawable(ResourceUtil.getColor("constant_black50")));
        label.setBackgroundDrawable(stateListDrawable);
        label.setPadding(ResourceUtil.dipToPx(3), ResourceUtil.dipToPx(3), ResourceUtil.dipToPx(3), ResourceUtil.dipToPx(3));
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.LEFT | Gravity.BOTTOM;

        // 居中的视频播放标记
        videoBadge = new VideoBadgeView(getContext());

        FrameLayout.LayoutParams videoBadgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        videoBadgeParams.gravity = Gravity.CENTER;
        addView(videoBadge, videoBadgeParams);

        // 标签和蒙层共用同一组布局参数
        overlay = new FrameLayout(context);
        FrameLayout.LayoutParams shaderParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // With bottom-left gravity, the top and right margins of 15dp keep the wrap-content label
        // from reaching the photo's top and right edges.
        shaderParams.topMargin = ResourceUtil.dipToPx(15);
        shaderParams.rightMargin = ResourceUtil.dipToPx(15);
        shaderParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        overlay.addView(label, shaderParams);
        addView(overlay, shaderParams);
    }

    /**
     * Three columns share the shortest screen side after two 6dp and two 15dp gaps are taken off;
     * at density 3 on a 1080px side this is (1080 - 36 - 90) / 3 = 318px.
     */
    public static int getItemWidth() {
        return (int) ((DisplayUtils.getMinScreenSide() - ResourceUtil.dipToPx(6) * 2 - ResourceUtil.dipToPx(15) * 2) * 1.0f / 3);
    }



    /**
     * Round dark corner tab that sits at the cell's top right, with a 7dp delete icon placed 4dp
     * in from its top and right edges.
     */
    public final static class DeleteBadge extends FrameLayout {
        private Paint mPaint;
        private int radius;
        private ImageView icon;

        public DeleteBadge(Context context) {
            super(context);

            radius = ResourceUtil.dipToPx(20);

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(ResourceUtil.getColor("constant_black50"));

            icon = new ImageView(getContext());
            icon.setBackgroundDrawable(ResourceUtil.getDrawable("edit_delete"));
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ResourceUtil.dipToPx(7), ResourceUtil.dipToPx(7));
            iconParams.topMargin = ResourceUtil.dipToPx(4);
            iconParams.rightMargin = ResourceUtil.dipToPx(4);
            iconParams.gravity = Gravity.TOP | Gravity.RIGHT;
            addView(icon, iconParams);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Centering the 20dp circle on the top-right corner leaves only its lower-left quarter
            // inside the view, which gives the corner tab its shape.
            canvas.drawCircle(getWidth(), 0, radius, mPaint);
            super.dispatchDraw(canvas);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Forces a radius-by-radius square whatever the parent offers, so the badge bounds
            // match exactly the visible quarter circle.
            setMeasuredDimension(radius, radius);
        }
    }
}
