/*
 * Draggable label widget laid out as a row: text bubble, connector, pulsing focus dot, connector
 * and a second bubble, with only one bubble side shown at a time according to showLeft. In EDIT
 * mode, touches move the view by translation and lift it to the top of its parent on press. Drag,
 * delete-hover and removal are reported through DragListener. On release the view is removed,
 * animated back, or clamped or flipped to stay inside the parent. A tap without a drag is sent as
 * a message to uiObserver. The dot pulses in a self-restarting animation that is cancelled on
 * detach.
 */
package com.uc.aloha.view.edit.label;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.uc.aloha.R;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.util.DisplayUtil;
import com.uc.aloha.model.FocusPoint;

/**
 * 布局文本的容器
 */
public final class ALHLabelTextView extends LinearLayout implements View.OnClickListener, MessageListener {

    /**
     * PREVIEW makes onTouchEvent consume touches without acting and makes onClick do nothing.
     * EDIT, set by the constructor, allows dragging and side toggling.
     */
    public enum LABELMODE {
        // 预览标签内容
        PREVIEW,
        // 标签可以移动位置
        EDIT,
    }

    public FocusView focusView;
    private LabelText leftLabel;
    private LabelText rightLabel;
    private View leftLine;
    private View rightLine;

    /**
     * True when the left bubble (text to the left of the dot) is shown; the right bubble and its
     * connector are hidden then.
     */
    public boolean showLeft = true;
    private MessageListener uiObserver;
    private Context mContext;

    private DragListener dragListener;
    /**
     * Set while a second finger is down. Moves are not applied during that time, and lastX/lastY
     * keep the last single-finger point.
     */
    private boolean touchLocked = false;
    /**
     * Stays true from ACTION_DOWN until a move arrives more than 100 ms after the press. If it is
     * still true at ACTION_UP, the gesture counts as a tap.
     */
    private boolean clickPending = false;
    /**
     * Last raw screen coordinates of the touch, used both for move deltas and for the delete-area
     * hit test.
     */
    private float lastX;
    private float lastY;
    /**
     * Translation captured at ACTION_DOWN, which is the target animateBack returns to.
     */
    private float downTranslationX;
    private float downTranslationY;
    private ValueAnimator scaleAnimator;
    private ValueAnimator alphaAnimator;
    private ValueAnimator returnAnimator;
    private AnimatorSet mAnimatorSet;
    private View deleteView;
    private boolean mDragging = false;
    private boolean overDelete = false;
    private long pressTime;

    private LABELMODE mode;

    /**
     * uiObserver starts null and stays null until setUiObserver is called, so handleMessage
     * returns false until then.
     */
    private ALHLabelTextView( Context context, MessageListener callback ) {
        super(context);
        this.mContext = context;
        uiObserver = null;
        setOrientation(LinearLayout.HORIZONTAL);

        leftLabel = new LabelText(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        leftLabel.setBackground(DisplayUtil.getDrawable(R.drawable.label_bg_rotation));
        leftLabel.setPadding(DisplayUtil.dpToPx(7), 0, DisplayUtil.dpToPx(5), 0);
        addView(leftLabel, params);

        // The connectors are 5dp by 1dp and are only ever INVISIBLE or GONE here, so they reserve
        // spacing next to the dot without being drawn.
        leftLine = new View(mContext);
        leftLine.setBackground(DisplayUtil.getDrawable(R.color.default_white));
        params = new LayoutParams(DisplayUtil.dpToPx(5), DisplayUtil.dpToPx(1));
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(leftLine, params);
        leftLine.setVisibility(INVISIBLE);

        focusView = new FocusView(mContext);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(focusView, params);

        rightLine = new View(mContext);
        rightLine.setBackground(DisplayUtil.getDrawable(R.color.default_white));
        params = new LayoutParams(DisplayUtil.dpToPx(5), DisplayUtil.dpToPx(1));
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(rightLine, params);
        rightLine.setVisibility(INVISIBLE);

        rightLabel = new LabelText(mContext);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        rightLabel.setBackground(DisplayUtil.getDrawable(R.drawable.label_img));
        addView(rightLabel, params);

        rightLine.setOnClickListener(this);
        leftLine.setOnClickListener(this);
        focusView.setOnClickListener(this);

        // showLeft starts true, so this hides the right bubble and its connector, while the left
        // bubble stays visible next to its invisible connector.
        mode = LABELMODE.EDIT;
        updateRightVisibility();

        startPulseAnimation();
    }

    public final void setLabelMode(ALHLabelTextView.LABELMODE mode) {
        this.mode = mode;
    }

    @Override
    public final boolean handleMessage( int msgType, Params msg, Params ret ) {
        if (null != this.uiObserver) {
            return this.uiObserver.handleMessage(msgType, msg, ret);
        }
        return false;
    }

    public ALHLabelTextView( Context context ) {
        this(context, null);
    }

    public final void setUiObserver( MessageListener uiObserver ) {
        this.uiObserver = uiObserver;
    }

    /**
     * Returns the centre of the focus dot in the parent's coordinates. getX includes this view's
     * translation, and focusView.getX is relative to this row. For example, getX 100, dot at x 40
     * and 21 wide gives mX = 100 + 40 + 10 = 150, because the width is halved with integer
     * division.
     */
    public final FocusPoint getFocusPoint() {
        FocusPoint focusPoint = new FocusPoint();
        focusPoint.mX = getX() + focusView.getX() + focusView.getWidth() / 2;
        focusPoint.mY = getY() + focusView.getY() + focusView.getHeight() / 2;
        return focusPoint;
    }

    /**
     * Both bubbles get the same text, so toggling sides keeps it.
     */
    public final void setText( String text ) {
        rightLabel.setText(text);
        leftLabel.setText(text);
    }

    // 获取当前标签的内容
    public final String getCurrentContent() {
        // Reads the right bubble regardless of which side is shown.
        return rightLabel.getText();
    }

    // 切换标签方向
    public final void toggleSide() {
        // Flips the side, then shifts the translation by the current width minus the dot width,
        // which is how far the dot moves between the two ends of the row; moveTo then clamps the
        // result to the parent. getWidth is read before the flipped row has been laid out again,
        // so it is the width from before the flip.
        showLeft = !showLeft;
        refresh();
        if (showLeft) {
            leftLabel.setText(rightLabel.getText());
            moveTo(getTranslationX() - getWidth() + focusView.getWidth(), getTranslationY());
        } else {
            rightLabel.setText(leftLabel.getText());
            moveTo(getTranslationX() + getWidth() - focusView.getWidth(), getTranslationY());
        }
    }

    public final void setDeleteView( View deleteView ) {
        this.deleteView = deleteView;
    }

    /**
     * Restarts the dot pulse as two stages in sequence. First the pulse view scales from 0.6 to 1
     * and back; then the ripple grows from 0.3 to 1 while the dark overlay fades from 0.35 to 0.
     * The set's listener restarts the set whenever it ends without being cancelled, so the pulse
     * loops until cancelAnimations runs.
     */
    private void startPulseAnimation() {
        cancelAnimations();
        scaleAnimator = ValueAnimator.ofFloat(0.6f, 1f);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.setDuration(250);
        scaleAnimator.setRepeatCount(1);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                focusView.pulseView.setScaleX(value);
                focusView.pulseView.setScaleY(value);
            }
        });

        alphaAnimator = ValueAnimator.ofFloat(0.3f, 1f);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setDuration(600);
        alphaAnimator.setRepeatCount(1);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                focusView.rippleView.setScaleX(value);
                focusView.rippleView.setScaleY(value);
                // The overlay alpha is half of what remains of the ripple scale: value 0.3 gives
                // 0.35, and value 1 gives 0.
                focusView.setBlackAlpha((1 - value) / 2);
            }
        });

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playSequentially(scaleAnimator, alphaAnimator);
        // AnimatorSet.setDuration applies 500 ms to each child animator, replacing the 250 ms and
        // 600 ms set on them.
        mAnimatorSet.setDuration(500);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            // Reset on every start. A cancel is followed by an end callback, and this flag stops
            // that end from restarting the loop.
            private boolean mCanceled;

            @Override
            public void onAnimationEnd( Animator animation ) {
                if (!mCanceled) {
                    animation.start();
                }
            }

            @Override
            public void onAnimationStart( Animator animation ) {
                mCanceled = false;
            }

            @Override
            public void onAnimationCancel( Animator animation ) {
                mCanceled = true;
            }
        });
        mAnimatorSet.start();
    }

    public final void refresh() {
        updateRightVisibility();
        updateLeftVisibility();
    }

    private void updateLeftVisibility() {
        leftLabel.setVisibility(showLeft ? VISIBLE : GONE);
        leftLine.setVisibility(showLeft ? INVISIBLE : GONE);
    }

    private void updateRightVisibility() {
        rightLabel.setVisibility(showLeft ? GONE : VISIBLE);
        rightLine.setVisibility(showLeft ? GONE : INVISIBLE);
    }

    /**
     * Sets the translation clamped so the view stays fully inside its parent. With a parent 1000
     * wide and a view 300 wide, x = 800 becomes 700 and x = -20 becomes 0. The parent must be a
     * View.
     */
    private void moveTo( float x, float y ) {
        final int parentWidth = ((View) getParent()).getWidth();
        final int parentHeight = ((View) getParent()).getHeight();
        if (x < 0) {
            setTranslationX(0);
        } else if (x > parentWidth - getWidth()) {
            setTranslationX(parentWidth - getWidth());
        } else {
            setTranslationX(x);
        }
        if (y <= 0) {
            setTranslationY(0);
        } else if (y >= parentHeight - getHeight()) {
            setTranslationY(parentHeight - getHeight());
        } else {
            setTranslationY(y);
        }
    }

    @Override
    public final boolean onTouchEvent( MotionEvent evt ) {
        // Returning true even in PREVIEW consumes the gesture so it does not reach views
        // underneath.
        if (mode == LABELMODE.PREVIEW) return true;
        int action = evt.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                float rawX = evt.getRawX();
                float rawY = evt.getRawY();
                // Stops the parent from intercepting the gesture while this view handles it;
                // ACTION_UP releases this again.
                getParent().requestDisallowInterceptTouchEvent(true);
                mDragging = false;
                overDelete = false;
                touchLocked = false;
                lastX = rawX;
                lastY = rawY;
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                ViewParent parent = getParent();
                if (null != parent && parent instanceof ViewGroup) {
                    ViewGroup parentView = (ViewGroup) parent;
                    int childCount = parentView.getChildCount();
                    if (childCount > 1) {
                        // If this label is not already the last child (drawn on top), it is
                        // re-added at the end so it draws above the others.
                        if (parentView.indexOfChild(this) != childCount - 1) {
                            // Removing the view detaches it, and onDetachedFromWindow then cancels
                            // the pulse, which is why the pulse is restarted after re-adding.
                            parentView.removeView(this);
                            if (null != dragListener) {
                                dragListener.onMoveToTop(this);
                            }
                            parentView.addView(this);
                            startPulseAnimation();
                        }
                    }
                }
                clickPending = true;
                break;
            case MotionEvent.ACTION_MOVE:
                long now = System.currentTimeMillis();
                // Moves within 100 ms of the press are ignored and keep the tap alive. A move at
                // 80 ms is dropped; one at 150 ms starts the drag and cancels the tap.
                if (now - pressTime <= 100) {
                    return true;
                }
                clickPending = false;
                float newRawY = evt.getRawY();
                float newRawX = evt.getRawX();
                if (!mDragging) {
                    mDragging = true;
                    if (null != dragListener) {
                        dragListener.onDragStart();
                    }
                }
                // Hover is tested against the previous touch point, because lastX/lastY are
                // updated below. The listener hears only changes of state, not every move.
                if (isOverDelete()) {
                    if (!overDelete) {
                        if (null != dragListener) {
                            dragListener.onDeleteHover(true);
                        }
                        overDelete = true;
                    }
                } else {
                    if (overDelete) {
                        if (null != dragListener) {
                            dragListener.onDeleteHover(false);
                        }
                        overDelete = false;
                    }
                }
                // Translation grows by the raw-coordinate delta since the last applied move. Raw
                // coordinates are used because the view's own coordinates shift as it moves.
                // Nothing is clamped during the drag.
                if (!touchLocked) {
                    float distanceY = newRawY - lastY;
                    float distanceX = newRawX - lastX;
                    float resultX = getTranslationX() + distanceX;
                    float resultY = getTranslationY() + distanceY;

                    setTranslationX(resultX);
                    setTranslationY(resultY);
                    lastY = newRawY;
                    lastX = newRawX;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger freezes movement until it lifts.
                touchLocked = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                touchLocked = false;
                break;

            case MotionEvent.ACTION_UP:
                touchLocked = false;
                mDragging = false;
                overDelete = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                // When released over the delete view, the label is removed from its parent and
                // reported through onRemoved.
                if (isOverDelete()) {
                    ViewParent p = getParent();
                    if (null != p && p instanceof ViewGroup) {
                        ((ViewGroup) p).removeView(this);
                        if (null != dragListener) {
                            dragListener.onRemoved(this);
                        }
                    }
                } else {
                    float x = getTranslationX();
                    float y = getTranslationY();
                    int parentWidth = ((View) getParent()).getWidth();
                    int parentHeight = ((View) getParent()).getHeight();
                    // Acts only when the view is not fully inside the parent. Far outside, it
                    // animates back to the press position; partly outside, it snaps to the edge or
                    // flips via toggleSide when the shown bubble is the one hanging over that
                    // edge. With parent 1000 and view 300 and the right bubble shown, x = -50
                    // snaps to 0 and x = -400 animates back.
                    if (!(x >= 0 && (parentWidth - getWidth()) >= x && y >= 0 && (parentHeight - getHeight()) >= y)) {
                        if ((getWidth() + x) < 0) {
                            animateBack();
                        } else if ((getWidth() + parentWidth) < x) {
                            animateBack();
                        } else if ((getHeight() + y) < 0) {
                            animateBack();
                        } else if ((getHeight() + parentHeight) < y) {
                            animateBack();
                        } else {
                            if (x < 0) {
                                if (!showLeft) {
                                    setTranslationX(0);
                                } else {
                                    toggleSide();
                                }
                            } else if (x > parentWidth - getWidth()) {
                                if (showLeft) {
                                    setTranslationX(parentWidth - getWidth());
                                } else {
                                    toggleSide();
                                }
                            }
                            // Vertical overflow is only clamped, never flipped.
                            if (y < 0) {
                                setTranslationY(0);
                            } else if (y >= parentHeight - getHeight()) {
                                setTranslationY(parentHeight - getHeight());
                            }
                        }
                    }
                }
                // onDragEnd fires on every ACTION_UP, including taps and removals.
                if (null != dragListener) {
                    dragListener.onDragEnd();
                }
                // A press with no applied move is passed to uiObserver through handleMessage, with
                // this view stored under KEY_LABEL_VIEW.
                if (clickPending) {
                    clickPending = false;
                    Params msg = Params.obtain();
                    msg.put(ParamKeys.KEY_LABEL_VIEW, this);
                    this.handleMessage(135, msg, null);
                }
                break;
            default:
                break;
        }
        return true;
    }

    // 从当前位置动画回到按下时的位置
    private void animateBack() {
        // Animates the translation from the release position back to the press position over 400
        // ms, cancelling any running return first so two animators do not both write the
        // translation. For example, pressing at 100 and releasing at -500 gives 100 + (-500 - 100)
        // * 0.5 = -200 at animated value 0.5.
        if (null != returnAnimator && returnAnimator.isRunning()) {
            returnAnimator.cancel();
        }
        returnAnimator = ValueAnimator.ofFloat(1.0f, 0);
        returnAnimator.setDuration(400);
        final float originX = getTranslationX();
        final float originY = getTranslationY();
        returnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate( ValueAnimator animation ) {
                float value = (Float) animation.getAnimatedValue();
                setTranslationX(downTranslationX + (originX - downTranslationX) * value);
                setTranslationY(downTranslationY + (originY - downTranslationY) * value);
            }
        });
        returnAnimator.start();
    }

    /**
     * Hit-tests the last raw touch point against the delete view's on-screen rectangle, edges
     * included. It returns false when no delete view was set.
     */
    private boolean isOverDelete() {
        if (deleteView == null) {
            return false;
        }
        int[] location = new int[2];
        deleteView.getLocationOnScreen(location);
        float left = location[0];
        float top = location[1];
        float right = left + deleteView.getWidth();
        float bottom = top + deleteView.getHeight();
        return lastX >= left && lastX <= right && lastY >= top && lastY <= bottom;
    }

    public final void setDragListener( DragListener dragListener ) {
        this.dragListener = dragListener;
    }

    @Override
    public final void onClick( View v ) {
        // Click handler for the focus dot and the connectors; in EDIT mode it flips the side.
        if (mode == LABELMODE.PREVIEW) return;
        toggleSide();
    }

    /**
     * Returns the text of the bubble that showLeft selects.
     */
    public final String getTagText() {
        if (showLeft) {
            return leftLabel.getText();
        } else {
            return rightLabel.getText();
        }
    }

    /**
     * Only stores the flag; refresh must be called to change which bubble is visible.
     */
    public final void setShowLeftView( boolean isShowLeftView ) {
        showLeft = isShowLeftView;
    }

    /**
     * onDragStart fires on the first applied move and onDeleteHover on entering or leaving the
     * delete area. onMoveToTop fires between removal and re-adding on press, onRemoved after a
     * drop on the delete view, and onDragEnd on every release.
     */
    public interface DragListener {

        void onDragStart();

        void onDragEnd();

        void onMoveToTop( ALHLabelTextView labelTextView );

        void onDeleteHover( boolean isHover );

        void onRemoved( View v );
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Cancelling on detach stops the self-restarting pulse once the view leaves the window.
        try {
            cancelAnimations();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each animator is cancelled and set to null only if it is running. Cancelling the set also
     * sets its listener's flag, so the loop does not restart.
     */
    private void cancelAnimations() {
        if (null != scaleAnimator && scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
        if (null != alphaAnimator && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
        if (null != mAnimatorSet && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }
}
