/*
 * A square filter thumbnail tile that stacks four layers: the image, a darkening gradient, a
 * selection border and a centred title at the bottom. From API 21 the image is clipped to rounded
 * corners by an outline provider. setSelected shows or hides the white border, and a stored filter
 * type lets the owning list match tiles to filters.
 */
package com.uc.lamy.callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uapp.chihuo.R;
import com.uc.lamy.util.ResourceUtil;

public final class FilterItemView extends FrameLayout {
    private TextView titleView;
    private ImageView thumbnail;
    private View gradientView;
    private View borderView;

    /**
     * Filter identifier, compared by FilterWindow with Image.filterType to decide which tile to
     * mark as selected.
     */
    private int mType;

    public FilterItemView(Context context) {
        super(context);
        // Adds 16dp of padding above and below the tile and 4dp at each side.
        int VMargin = ResourceUtil.dipToPx(16);
        int HMargin = ResourceUtil.dipToPx(4);
        setPadding(HMargin, VMargin, HMargin, VMargin);
        thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail is a square whose side is the filter_item_width dimension, and it is
        // centre-cropped to fill it.
        LayoutParams lp = new LayoutParams(ResourceUtil.getDimension(R.dimen.filter_item_width), ResourceUtil.getDimension(R.dimen.filter_item_width));
        addView(thumbnail, lp);
        // Outline clipping exists only from API 21; on older versions the corners stay square.
        if (Build.VERSION.SDK_INT >= 21) {
            thumbnail.setClipToOutline(true);
            thumbnail.setOutlineProvider(new RoundOutlineProvider(ResourceUtil.dipToPx(4)));
        }

        gradientView = new View(getContext());
        // Fades from constant_black50 at the bottom to fully transparent at the top, so the white
        // title stays readable on light images.
        GradientDrawable linearGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{
                ResourceUtil.getColor("constant_black50"), 0x00000000
        });
        gradientView.setBackgroundDrawable(linearGradient);
        lp = new LayoutParams(ResourceUtil.getDimension(R.dimen.filter_item_width), ResourceUtil.getDimension(R.dimen.filter_item_width));
        addView(gradientView, lp);

        borderView = new View(getContext()) {

            RectF rect = new RectF();
            Paint paint = new Paint();

            @Override
            protected void onDraw(Canvas canvas) {
                // Uses the measured height for both sides, drawing a square that matches the
                // square tile. The 1dp inset keeps the 2dp stroke, which is centred on the
                // rectangle edge, inside the view.
                rect.set(0, 0, getMeasuredHeight(), getMeasuredHeight());
                rect.inset(ResourceUtil.dipToPixelsFloat(1), ResourceUtil.dipToPixelsFloat(1));
                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ResourceUtil.dipToPixelsFloat(2));
                canvas.drawRoundRect(rect, ResourceUtil.dipToPx(4), ResourceUtil.dipToPx(4), paint);
            }
        };
        // Invisible rather than gone, so the tile's layout stays the same when selection changes.
        borderView.setVisibility(INVISIBLE);
        addView(borderView, lp);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        // A 14dp size converted to pixels and passed as COMPLEX_UNIT_PX, so it does not scale with
        // the user's font setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dipToPx(14));
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = ResourceUtil.dipToPx(3);
        addView(titleView, lp);
    }

    public void setFilterTitle(String title) {
        titleView.setText(title);
    }

    public void setImageDrawable(Bitmap bmp) {
        thumbnail.setImageBitmap(bmp);
    }

    @Override
    public void setSelected(boolean selected) {
        // Also shows the border for selected and hides it for unselected.
        super.setSelected(selected);
        borderView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    @SuppressLint("NewApi")
    public final class RoundOutlineProvider extends ViewOutlineProvider {
        private float mRadius;

        public RoundOutlineProvider(float radius) {
            mRadius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // The outline size comes from the view's full laid-out size, whether or not it is
            // partly off screen.
            rect.set(0, 0, view.getWidth(), view.getHeight());
            // The rounded rectangle starts at the origin and covers the view's full width and
            // height, with corners of mRadius, which is 4dp here.
            outline.setRoundRect(new Rect(0, 0, rect.right - rect.left - 0, rect.bottom - rect.top - 0), mRadius);
        }
    }

    public void setFilterType(int type) {
        mType = type;
    }

    public int getFilterType() {
        return mType;
    }
}
