/*
 * Keeps position, rotation and scale in fields and copies them to the wrapped view's translation,
 * rotation and scale in update. translate and applyRotateScale call update at once, while layoutIn
 * only sets the fields and waits for update or attachTo to apply them. hitTest undoes the rotation
 * and scale around the centre, so a touch can be compared against the plain rectangle. The
 * editing, moving and restricted flags are only recorded here.
 */
package com.uc.aloha.view.edit.sticker;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageTarget;
import com.uc.aloha.params.ParamKeys;

/**
 * One sticker on the sticker panel: a view moved, turned and scaled over the video, shown only
 * within its time range. zOrder is its place in the panel's stack (0 on top).
 */
public class StickerView implements MessageTarget {
    public int zOrder;
    private final View view;
    /**
     * Top-left offset in panel coordinates, applied as the view's translation.
     */
    private float x;
    private float y;
    private float rotation;
    /**
     * Scale factor, kept within 0.2 to 5 by applyRotateScale.
     */
    private float scale = 1f;
    private long rangeStartMs;
    private long rangeEndMs;
    private boolean editing;
    private boolean moving;
    private boolean restricted;

    public StickerView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setRange(long startMs, long endMs) {
        rangeStartMs = startMs;
        rangeEndMs = endMs;
    }

    public long getRangeStartMs() {
        return rangeStartMs;
    }

    public long getRangeEndMs() {
        return rangeEndMs;
    }

    public void setInRange(boolean inRange) {
        view.setVisibility(inRange ? View.VISIBLE : View.INVISIBLE);
    }

    /** Centres the sticker in the panel's area. */
    public void layoutIn(Rect area) {
        // Size comes from the layout params rather than the measured size, so this works before
        // layout. MATCH_PARENT and WRAP_CONTENT are negative and count as 0.
        int w = Math.max(view.getLayoutParams() == null ? 0 : view.getLayoutParams().width, 0);
        int h = Math.max(view.getLayoutParams() == null ? 0 : view.getLayoutParams().height, 0);
        // For example, a 200 by 100 sticker in an area from (0,0) to (1080,1920), centred at
        // (540,960), is placed at (440,910).
        x = area.centerX() - w / 2f;
        y = area.centerY() - h / 2f;
    }

    public void attachTo(ViewGroup panel) {
        // Adding only when the view has no parent lets attachTo run again without addView throwing
        // over an existing parent.
        if (view.getParent() == null) {
            panel.addView(view);
        }
        update();
    }

    public void remove() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void translate(float dx, float dy) {
        x += dx;
        y += dy;
        update();
    }

    public void beginRotateScale(float rotation, float scale) {
        // Behaves exactly like applyRotateScale, so the first change of a gesture is applied too.
        applyRotateScale(rotation, scale);
    }

    /** Turns by rotation degrees and scales by the factor, from the current state. */
    public void applyRotateScale(float rotation, float scale) {
        this.rotation += rotation;
        // The factor multiplies the current scale before clamping. For example, a scale of 4
        // multiplied by 2 gives 8, which is clamped to 5.
        this.scale = Math.max(0.2f, Math.min(5f, this.scale * scale));
        update();
    }

    /** Each change is applied as it comes, so the end has nothing left to apply. */
    public void endRotateScale() {
    }

    public void update() {
        view.setTranslationX(x);
        view.setTranslationY(y);
        view.setRotation(rotation);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /** Whether the point (in panel coordinates) falls on the turned and scaled sticker. */
    public boolean hitTest(float px, float py) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        float cx = x + view.getWidth() / 2f;
        float cy = y + view.getHeight() / 2f;
        Matrix inverse = new Matrix();
        // The view's default pivot is its centre, which is the point used here. Rotating back by
        // the angle and dividing out the scale maps the touch into the sticker's unturned frame.
        // The width and height come from the laid-out view.
        inverse.setRotate(-rotation, cx, cy);
        inverse.postScale(1f / scale, 1f / scale, cx, cy);
        float[] p = {px, py};
        inverse.mapPoints(p);
        return p[0] >= x && p[0] <= x + view.getWidth() && p[1] >= y && p[1] <= y + view.getHeight();
    }

    public void select() {
        view.setSelected(true);
        // Bringing the view to the front of its parent makes the selected sticker draw above the
        // others.
        view.bringToFront();
    }

    public void deselect() {
        view.setSelected(false);
    }

    public void releaseFocus() {
        deselect();
        editing = false;
    }

    public void clearFocus() {
        releaseFocus();
    }

    public void beginEdit() {
        editing = true;
    }

    public void endEdit() {
        editing = false;
    }

    public void startMove() {
        moving = true;
    }

    public void endMove() {
        moving = false;
    }

    /** Message 61: the panel's edit mode (KEY_FLAG true when restricted). */
    @Override
    public boolean dispatchMessage(int type, Params args, Params result) {
        // Other messages, and a KEY_FLAG that is missing or not a Boolean, go unanswered and
        // change nothing.
        if (type == 61 && args != null && args.get(ParamKeys.KEY_FLAG, false) instanceof Boolean) {
            restricted = (Boolean) args.get(ParamKeys.KEY_FLAG, false);
            return true;
        }
        return false;
    }

    public boolean isRestricted() {
        return restricted;
    }
}
