/*
 * Draws one square media cell as four stacked layers: a center-cropped thumbnail, a colored mask
 * for items that cannot be picked, a corner CheckView and a duration label for videos. The cell is
 * reused, so setImage rebinds all four layers from an Image on every reuse. It sets each layer's
 * visibility in both branches, so nothing carries over from the item shown before.
 */
package com.uc.lamy.selector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.lamy.image.ViewUtils;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.selector.bean.Video;
import com.uc.lamy.util.ResourceUtil;
import com.uc.util.base.device.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 图片item
 */
public final class ImageItemView extends SquareFrameLayout {

    public SquaredImageView thumbnail;
    public CheckView checkView;
    public View mask;

    public TextView durationText;

    public static int getItemWidth() {
        // Splits the shorter screen side, less three 1dp gaps, into four equal widths; at 1080px
        // with 1dp = 3px this is (1080 - 9) / 4 = 267.75, truncated to 267.
        return (int) ((DisplayUtils.getMinScreenSide() - ResourceUtil
                .dipToPx(1) * 3) * 1.0f / 4);
    }

    public ImageItemView(Context context) {
        super(context);
        thumbnail = new SquaredImageView(getContext());
        // The thumbnail and mask both fill the whole cell; each later addView draws on top, so the
        // mask covers the thumbnail and the badge and duration sit above both.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setMaxWidth(DisplayUtils.screenWidth / 4);
        thumbnail.setMaxHeight(DisplayUtils.screenHeight / 4);
        addView(thumbnail, lp);

        mask = new View(getContext());
        lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mask.setBackgroundColor(ResourceUtil.getColor("constant_white50"));
        // Starts hidden; setImage shows it only for items whose enableClick is false.
        mask.setVisibility(View.INVISIBLE);
        addView(mask, lp);

        checkView = new CheckView(getContext());
        FrameLayout.LayoutParams wl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        wl.gravity = Gravity.RIGHT | Gravity.TOP;
        // The wider left and bottom padding enlarge the clickable area of the badge toward the
        // inside of the cell.
        checkView.setPadding(ResourceUtil.dipToPx(10), ResourceUtil.dipToPx(5), ResourceUtil.dipToPx(5), ResourceUtil.dipToPx(10));
        addView(checkView, wl);

        durationText = new TextView(getContext());
        // The size is given in pixels after converting 10dp, so it follows screen density but not
        // the user's font scale.
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dipToPx(10));
        durationText.setTextColor(ResourceUtil.getColor("default_white"));
        FrameLayout.LayoutParams tl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tl.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        tl.rightMargin = ResourceUtil.dipToPx(5);
        tl.bottomMargin = ResourceUtil.dipToPx(3);
        addView(durationText, tl);
    }

    /**
     * showIndicate marks a chosen item and num is its zero-based place in the selection: the third
     * chosen item arrives as 2 and shows "3" in the number badge, while an unchosen one shows the
     * check icon instead.
     */
    public void setImage(Image image, boolean showIndicate, int num, boolean multiSelect) {
        if (image != null) {
            if (multiSelect) {
                if (showIndicate) {
                    checkView.numberText.setText(String.valueOf(num + 1));
                    checkView.numberText.setVisibility(View.VISIBLE);
                    checkView.checkIcon.setVisibility(View.GONE);
                } else {
                    checkView.numberText.setVisibility(View.GONE);
                    checkView.checkIcon.setVisibility(View.VISIBLE);
                }
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }

            if (image instanceof Video) {
                durationText.setVisibility(View.VISIBLE);
                // A duration of 75000 ms formats as "01:15"; the pattern has no hour field, so
                // 3725000 ms shows as "02:05".
                SimpleDateFormat timeFormatter = new SimpleDateFormat("mm:ss");
                // the duration is a length, not a point in time
                timeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                String time = timeFormatter.format(((Video) image).duration);
                durationText.setText(time);
            } else {
                durationText.setVisibility(View.GONE);
            }
            // The gray placeholder and reload happen only when the tag is unset or names another
            // path, so rebinding the same image keeps the thumbnail already drawn.
            if (thumbnail.getTag() == null || !thumbnail.getTag().equals(image.path)) {
                thumbnail.setImageDrawable(new ColorDrawable(ResourceUtil.getColor("default_background_gray")));
                ViewUtils.loadThumbnail(image, thumbnail, getItemWidth());
            }

            if (image.enableClick) {
                mask.setVisibility(GONE);
            } else {
                mask.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Holds two overlapping centered layers, a 22dp icon and a 21dp number; setImage makes exactly
     * one of them visible at a time.
     */
    public final class CheckView extends FrameLayout {

        ImageView checkIcon;
        TextView numberText;

        public CheckView(Context context) {
            super(context);
            int check_w_h = ResourceUtil.dipToPx(22);
            checkIcon = new ImageView(getContext());
            checkIcon.setPadding(ResourceUtil.getDefaultMargin(1.5F), ResourceUtil.getDefaultMargin(1.5F), ResourceUtil.getDefaultMargin(1.5F), ResourceUtil.getDefaultMargin(1.5F));
            FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(check_w_h, check_w_h);
            ll.gravity = Gravity.CENTER;
            addView(checkIcon, ll);

            numberText = new TextView(getContext());
            numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.dipToPx(14));
            numberText.setTextColor(Color.WHITE);
            numberText.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ResourceUtil.dipToPx(21), ResourceUtil.dipToPx(21));
            lp.gravity = Gravity.CENTER;
            addView(numberText, lp);

            checkIcon.setImageDrawable(ViewUtils.createCircleDrawable(ResourceUtil.getColor("constant_white"), ResourceUtil.dipToPx(22), ResourceUtil.dipToPx(22), false, ResourceUtil.dipToPx(1)));
            numberText.setBackgroundDrawable(ViewUtils.createCircleDrawable(ResourceUtil.getColor("humor_blue"), ResourceUtil.dipToPx(21), ResourceUtil.dipToPx(21), true, 0));
        }
    }

}
