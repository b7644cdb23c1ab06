/*
 * Hosts the sticker views of the video editor and turns raw touches into selection, drag,
 * pinch-rotate-scale and tap actions on the selected sticker. onTouchEvent routes each event down
 * one of two paths. When two or more pointers are down and either of the first two hits the
 * selected sticker, it runs pinch detection inline on the RotateScaleDetector's fields. Otherwise
 * it handles single-pointer selection itself, passes moves to a GestureDetector for dragging, and
 * detects taps by time and distance. A list ordered by zOrder, the selected sticker, the action
 * mode and the edit mode are shared state. Selection changes are reported outward through
 * handleMessage.
 */
package com.uc.aloha.view.edit.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.TouchEventSource;
import com.uc.aloha.view.edit.video.mode.VideoEditModes;

import java.util.LinkedList;
import java.util.List;

/**
 * Sticker container panel
 *
 */
public final class StickerContainerPanel extends AbsoluteLayout implements TouchEventSource, MessageListener {
    /**
     * Tracks what the current single-pointer gesture is doing. SELECT_MOVE and SELECT mean a drag
     * has not started yet. MOVE means the sticker is being dragged. SCREEN means the touch started
     * on no sticker. SCALE_AND_ROTATE is set once a pinch reaches the listener.
     */
    public enum BaseActionMode {
        MOVE,
        SELECT,
        SELECT_MOVE,
        SCREEN,
        SCALE_AND_ROTATE
    }

    /**
     * Reset to SELECT_MOVE on every single-pointer ACTION_DOWN. The first onScroll switches it to
     * MOVE, and ACTION_UP only finishes a move when it reads MOVE.
     */
    BaseActionMode actionMode = BaseActionMode.SELECT_MOVE;
    /**
     * True from the first onRotateScale callback until the next single-pointer event. That event
     * ends the rotate-scale and is consumed without further handling.
     */
    boolean scaleRotateActive;
    /**
     * The selected sticker, or null. notifySelection and update do nothing while it is null.
     */
    StickerView currentSticker;
    private RotateScaleDetector rotateScaleDetector;
    private GestureDetector dragDetector;
    private boolean movedBeyondSlop;

    /**
     * Filled with the panel's size on the first layout that has a non-zero width and height;
     * addSticker lays each new sticker out inside it.
     */
    Rect containerRect = new Rect();
    /**
     * Kept so that each sticker's list index equals its zOrder, with index 0 the topmost and
     * selected sticker. selectSticker, removeCurrentSticker and addSticker all depend on this.
     */
    private LinkedList<StickerView> stickerList = new LinkedList<>();

    /**
     * Tap detection state: where and when the last single-pointer ACTION_DOWN happened, and
     * whether the finger has since moved more than 5 px on either axis.
     */
    private long downTime = 0;
    private float downX;
    private float downY;
    /**
     * Receives every message this panel emits, since handleMessage forwards to it unchanged.
     */
    private MessageListener outerListener;

    /**
     * 素材应用模式
     */
    private int videoEditMode;

    /**
     * 素材是否移动结束
     */
    private boolean moveFinished;


    public StickerContainerPanel(Context context, MessageListener outerListener) {
        super(context);
        this.outerListener = outerListener;

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout until a non-zero size is seen; a zero-sized first pass
                // keeps the listener registered so a later pass can fill the rect.
                containerRect.set(0, 0, getWidth(), getHeight());
                if (getWidth() != 0 && getHeight() != 0) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Fed only ACTION_MOVE events from the single-pointer path. Its scroll callback drives
        // dragging of the selected sticker.
        dragDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                releaseOtherStickersAll();
                if (currentSticker != null) {
                    currentSticker.beginEdit();
                }
                if (currentSticker != null) {
                    notifySelection(moveFinished, e2, currentSticker.getView());
                }

                // The first scroll after a down (mode SELECT_MOVE or SELECT) only calls startMove
                // and clears moveFinished; from then on the mode is MOVE, so later scrolls
                // translate the sticker. In SCREEN or SCALE_AND_ROTATE mode nothing moves and
                // false is returned.
                if (actionMode == BaseActionMode.SELECT_MOVE
                    || actionMode == BaseActionMode.SELECT
                    || actionMode == BaseActionMode.MOVE) {
                    if (actionMode == BaseActionMode.SELECT_MOVE
                        || actionMode == BaseActionMode.SELECT) {
                        //start move
                        moveFinished = false;
                        if (currentSticker != null) {
                            currentSticker.startMove();
                        }
                    } else if (currentSticker != null) {
                        // GestureDetector gives distance as previous minus current position, so
                        // negating yields the finger's motion. For example, moving right by 12 px
                        // arrives as distanceX = -12 and translates by +12.
                        currentSticker.translate(-distanceX, -distanceY);
                    }
                    update();
                    actionMode = BaseActionMode.MOVE;
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }
        });

        // Receives the begin, translate, rotate-scale and end calls that onTouchEvent dispatches
        // from its inline pinch handling.
        rotateScaleDetector = new RotateScaleDetector(getContext(), new RotateScaleDetector.Listener() {
            // skip the first translation after a gesture begins
            boolean skipNextMove = false;

            @Override
            public void onRotateScale(RotateScaleDetector detector) {
                // The first call of a pinch sets up the edit: it switches the mode and calls
                // beginRotateScale with the initial rotation and scale. Later calls go through
                // rotateAndScale until a single-pointer event clears scaleRotateActive.
                if (scaleRotateActive) {
                    rotateAndScale(detector.getRotation(), detector.getScale());
                } else {
                    final float rotation = detector.getRotation();
                    final float scale = detector.getScale();
                    actionMode = BaseActionMode.SCALE_AND_ROTATE;
                    if (currentSticker != null && canEditFreely()) {
                        currentSticker.beginEdit();
                        releaseOtherStickersAll();
                        releaseOtherStickers();
                    }
                    if (currentSticker != null) {
                        currentSticker.beginRotateScale(rotation, scale);
                    }
                    notifySelection(true, null, currentSticker.getView());
                    scaleRotateActive = true;
                    scaleRotateActive = true;
                }
            }

            @Override
            public void onTranslate(RotateScaleDetector detector) {
                // The first translation after a begin is dropped. This keeps the jump from a fresh
                // focal point from moving the sticker.
                if (skipNextMove) {
                    skipNextMove = false;
                    return;
                }
                if (currentSticker != null) {
                    currentSticker.translate(
                        detector.getTranslationX(), detector.getTranslationY());
                }
            }

            @Override
            public boolean onRotateScaleBegin(RotateScaleDetector detector) {
                skipNextMove = true;
                return super.onRotateScaleBegin(detector);
            }

            @Override
            public void onRotateScaleEnd(RotateScaleDetector detector) {
                super.onRotateScaleEnd(detector);
                skipNextMove = false;
            }
        });
    }

    /**
     * 获取素材列表
     *
     * @return LinkedList<StickerView> 素材列表
     */
    public LinkedList<StickerView> getStickerViewList() {
        return  stickerList;
    }

    /**
     * 移除素材
     */
    public void removeCurrentSticker() {
        // Only removes the selected sticker when it is at the head of the list (zOrder 0). The
        // remaining stickers' zOrder values then drop by one to keep index and zOrder equal.
        // Otherwise nothing changes.
        StickerView stickerView = this.currentSticker;
        if(stickerView != null && stickerList.size() != 0){
            if(stickerList.getFirst() == stickerView) {
                stickerList.pop();
                // Example: with [A(0), B(1), C(2)] and A selected, pop leaves [B, C] and the loop
                // makes them B(0), C(1).
                for (int i = 0; i < stickerList.size(); ++i) {
                    stickerList.get(i).zOrder--;
                }
                stickerView.remove();
                this.currentSticker = null;
            }
        }
    }

    /**
     * notify StickerView to change the state of multi-video mode
     *
     * @param stickerView sticker view
     */
    private void notifyEditMode(StickerView stickerView) {
        // Sends message 61 to one sticker with KEY_FLAG set to whether the edit mode is
        // MODE_RESTRICTED. The Params object is recycled right after dispatch.
        Params message2 = Params.obtain();
        message2.put(ParamKeys.KEY_FLAG,videoEditMode == VideoEditModes.MODE_RESTRICTED);
        stickerView.dispatchMessage(61, message2, null);
        message2.recycle();
    }

    /**
     * 设置素材应用模式
     *
     * @param videoEditMode 素材应用模式
     */
    public void setVideoEditMode(int videoEditMode) {
        // Stores the mode first so notifyEditMode reads the new value, then tells every existing
        // sticker.
        this.videoEditMode = videoEditMode;
        List<StickerView> stickerViews = getStickerViewList();
        if(stickerViews != null){
            for (int i = 0; i < stickerViews.size(); i++) {
                notifyEditMode(stickerViews.get(i));
            }
        }
    }

    /**
     * 获取当前选中素材
     *
     * @return 当前选中素材
     */
    public StickerView getCurrStickerView() {
        return currentSticker;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Always returns true, so the panel consumes every touch it receives. Because
     * onInterceptTouchEvent also returns true, child sticker views never get touches directly.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        View pView = null;

        boolean isInSticker = false;
        //校验本次触摸点与选中素材的触摸关系
        if(currentSticker != null && event.getPointerCount() > 1){
            // Only pointers 0 and 1 are hit-tested; a third finger on the sticker alone does not
            // enter the pinch path.
            double x1 = event.getX(0);
            double y1 = event.getY(0);

            double x2 = event.getX(1);
            double y2 = event.getY(1);
            boolean pIsInSticker1 = currentSticker.hitTest((float)x1,(float)y1);
            boolean pIsInSticker2 = currentSticker.hitTest((float)x2,(float)y2);

            if(pIsInSticker1 || pIsInSticker2){
                isInSticker = true;
            }
        }

        // Pinch path: computes the focal point, span and angle of the active pointers and drives
        // the detector's begin, translate, rotate-scale and end callbacks by writing its fields
        // directly.
        if(isInSticker) {
            final RotateScaleDetector pTarget = rotateScaleDetector;

            pTarget.eventTime = event.getEventTime();
            final int action = event.getActionMasked();
            final int pointerCount = event.getPointerCount();
            final boolean streamComplete = action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_CANCEL;

            // An active gesture is ended on a fresh down or when the stream completes, so a new
            // gesture never inherits one in progress.
            if (action == MotionEvent.ACTION_DOWN || streamComplete) {
                // Reset any scale in progress with the listener.
                // Only notify an ending if there is an active gesture.
                if (pTarget.inProgress) {
                    pTarget.listener.onRotateScaleEnd(pTarget);
                    pTarget.inProgress = false;
                }
            }

            // A completed stream is not processed any further.
            if (!streamComplete) {
                final boolean configChange = action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_POINTER_UP
                        || action == MotionEvent.ACTION_POINTER_DOWN;

                final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
                // On ACTION_POINTER_UP the lifting pointer is still counted by getPointerCount, so
                // its index is skipped and the divisor reduced by one.
                final int skipIndex = pointerUp ? event.getActionIndex() : -1;

                // Determine focal point
                float sumX = 0, sumY = 0;
                final int div = pointerUp ? pointerCount - 1 : pointerCount;
                for (int i = 0; i < pointerCount; i++) {
                    if (skipIndex == i) continue;
                    sumX += event.getX(i);
                    sumY += event.getY(i);
                }
                // Focal point is the mean of the remaining pointers. For example, pointers at
                // (0,0) and (100,40) give a focus of (50,20).
                final float focusX = sumX / div;
                final float focusY = sumY / div;

                // Determine average deviation from focal point
                float devSumX = 0, devSumY = 0;
                for (int i = 0; i < pointerCount; i++) {
                    if (skipIndex == i) continue;

                    devSumX += Math.abs(event.getX(i) - focusX);
                    devSumY += Math.abs(event.getY(i) - focusY);
                }
                final float devX = devSumX / div;
                final float devY = devSumY / div;
                final float spanX = devX * 2;
                final float spanY = devY * 2;
                // Span is the diagonal of twice the mean deviation per axis. For the pointers
                // above, devX = 50 and devY = 20, so spanX = 100, spanY = 40 and span = hypot(100,
                // 40) ≈ 107.7.
                final float span = (float) Math.hypot(spanX, spanY);

                // Determine the angle between the first two remaining pointers
                float angle = 0;
                findAngle:
                for (int i = 0; i < pointerCount; i++) {
                    if (skipIndex == i) continue;
                    for (int j = i + 1; j < pointerCount; j++) {
                        if (skipIndex == j) continue;
                        double dx = event.getX(i) - event.getX(j);
                        // Angle of pointer i seen from pointer j, in degrees and normalised to [0,
                        // 360). For example, i at (0,0) and j at (100,0) gives atan2(0, -100) =
                        // 180. Only the first pair of remaining pointers is used.
                        angle = (float) ((Math.toDegrees(Math.atan2(event.getY(i) - event.getY(j), dx)) + 360.0)
                                % 360.0);
                        break findAngle;
                    }
                }

                // Dispatch begin/end events as needed.
                // If the configuration changes, notify the app to reset its current state by beginning
                // a fresh scale event stream.
                final boolean wasInProgress = pTarget.inProgress;
                if (pTarget.inProgress && configChange) {
                    pTarget.listener.onRotateScaleEnd(pTarget);
                    pTarget.inProgress = false;
                }
                if (configChange) {
                    // Any change in the number of pointers restarts the baseline. Initial,
                    // previous and current values become equal, so no jump is reported for the
                    // added or removed finger.
                    pTarget.currSpan = pTarget.prevSpan = pTarget.initialSpan = span;
                    pTarget.focusX = pTarget.prevFocusX = pTarget.initialFocusX = focusX;
                    pTarget.focusY = pTarget.prevFocusY = pTarget.initialFocusY = focusY;
                    pTarget.currAngle = pTarget.prevAngle = angle;
                }

                // A gesture begins once the span moves more than spanSlop from its initial value,
                // or the focus moves further than the touch slop (compared squared). It also
                // restarts at once if a config change just ended a running gesture.
                if (!pTarget.inProgress
                        && (wasInProgress   // to avoid skipping events during an ongoing gesture
                        || Math.abs(span - pTarget.initialSpan) > pTarget.spanSlop
                        || Math.pow(pTarget.focusX - pTarget.initialFocusX, 2.0)
                        + Math.pow(pTarget.focusY - pTarget.initialFocusY, 2.0) > pTarget.mTouchSlopSquare)) {
                    pTarget.currSpan = pTarget.prevSpan = span;
                    pTarget.prevEventTime = pTarget.eventTime;
                    pTarget.focusX = pTarget.prevFocusX = focusX;
                    pTarget.focusY = pTarget.prevFocusY = focusY;
                    pTarget.currAngle = pTarget.prevAngle = angle;

                    pTarget.inProgress = pTarget.listener.onRotateScaleBegin(pTarget);
                }

                // Handle motion; focal point and span/scale factor are changing.
                if (action == MotionEvent.ACTION_MOVE) {
                    pTarget.currSpan = span;
                    pTarget.focusX = focusX;
                    pTarget.focusY = focusY;
                    pTarget.currAngle = angle;

                    // Translate and rotate-scale are only dispatched when they differ from
                    // identity, so a still pinch produces no callbacks.
                    if (pTarget.inProgress) {
                        pTarget.getScale();
                        pTarget.getRotation();
                        if (pTarget.getTranslationX() != 0 ||
                                pTarget.getTranslationY() != 0) {
                            pTarget.listener.onTranslate(pTarget);
                        }
                        if (pTarget.getScale() != 1.0f || pTarget.getRotation() != 0) {
                            pTarget.listener.onRotateScale(pTarget);
                        }
                    }
                    // Current values become the previous ones, so the next move measures only its
                    // own change.
                    pTarget.prevSpan = pTarget.currSpan;
                    pTarget.prevFocusX = pTarget.focusX;
                    pTarget.prevFocusY = pTarget.focusY;
                    pTarget.prevAngle = pTarget.currAngle;
                    pTarget.prevEventTime = pTarget.eventTime;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                update();
            }
        }else {
            // The first single-pointer event after a pinch closes the rotate-scale edit and is
            // consumed, so it cannot start a selection or drag.
            if (scaleRotateActive) {
                if (currentSticker != null) {
                    currentSticker.endRotateScale();
                }
                notifySelection(true, null, currentSticker.getView());
                scaleRotateActive = false;
                scaleRotateActive = false;
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    final float x = event.getX();
                    final float y = event.getY();
                    //default action to selection and move
                    actionMode = BaseActionMode.SELECT_MOVE;

                    // findStickerAt returns the topmost hit. In restricted mode, a hit on a
                    // sticker other than the selected one is ignored.
                    StickerView handleSticker = findStickerAt(x, y);
                    if (handleSticker != currentSticker && handleSticker != null && !canEditFreely()) {
                        handleSticker = null;
                    }
                    if (currentSticker != null) {
                        boolean sameSticker = false;
                        if (handleSticker != null && currentSticker != null) {
                            sameSticker = handleSticker.equals(currentSticker);
                        }

                        // Pressing the selected sticker keeps SELECT_MOVE so a drag can follow.
                        // Pressing another sticker deselects the old one and selects the new one.
                        // Pressing empty space gives SCREEN mode, which blocks dragging.
                        if (sameSticker) {
                            if (currentSticker.hitTest(x, y)) {
                                actionMode = BaseActionMode.SELECT_MOVE;
                            }
                        } else {
                            if (handleSticker != null) {
                                actionMode = BaseActionMode.SELECT;
                                if (currentSticker != null && stickerList.contains(currentSticker)) {
                                    currentSticker.deselect();
                                    currentSticker = null;
                                }
                                selectSticker(handleSticker);
                                update();
                            } else {
                                actionMode = BaseActionMode.SCREEN;
                            }
                        }
                    } else {
                        if (handleSticker != null) {
                            actionMode = BaseActionMode.SELECT;
                            selectSticker(handleSticker);
                            update();
                        } else {
                            actionMode = BaseActionMode.SCREEN;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only moves reach the drag detector. DOWN and UP are handled by the switch
                    // itself.
                    dragDetector.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_UP:
                    switch (actionMode) {
                        case MOVE:
                            // moveFinished is set before notifySelection, so listeners see the
                            // drag reported as finished.
                            moveFinished = true;
                            final StickerView sticker = currentSticker;
                            if (sticker != null) {
                                sticker.endMove();
                            }
                            notifySelection(moveFinished, event, currentSticker.getView());
                            break;
                        default:
                            break;
                    }
                    update();
                    break;
                default:
                    break;
            }

            if (event != null) {
                //处理是否为触发
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Tap tracking runs alongside the switch above. A tap is an UP within 300 ms
                    // of the DOWN with no move of more than 5 px on either axis.
                    downX = event.getX();
                    downY = event.getY();
                    downTime = System.currentTimeMillis();
                    movedBeyondSlop = false;

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (event.getX() - downX > 5 || event.getX() - downX < -5
                            || event.getY() - downY > 5 || event.getY() - downY < -5) {
                        movedBeyondSlop = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!movedBeyondSlop && System.currentTimeMillis() - downTime < 300) {
                        if (!scaleRotateActive && !scaleRotateActive) {
                            final float x = event.getX();
                            final float y = event.getY();

                            actionMode = BaseActionMode.SELECT_MOVE;
                            StickerView handleSticker2 = findStickerAt(x, y);
                            // A tap on empty space clears focus on the selected sticker. A tap on
                            // the selected sticker runs a beginEdit/endEdit pair and releases
                            // focus on the others. A tap on a different sticker changes nothing
                            // here, since ACTION_DOWN already selected it.
                            if (handleSticker2 == null && currentSticker != null) {
                                currentSticker.clearFocus();
                            } else if (handleSticker2 == currentSticker) {
                                if (canEditFreely() || currentSticker == null) {
                                    if (handleSticker2 != currentSticker) {
                                        selectSticker(handleSticker2);
                                        update();
                                    }
                                    if (currentSticker != null) {
                                        currentSticker.beginEdit();
                                        currentSticker.endEdit();
                                    }
                                } else if (currentSticker != null) {
                                    currentSticker.beginEdit();
                                    currentSticker.endEdit();
                                }
                                releaseOtherStickers();
                            }
                        }
                    }
                }
            }
        }

        // Every gesture that left moveFinished false is reported as finished on UP. The event and
        // view are null when nothing is selected, in which case notifySelection returns early.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(!moveFinished) {
                moveFinished = true;
                notifySelection(moveFinished,currentSticker == null?null:event,currentSticker!=null?currentSticker.getView():pView);
            }
        }
        return true;
    }

    /**
     * Calls releaseFocus on every sticker except the selected one; also used after a tap and after
     * adding a sticker.
     */
    void releaseOtherStickers() {
        for (StickerView sticker : stickerList) {
            if (currentSticker != sticker && sticker != null) {
                sticker.releaseFocus();
            }
        }
    }

    void releaseOtherStickersAll() {
        for (StickerView sticker : stickerList) {
            if (currentSticker != sticker) {
                sticker.releaseFocus();
            }
        }
    }

    /**
     * Sends message 152 through handleMessage with the finish flag, the motion event and the
     * sticker's view; nothing is sent while no sticker is selected.
     */
    public void notifySelection(boolean isFinish,MotionEvent event,View view) {
        if (currentSticker == null) {
            return;
        }
        Params message = Params.obtain();
        message.put(ParamKeys.KEY_FLAG,isFinish);
        message.put(ParamKeys.KEY_PAYLOAD,event);
        message.put(ParamKeys.KEY_VIEW,view);

        // The message is recycled as soon as handleMessage returns, so receivers must take what
        // they need before returning.
        handleMessage(152,message,null);
        message.recycle();
    }

    /**
     * Applies one incremental rotate-scale step to the selected sticker, reports the selection as
     * finished and refreshes the sticker. Other stickers are released first only in unrestricted
     * mode.
     */
    protected void rotateAndScale(float rotation, float scale) {
        if (currentSticker != null && canEditFreely()) {
            currentSticker.beginEdit();
            releaseOtherStickersAll();
            releaseOtherStickers();
        }
        if (currentSticker != null) {
            currentSticker.applyRotateScale(rotation, scale);
        }
        notifySelection(true, null, currentSticker.getView());
        update();
    }

    /**
     * Redraws only the selected sticker; the others are not refreshed here.
     */
    public void update() {
        if (currentSticker == null)
            return;

        currentSticker.update();
    }

    /**
     * 检查是否有素材被点击
     *
     * @param x x coordinate within the container
     * @param y y coordinate within the container
     * @return 触摸点所在素材
     */
    @Nullable
    private StickerView findStickerAt(final float x, final float y) {
        // Scans from the bottom of the stack upward and keeps overwriting on each hit. The last
        // hit, the one with the lowest index and thus the topmost, is returned, or null if none
        // contains the point.
        StickerView topStickerView = null; //the sticker view on the top layer
        for (int i = stickerList.size() - 1; i >= 0; --i) {
            final StickerView stickerView = stickerList.get(i);
            if (stickerView.hitTest(x, y)) {
                topStickerView = stickerView;
            }
        }
        return topStickerView;
    }

    /**
     * 是否可以编辑新素材
     */
    public boolean canEditFreely() {
        // Any mode other than MODE_RESTRICTED allows switching the selection to another sticker.
        return videoEditMode != VideoEditModes.MODE_RESTRICTED;
    }

    /**
     * Moves the chosen sticker to the top of the stack and makes it current. It returns false for
     * null, for a sticker not in the list, or in restricted mode when another sticker is already
     * selected.
     */
    private boolean selectSticker(final StickerView sticker) {
        //判断素材是否有效
        if (sticker == null) return false;

        if (currentSticker != null && currentSticker != sticker && !canEditFreely()) return false;

        //素材是否已经添加
        if (!stickerList.contains(sticker)) return false;

        //选中非顶层素材进行高亮，并且
        //调整其他素材的z_order属性
        for (int i = 0; i < stickerList.size(); ++i) {
            // Only stickers above the chosen one move down a level. For example, choosing C in
            // [A(0), B(1), C(2)] makes A 1 and B 2.
            final StickerView otherSticker = stickerList.get(i);
            if (!sticker.equals(otherSticker) &&
                sticker.zOrder > otherSticker.zOrder) {
                ++(otherSticker.zOrder);
            }
        }

        // remove(int) removes by index, which works because index equals zOrder. Continuing the
        // example, C at index 2 is removed and re-added first, giving [C(0), A(1), B(2)].
        stickerList.remove(sticker.zOrder);
        sticker.zOrder = 0;
        sticker.select();
        stickerList.addFirst(sticker);
        currentSticker = sticker;

        return true;
    }

    /**
     * A new sticker goes on top: every existing zOrder goes up by one, and the new one is laid out
     * in containerRect, given zOrder 0, attached and told the edit mode.
     */
    public void addSticker(StickerView stickerView) {
        if (stickerView != null && !stickerList.contains(stickerView)) {

            for (int i = 0; i < stickerList.size(); ++i) {
                ++(stickerList.get(i).zOrder);
            }
            stickerView.zOrder = 0;
            stickerView.layoutIn(containerRect);
            stickerList.addFirst(stickerView);
            stickerView.attachTo(this);

            notifyEditMode(stickerView);
        }

        // The selection steps run even when the sticker is already in the list. If selectSticker
        // refuses it, the previously selected sticker is the one that gets beginEdit.
        selectSticker(stickerView);
        update();
        currentSticker.beginEdit();
        releaseOtherStickers();
        notifyEditMode(stickerView);
    }

    @Override
    public boolean sendCommand(int msgId, Params request, Params response) {
        if (msgId == 29) {
            // Message 29 carries the playback time in milliseconds; other message ids are ignored,
            // and false is returned in every case.
            long currTime = (Long) request.get(ParamKeys.KEY_PAYLOAD,false);

            for (int i = 0; i < stickerList.size(); ++i) {
                StickerView stickerView = stickerList.get(i);
                long startTime = stickerView.getRangeStartMs();
                long endTime = stickerView.getRangeEndMs();
                // A start or end of zero or less means that side is open. For example, start 1000
                // and end 0 puts time 500 out of range and time 5000 in range.
                if ((startTime > 0 && currTime < startTime)
                    || (endTime > 0 && currTime > endTime)) {
                    stickerView.setInRange(false);
                } else {
                    stickerView.setInRange(true);
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleMessage(final int msgId, final Params request, Params response) {
        // Without an outer listener, messages from this panel, including selection notices, are
        // dropped and false is returned.
        if (outerListener != null) {
            return outerListener.handleMessage(msgId, request, response);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch so it reaches onTouchEvent instead of the child sticker views.
        return true;
    }
}
