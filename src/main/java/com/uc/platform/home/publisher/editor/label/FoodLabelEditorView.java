/*
 * Draggable label overlay for the publisher editor. setFoodLabelData keeps a FoodLabelData,
 * redraws the dots, text and like icon, and positions the view inside containerRect through
 * FrameLayout.LayoutParams margins taken from the stored fractions, or centers it after layout
 * when none are stored. onTouchEvent moves the view with the finger. On release it either removes
 * the view once it reaches dragDeleteRect, or pulls it back inside dragBounds and writes side, x
 * and y into the same FoodLabelData before reporting it through the FoodLabelListener. The caller
 * fills the three RectF fields and sets an Integer tag holding the label's index.
 */
package com.uc.platform.home.publisher.editor.label;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.utils.DeviceUtils;
import com.uc.platform.home.publisher.widget.FakeBoldTextView;

public class FoodLabelEditorView extends ConstraintLayout {

    private ImageView leftDot;
    private FakeBoldTextView textView;
    private ImageView likeIcon;
    private ImageView rightDot;

    /**
     * The area a label is placed in. Its left and top offset the margins, and its width and height
     * divide pixel offsets into the stored fractions, so it needs a non-zero size before a label
     * is placed or dropped.
     */
    public final RectF containerRect = new RectF();
    /**
     * Reference edges used on drop: the distance from one of its edges to the view's global
     * visible rect, divided by the container size, becomes the stored fraction.
     */
    public final RectF labelRect = new RectF();
    /**
     * Compared with the view's global visible rect on release; crossing one of its edges makes the
     * view slide back and fixes the stored fraction at that edge.
     */
    public final RectF dragBounds = new RectF();

    /**
     * Once the view's visible bottom passes the top of this rect, releasing deletes the label.
     */
    private Rect dragDeleteRect;

    /**
     * Raw screen coordinates of the previous event. Raw values are used because the view moves
     * under the finger, so coordinates local to it would shift with every step.
     */
    private float mLastTouchY;
    private float mLastTouchX;

    /**
     * Makes onPreviewTap fire only once per drag; it is cleared on release.
     */
    private boolean dragging;
    private boolean inDeleteZone;

    private FoodLabelListener labelListener;

    /**
     * Shared with the caller rather than copied, so a drop changes side, x and y on the caller's
     * own object.
     */
    private FoodLabelData labelData;

    private AnimatorSet moveAnimator;

    public FoodLabelEditorView(@NonNull Context context) {
        this(context, null);
    }

    public FoodLabelEditorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FoodLabelEditorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        LayoutInflater.from(getContext())
                .inflate(R.layout.publisher_editor_food_label_view_layout, this);
        // Animates the dots and like icon appearing or vanishing when refreshViews toggles them,
        // while the parent hierarchy is left out of the animation.
        setLayoutTransition(new LayoutTransition());
        getLayoutTransition().setAnimateParentHierarchy(false);
        leftDot = findViewById(R.id.iv_publisher_editor_food_label_left_dot);
        textView = findViewById(R.id.tv_publisher_editor_food_label);
        likeIcon = findViewById(R.id.iv_publisher_editor_like_label);
        rightDot = findViewById(R.id.iv_publisher_editor_food_label_right_dot);
    }

    /**
     * Only the dot on the anchored side shows: the left dot for side 0, the right dot for any
     * other side.
     */
    final void refreshViews() {
        if (labelData == null) {
            return;
        }
        leftDot.setVisibility(labelData.side == 0 ? VISIBLE : GONE);
        textView.setText(labelData.desc);
        likeIcon.setVisibility(labelData.likeFlag == 1 ? VISIBLE : GONE);
        rightDot.setVisibility(labelData.side == 0 ? GONE : VISIBLE);
    }

    /**
     * The margins center the view in containerRect, and x and y store the matching fractions.
     * Example: a container at left 0 and 1000 wide with a 200-wide view gives a left margin of 400
     * and x = 800 / 2000 = 0.4, which setFoodLabelData turns back into 0.4 × 1000 = 400.
     */
    private void placeAtCenter() {
        int w = getWidth(), h = getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START;
        layoutParams.leftMargin = (int) (containerRect.left + (containerRect.width() - w) / 2f);
        layoutParams.topMargin = (int) (containerRect.top + (containerRect.height() - h) / 2f);
        setLayoutParams(layoutParams);
        labelData.x = String.valueOf((containerRect.width() - w) / (containerRect.width() * 2f));
        labelData.y = String.valueOf((containerRect.height() - h) / (containerRect.height() * 2f));
        setVisibility(VISIBLE);
        notifyLabelChanged();
    }

    /**
     * The view's tag must hold the label's Integer index, which is sent along with the data.
     */
    private void notifyLabelChanged() {
        if (labelListener != null) {
            labelListener.onLabelTouch(labelData, (Integer) getTag());
        }
    }

    public void setFoodLabelData(@NonNull FoodLabelData labelData) {
        this.labelData = labelData;
        refreshViews();
        if (this.labelData == null || containerRect == null) {
            return;
        }
        // Both fractions must parse as numbers, because Float.parseFloat throws on anything else.
        // Side 0 uses START gravity and a left margin of x times the width. Other sides use END
        // gravity and a right margin from (1 - x); for example left 0, width 1000 and x 0.8 give a
        // right margin of 200.
        if (!TextUtils.isEmpty(this.labelData.x) && !TextUtils.isEmpty(this.labelData.y)) {
            int side = this.labelData.side;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (side == 0) {
                layoutParams.gravity = Gravity.START;
                layoutParams.leftMargin = (int) (containerRect.left
                        + Float.parseFloat(this.labelData.x) * containerRect.width());
            } else {
                layoutParams.gravity = Gravity.END;
                layoutParams.rightMargin = (int) (containerRect.left
                        + (1 - Float.parseFloat(this.labelData.x)) * containerRect.width());
            }
            layoutParams.topMargin = (int) (containerRect.top
                    + Float.parseFloat(this.labelData.y) * containerRect.height());
            setLayoutParams(layoutParams);
            setVisibility(VISIBLE);
            notifyLabelChanged();
        } else {
            // no stored position yet: center once the size is known
            post(this::placeAtCenter);
        }
    }

    public void setDragDeleteRect(@NonNull Rect dragDeleteRect) {
        this.dragDeleteRect = dragDeleteRect;
    }

    public void setFoodLabelListener(@NonNull FoodLabelListener labelListener) {
        this.labelListener = labelListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastTouchX = ev.getRawX();
                mLastTouchY = ev.getRawY();
                if (getParent() != null) {
                    // Keeps the parent from intercepting the rest of the gesture, so the moves and
                    // the release reach this view.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getRawX() - mLastTouchX, dy = ev.getRawY() - mLastTouchY;
                // The view follows the finger by adding the raw delta to its X and Y; a move with
                // no delta changes nothing.
                if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                    setX(getX() + dx);
                    setY(getY() + dy);
                    if (!dragging) {
                        dragging = true;
                        if (labelListener != null) {
                            labelListener.onPreviewTap();
                        }
                    }
                    // A null delete rect turns the zone off. The outcome is decided on release by
                    // repeating this test against the view's final rect.
                    if (dragDeleteRect != null) {
                        Rect rect = new Rect();
                        getGlobalVisibleRect(rect);
                        if (rect.bottom > dragDeleteRect.top) {
                            if (!inDeleteZone) {
                                inDeleteZone = true;
                            }
                        } else if (inDeleteZone) {
                            inDeleteZone = false;
                        }
                    }
                }
                // Updated after every move so each delta is measured from the previous event, not
                // from the down point.
                mLastTouchX = ev.getRawX();
                mLastTouchY = ev.getRawY();
                break;
            }

            case MotionEvent.ACTION_UP: {
                dragging = false;

                if (getParent() != null) {
                    Rect rect = new Rect();
                    getGlobalVisibleRect(rect);
                    // The label is kept unless its visible bottom reached into the delete rect;
                    // with no delete rect, every release keeps it.
                    if (dragDeleteRect == null || rect.bottom <= dragDeleteRect.top) {
                        float tx = getX(), ty = getY();
                        // Crossing the left bound snaps the view to it and anchors the label left.
                        // Crossing the right bound snaps its right edge there and anchors it
                        // right. Otherwise side stays as it was, and x records the left edge for
                        // side 0 or the right edge otherwise; for example width 1000,
                        // labelRect.right 1000 and a right edge at 900 store x = 1 - 100 / 1000 =
                        // 0.9.
                        if (rect.left < dragBounds.left) {
                            tx = dragBounds.left;
                            labelData.side = 0;
                            labelData.x = String.valueOf((dragBounds.left - labelRect.left) / containerRect.width());
                        } else if (rect.right > dragBounds.right) {
                            tx = dragBounds.right - getWidth();
                            labelData.side = 1;
                            labelData.x = String.valueOf(1 - (labelRect.right - dragBounds.right) / containerRect.width());
                        } else if (labelData.side == 0) {
                            labelData.x = String.valueOf((rect.left - labelRect.left) / containerRect.width());
                        } else {
                            labelData.x = String.valueOf(1 - (labelRect.right - rect.right) / containerRect.width());
                        }
                        // A top above the bound pulls the view down. When its on-screen top is at
                        // or above zero, the shift is the visible-rect gap minus the status bar
                        // height; otherwise the on-screen top moves to dragBounds.top.
                        if (rect.top < dragBounds.top) {
                            int[] location = new int[2];
                            getLocationOnScreen(location);
                            if (location[1] <= 0) {
                                ty = ty + (dragBounds.top - rect.top) - DeviceUtils.getStatusBarHeight();
                            } else {
                                ty += dragBounds.top - location[1];
                            }
                            labelData.y = String.valueOf((dragBounds.top - labelRect.top) / containerRect.height());
                        } else if (rect.bottom > dragBounds.bottom) {
                            ty -= rect.bottom - dragBounds.bottom;
                            labelData.y = String.valueOf(
                                    (containerRect.height() - getHeight() - (labelRect.bottom - dragBounds.bottom))
                                            / containerRect.height());
                        } else {
                            labelData.y = String.valueOf((rect.top - labelRect.top) / containerRect.height());
                        }
                        // Slides only when a bound was crossed, running the X and Y animators
                        // together for 300 ms.
                        if (tx != getX() || ty != getY()) {
                            if (moveAnimator == null) {
                                moveAnimator = new AnimatorSet();
                            }
                            float fx = getX(), fy = getY();
                            // Cancelling first stops a previous slide from running against the new
                            // targets, and a fresh set holds only this slide's animators.
                            moveAnimator.cancel();
                            moveAnimator = new AnimatorSet();
                            moveAnimator.play(ObjectAnimator.ofFloat(this, View.X, fx, tx))
                                    .with(ObjectAnimator.ofFloat(this, View.Y, fy, ty));
                            moveAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // Redraws after the slide, so a flipped side swaps the dots
                                    // once the view has arrived.
                                    refreshViews();
                                }
                            });
                            moveAnimator.setDuration(300);
                            moveAnimator.start();
                        }
                        // Reported on every kept drop, whether or not the view slides.
                        notifyLabelChanged();
                    } else {
                        ((ViewGroup) getParent()).removeView(this);
                        // The tag must hold a non-null Integer, or the unboxing cast throws.
                        int index = (int) getTag();
                        if (labelListener != null) {
                            labelListener.onItemDeleted(index);
                        }
                    }
                }

                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
        }
        // Every event is consumed, so the later moves and the release keep arriving here.
        return true;
    }
}
