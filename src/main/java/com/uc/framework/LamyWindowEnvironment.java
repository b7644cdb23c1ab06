/*
 * Hosts the app's windows in one full-screen FrameLayout made of layers: a wallpaper view kept at
 * index 0 when attached, a window layer whose children are window stacks, and an extended layer
 * above it, with more layers appended on top through addLayer. One stack is tracked as current,
 * and each switch shows it while hiding every other stack, so the window layer shows the current
 * stack. While wallpaper display is blocked, show and hide requests are only recorded, then
 * replayed when the block is lifted. Key events are routed by hand: extended-layer children first,
 * then panel-layer children, then the current stack's top window.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.uc.lamy.util.ResourceUtil;
import com.uc.util.base.log.LogUtils;

final class LamyWindowEnvironment extends FrameLayout {
    private static final boolean DEBUG_MEASURE_LAYOUT_EFFICIENCY = false;
    private static final String TAG = "ACWindowEnvironment";
    private static final String TAG_WINLAYER = "WindowLayer";
    private static final DisplayMetrics sACDisplayMetrics = new DisplayMetrics();
    private boolean mBlockWallpaperDisplay;
    private LamyWindowStack mCurrentStack;
    private ExtendedLayer mExtendedLayer;
    /**
     * Holds a View visibility value (0 is VISIBLE, 4 is INVISIBLE) recorded while the wallpaper is
     * blocked; it is applied when the block is lifted.
     */
    private int mLastRequestedWallpaperVisibility;
    /**
     * One MATCH_PARENT params object is shared by every addView call in this class, so each layer
     * fills this view.
     */
    private FrameLayout.LayoutParams mMatchParentLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private PanelLayer mPanelLayer;
    private Runnable mUpdatePanelLayerChildLayoutRunnable = new Runnable() {
        public final void run() {
            LamyWindowEnvironment.this.updatePanelLayerChildLayout();
        }
    };
    private View mWallpaper;
    private WindowLayer mWindowLayer;

    public LamyWindowEnvironment(Context context) {
        super(context);
        // The window layer is added before the extended layer, so the extended layer draws above
        // it; a wallpaper attached later at index 0 sits below both.
        this.mWindowLayer = new WindowLayer(context);
        addView(this.mWindowLayer, this.mMatchParentLP);
        this.mExtendedLayer = new ExtendedLayer(context);
        addView(this.mExtendedLayer, this.mMatchParentLP);
        onThemeChange();
    }

    final PanelLayer getPanelLayer() {
        return this.mPanelLayer;
    }

    /**
     * Inserts the stack at child index i of the window layer. When z is true it becomes current
     * and all other stacks are hidden; otherwise it joins hidden and the current stack stays the
     * one on screen.
     */
    final void createWindowStack(LamyWindowStack lamyWindowStack, int i, boolean z) {
        lamyWindowStack.getRootWindow().onWindowStateChange((byte) 14);
        if (z) {
            this.mWindowLayer.addView(lamyWindowStack, i);
            switchWindowStack(lamyWindowStack);
            return;
        }
        // Hidden before insertion, so the new stack never appears for a frame over the current
        // one.
        lamyWindowStack.setVisibility(View.INVISIBLE);
        this.mWindowLayer.addView(lamyWindowStack, i);
    }

    /**
     * Legal indices run from 0 to childCount - 1, so with no stacks every index fails; failures
     * are logged, not thrown.
     */
    private boolean ensureIndexLegal(int i) {
        if (i >= 0 && i <= this.mWindowLayer.getChildCount() - 1) {
            return true;
        }
        LogUtils.d("WindowLayer", "index illegal " + i);
        return false;
    }

    /**
     * Returns false for an illegal index or when only one stack remains, so the last stack is
     * never removed, though it is still popped to its root window first.
     */
    final boolean destroyWindowStack(int index) {
        if (ensureIndexLegal(index)) {
            getWindowStackAt(index).popToRootWindow(false);
            if (this.mWindowLayer.getChildCount() == 1) {
                return false;
            }
            getWindowStackAt(index).getRootWindow().onWindowStateChange((byte) 15);
            if (this.mCurrentStack == getWindowStackAt(index)) {
                int fallbackIndex = index > 0 ? index - 1 : index;
                // The view is removed before switching, so fallbackIndex is read against the shortened child
                // list. Index 1 is still the same stack, and index 0 is the former index 1.
                this.mWindowLayer.removeViewAt(index);
                // mCurrentStack still points at the removed stack here, so getStackIndex returns
                // -1, which matches no legal index, and the switch goes ahead. Example: stacks [A,
                // B, C] with B current; deleting index 1 leaves [A, C], and fallback 0 makes A
                // current.
                switchWindowStack(fallbackIndex);
            } else {
                this.mWindowLayer.removeViewAt(index);
            }
            return true;
        }
        return false;
    }

    final int getWindowStackCount() {
        return this.mWindowLayer.getChildCount();
    }

    /**
     * Does nothing when index is already current or out of range. It expects a current stack to
     * exist, because it clears that stack's animations before replacing it.
     */
    final void switchWindowStack(int index) {
        if (index != getStackIndex(this.mCurrentStack) && ensureIndexLegal(index)) {
            int childCount = this.mWindowLayer.getChildCount();
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                if (childIndex == index) {
                    // Animations are cleared on the outgoing stack's root and top windows so none
                    // stay attached to a stack that is about to be hidden.
                    this.mCurrentStack.getRootWindow().clearAnimation();
                    if (this.mCurrentStack.getRootWindow() != this.mCurrentStack.getStackTopWindow()) {
                        this.mCurrentStack.getStackTopWindow().clearAnimation();
                    }
                    this.mCurrentStack = getWindowStackAt(index);
                    this.mCurrentStack.setVisibility(View.VISIBLE);
                    this.mCurrentStack.requestLayout();
                    // The stack's last child is its top window; it is forced visible because it
                    // may have been left hidden, and it is null only for an empty stack.
                    View childAt = this.mCurrentStack.getChildAt(this.mCurrentStack.getChildCount() - 1);
                    if (childAt != null) {
                        childAt.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Hiding runs as a second pass after the new stack is shown, so every stack except the
            // one at index ends up INVISIBLE.
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                if (childIndex != index) {
                    this.mWindowLayer.getChildAt(childIndex).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Matches by reference and tolerates a null mCurrentStack, which is why createWindowStack uses
     * this overload for the first stack. There is no early exit when the stack is already current,
     * and if it is not a child, mCurrentStack is unchanged while every child is hidden.
     */
    final void switchWindowStack(LamyWindowStack lamyWindowStack) {
        int childCount = this.mWindowLayer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (lamyWindowStack == this.mWindowLayer.getChildAt(i)) {
                if (this.mCurrentStack != null) {
                    this.mCurrentStack.getRootWindow().clearAnimation();
                    if (this.mCurrentStack.getStackTopWindow() != this.mCurrentStack.getRootWindow()) {
                        this.mCurrentStack.getStackTopWindow().clearAnimation();
                    }
                }
                this.mCurrentStack = lamyWindowStack;
                this.mCurrentStack.setVisibility(View.VISIBLE);
            }
        }
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View childAt = this.mWindowLayer.getChildAt(childIndex);
            if (!(childAt == null || lamyWindowStack == childAt)) {
                childAt.setVisibility(View.INVISIBLE);
            }
        }
    }

    final LamyWindowStack getWindowStackAt(int i) {
        if (ensureIndexLegal(i)) {
            return (LamyWindowStack) this.mWindowLayer.getChildAt(i);
        }
        return null;
    }

    /**
     * Identity search over the window layer's children; returns -1 when the stack is absent or
     * null.
     */
    final int getStackIndex(LamyWindowStack lamyWindowStack) {
        for (int i = 0; i < getWindowStackCount(); i++) {
            if (lamyWindowStack == getWindowStackAt(i)) {
                return i;
            }
        }
        return -1;
    }

    final LamyWindowStack getCurrentWindowStack() {
        return this.mCurrentStack;
    }

    final int getCurrentWindowStatckIndex() {
        return getStackIndex(this.mCurrentStack);
    }

    /**
     * A view can have only one parent, so it is detached from any earlier parent before being
     * added at index 0, behind every layer.
     */
    final void attachWallpaper(View view) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0, this.mMatchParentLP);
            this.mWallpaper = view;
        }
    }

    final void invalidateWallpaper() {
        if (this.mWallpaper != null) {
            this.mWallpaper.invalidate();
        }
    }

    final void detachWallpaper() {
        if (this.mWallpaper != null) {
            // The view is removed only if this view is still its parent; the reference is dropped
            // either way.
            if (!(this.mWallpaper.getParent() == null || this.mWallpaper.getParent() != this)) {
                removeView(this.mWallpaper);
            }
            this.mWallpaper = null;
        }
    }

    /**
     * Skips setVisibility when the value is unchanged.
     */
    private void setWallpaperVisibility(int i) {
        if (this.mWallpaper != null && this.mWallpaper.getVisibility() != i) {
            this.mWallpaper.setVisibility(i);
        }
    }

    /**
     * While display is blocked, the request is only recorded for setBlockWallpaperDisplay(false)
     * to apply.
     */
    final void hideWallpaper() {
        if (this.mBlockWallpaperDisplay) {
            this.mLastRequestedWallpaperVisibility = 4;
        } else {
            setWallpaperVisibility(4);
        }
    }

    final void showWallpaper() {
        if (this.mBlockWallpaperDisplay) {
            this.mLastRequestedWallpaperVisibility = 0;
        } else {
            setWallpaperVisibility(0);
        }
    }

    final void showWindowLayer() {
        this.mWindowLayer.setVisibility(View.VISIBLE);
    }

    final void hideWindowLayer() {
        // GONE, unlike INVISIBLE, also takes the layer out of measure and layout.
        this.mWindowLayer.setVisibility(View.GONE);
    }

    /**
     * Detaches the view from any earlier parent, then appends it, so it ends up last among the
     * extended layer's children and draws on top of them.
     */
    final void addExtLayerContent(View view) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            this.mExtendedLayer.addView(view);
        }
    }

    final void addExtLayerContent(View view, int i) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            this.mExtendedLayer.addView(view, i);
        }
    }

    /**
     * Removes the view only while the extended layer is its parent; otherwise nothing happens.
     */
    final void removeExtLayerContent(View view) {
        if (view != null && view.getParent() != null && view.getParent() == this.mExtendedLayer) {
            this.mExtendedLayer.removeView(view);
        }
    }

    /**
     * Appended after existing children, so the layer draws above the window and extended layers
     * and any wallpaper.
     */
    final void addLayer(View view) {
        addView(view, this.mMatchParentLP);
    }

    final void removeLayer(View view) {
        removeView(view);
    }

    // Key events go to the extended layer first, then the panel layer, then the top window.
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean handled = false;
        int i = 0;
        while (i < this.mExtendedLayer.getChildCount()) {
            // The || short-circuits, so once a child handles the event, later children are skipped
            // even though the loop keeps running; children are visited from index 0, the
            // bottom-most, upward.
            handled = handled || this.mExtendedLayer.getChildAt(i).dispatchKeyEvent(keyEvent);
            i++;
        }
        if (handled) {
            return true;
        }
        if (this.mPanelLayer != null) {
            int panelIndex = 0;
            while (panelIndex < this.mPanelLayer.getChildCount()) {
                handled = handled || this.mPanelLayer.getChildAt(panelIndex).dispatchKeyEvent(keyEvent);
                panelIndex++;
            }
            if (handled) {
                return true;
            }
        }
        // Without a top window, FrameLayout's default dispatch to the focused child is used.
        if (this.mCurrentStack == null || this.mCurrentStack.getStackTopWindow() == null) {
            return super.dispatchKeyEvent(keyEvent);
        }
        return this.mCurrentStack.getStackTopWindow().dispatchKeyEvent(keyEvent);
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void updatePanelLayerChildLayout() {
        if (this.mPanelLayer != null) {
            this.mPanelLayer.updateChildLayout();
        }
    }

    static class ExtendedLayer extends FrameLayout {
        public ExtendedLayer(Context context) {
            super(context);
        }
    }

    static class WindowLayer extends FrameLayout {
        /**
         * When true, children are not drawn, but View.draw still draws the layer's own background.
         */
        private boolean mBlockDispatchDraw;
        private OnTouchEventInterceptor mTouchInterceptor;

        public WindowLayer(Context context) {
            super(context);
        }

        public void setBlockDispatchDraw(boolean z) {
            // Invalidates only on a change, so the next frame reflects the new setting.
            if (this.mBlockDispatchDraw != z) {
                this.mBlockDispatchDraw = z;
                invalidate();
            }
        }

        public void setOnTouchEventInterceptor(OnTouchEventInterceptor onTouchEventInterceptor) {
            this.mTouchInterceptor = onTouchEventInterceptor;
        }

        protected void dispatchDraw(Canvas canvas) {
            if (!this.mBlockDispatchDraw) {
                super.dispatchDraw(canvas);
            }
        }

        public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
            // The interceptor is asked first; returning true takes the gesture from the stacks,
            // otherwise FrameLayout's default decides.
            if (this.mTouchInterceptor == null || !this.mTouchInterceptor.onInterceptTouchEvent(motionEvent)) {
                return super.onInterceptTouchEvent(motionEvent);
            }
            return true;
        }

        public boolean onTouchEvent(MotionEvent motionEvent) {
            if (this.mTouchInterceptor == null || !this.mTouchInterceptor.onTouchEvent(motionEvent)) {
                return super.onTouchEvent(motionEvent);
            }
            return true;
        }
    }

    /**
     * If a layout is already pending here, it only makes sure the parent has one pending too.
     * Otherwise forceLayout marks this view for the next layout pass without calling requestLayout
     * up the tree.
     */
    final void blockRequestLayoutTemporary() {
        if (isLayoutRequested()) {
            ViewParent parent = getParent();
            if (parent != null && !parent.isLayoutRequested()) {
                parent.requestLayout();
                return;
            }
            return;
        }
        forceLayout();
    }

    public final void requestLayout() {
        super.requestLayout();
    }

    final void setBlockWindowLayerDispatchDraw(boolean z) {
        this.mWindowLayer.setBlockDispatchDraw(z);
    }

    /**
     * Blocking saves the wallpaper's current visibility and hides it; unblocking applies the saved
     * value. Example: visible wallpaper, block (saves 0, hides), hideWallpaper (records 4),
     * unblock (applies 4), and the wallpaper stays hidden. With no wallpaper, the saved value
     * resets to 0.
     */
    final void setBlockWallpaperDisplay(boolean z) {
        if (this.mBlockWallpaperDisplay != z) {
            this.mBlockWallpaperDisplay = z;
            if (this.mWallpaper != null) {
                if (z) {
                    this.mLastRequestedWallpaperVisibility = this.mWallpaper.getVisibility();
                    setWallpaperVisibility(4);
                    return;
                }
                setWallpaperVisibility(this.mLastRequestedWallpaperVisibility);
                return;
            }
            this.mLastRequestedWallpaperVisibility = 0;
        }
    }

    final void setOnTouchEventInterceptor(OnTouchEventInterceptor onTouchEventInterceptor) {
        this.mWindowLayer.setOnTouchEventInterceptor(onTouchEventInterceptor);
    }

    private void onThemeChange() {
        // The background color comes from the "wallpaper_color" resource and shows through
        // wherever the wallpaper and layers leave gaps.
        setBackgroundColor(ResourceUtil.getColor("wallpaper_color"));
    }
}
