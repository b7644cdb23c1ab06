/*
 * Base for dialogs that sit full width at the bottom of the screen over a dimmed backdrop. The
 * constructor builds a FrameLayout root with a white background rounded at the top and installs it
 * as content. It then hands the root to the subclass through initContent. Finally it sets up the
 * window: no animations, a transparent background, outside-touch watching, bottom gravity and half
 * dimming.
 */
package com.uc.platform.account.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.uc.platform.account.R;
import com.uc.platform.dialog.OutsideTouchDialog;
import com.uc.platform.framework.util.DimensionUtils;

public abstract class BaseBottomDialog extends OutsideTouchDialog {
    public BaseBottomDialog(Context context) {
        super(context, R.style.FullHeightDialog);
        FrameLayout root = newRoot(getContext());
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // initContent runs inside this super constructor, before the subclass's field initializers
        // and constructor body. Fields it assigns must have no initializer, or that initializer
        // would overwrite them afterwards.
        initContent(root);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setWindowAnimations(0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
    }

    @NonNull
    private FrameLayout newRoot(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackground(createRoundBackground(
                getColor(R.color.white),
                DimensionUtils.dpToPx(24.0F),
                DimensionUtils.dpToPx(24.0F),
                0,
                0));
        return layout;
    }

    protected static ShapeDrawable createRoundBackground(int color, float tl, float tr, float br, float bl) {
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners round. With 24dp each, the top edge curves and the bottom stays
        // square.
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(new float[]{tl, tl, tr, tr, 0, 0, 0, 0}, null, null));
        drawable.getPaint().setAntiAlias(true);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // The event first goes to the parent class's outside-touch check, whose result is ignored
        // here, and is then always dispatched normally.
        isOutsideTouch(ev);
        return super.dispatchTouchEvent(ev);
    }


    protected final int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    protected abstract void initContent(FrameLayout layout);
}
