/*
 * Bottom-anchored dialog base. The constructor builds a FrameLayout with rounded top corners and
 * installs it as the content view. It then lets the subclass fill that view through buildContent,
 * and finally makes the window a full-width, dimmed bottom sheet. Subclasses record a press in
 * actionTaken and report it through the shared ActionListener. The radius, color and buildContent
 * hooks all run inside this constructor, before any subclass field initializer or constructor
 * body.
 */
package com.uc.platform.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.uc.platform.dialog.OutsideTouchDialog;
import com.uc.platform.framework.util.DimensionUtils;
import com.uc.platform.home.R;

public abstract class BaseDialog extends OutsideTouchDialog {

    /**
     * Starts false and is set to true by subclass button handlers before they dismiss. Nothing
     * here resets it, so a reused dialog keeps true after the first press.
     */
    public boolean actionTaken = false;

    /**
     * May be null; each subclass handler that calls it checks for null first.
     */
    protected ActionListener actionListener;

    public interface ActionListener {
        void onActionClick(String action);
    }

    public final void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);

        // 新建内容界面
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout container = new FrameLayout(getContext());

        // 设置内容界面背景
        int backgroundColor = getBackgroundColor();
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // With the default 24dp only the top corners are rounded, and the square bottom edge sits
        // against the screen bottom set by the BOTTOM gravity below.
        float topLeftRadius = getCornerRadius();
        float topRightRadius = getCornerRadius();
        float bottomRadius = 0;
        ShapeDrawable shapeDrawable = new ShapeDrawable(
                new RoundRectShape(new float[]{
                        topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                        bottomRadius, bottomRadius, bottomRadius, bottomRadius},
                        null,
                        null));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(backgroundColor);
        container.setBackground(shapeDrawable);

        setContentView(container, layoutParams);

        // 构造 Dialog 本身
        buildContent(container);

        Window window = getWindow();
        if (window != null) {
            // A zero animation resource turns off the window enter and exit animations. The
            // transparent window background lets only the rounded container show. The 0.5 dim
            // darkens the rest of the screen.
            window.setWindowAnimations(0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            attributes.dimAmount = 0.5f;
            window.setAttributes(attributes);
        }
    }

    // 子类复写，在这个方法中构建 Dialog UI 内容
    protected abstract void buildContent(FrameLayout container);

    protected int getCornerRadius() {
        return DimensionUtils.dpToPx(24.0F);
    }

    protected int getBackgroundColor() {
        return getColor(R.color.default_white);
    }

    /**
     * Uses the same radius for all eight values. The dialogs pass 30dp for 60dp-tall buttons, so
     * each short end becomes a half circle.
     */
    protected static ShapeDrawable createRoundBackground(int color, float cornerRadius) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(
                new RoundRectShape(new float[]{
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius},
                        null,
                        null));
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(color);

        return shapeDrawable;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Each event first goes to the inherited isOutsideTouch check, then through normal
        // dispatch, whose result is returned.
        isOutsideTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    protected final int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    protected final Drawable getDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

}
