/*
 * Keeps a stack of AbstractWindow views as children of one FrameLayout and switches between them
 * on push and pop, with the root window at the bottom. pushWindow and popWindow set mFrontWin and
 * mBackWin and send state codes to both windows. They then either finish the switch at once or
 * start an Animation or ViewPropertyAnimator, whose end posts dealWithWindowAfterPush or
 * dealWithWindowAfterPop to finish it. Only one switch is in flight at a time: each push or pop
 * first calls ensureAnimationFinished, which drops pending end runnables and completes the
 * previous switch synchronously. Adding or removing children inside dispatchDraw is asserted
 * against, as is entering push or pop again from a state callback.
 */
package com.uc.framework;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.uc.base.GcUtil;
import com.uc.util.base.assistant.Assertions;
import com.uc.util.base.log.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * 用于管理ACWindow栈的View
 *
 */
@TargetApi(12)
public class LamyWindowStack extends FrameLayout {

    public static final String TAG = "ACWindowStack";
    public static final boolean DEBUG = false;

    /**
     * Length in milliseconds of the fallback ViewPropertyAnimator slide, used when a window gives
     * no push or pop Animation.
     */
    private static final int ANIMATOR_DURATION = 300;

    /**
     * ACWindow堆栈
     */
    private Stack<AbstractWindow> mViewsStack= new Stack<AbstractWindow>();

    /**
     * 根窗口
     */
    private AbstractWindow mRootWindow;

    /**
     * 正在切换中的前窗口
     */
    private AbstractWindow mFrontWin;

    /**
     * 正在切换中的后窗口，没有进行切换时为空
     */
    private AbstractWindow mBackWin;

    /**
     * True from the start of a push animation until dealWithWindowAfterPush runs;
     * ensureAnimationFinished reads it to finish an interrupted push.
     */
    private boolean mIsPushing;

    /**
     * True from the start of a pop animation until dealWithWindowAfterPop runs;
     * ensureAnimationFinished reads it to finish an interrupted pop.
     */
    private boolean mIsPoping;

    // push/pop动画在View类中的回调，被动态移除后，可能会多余一些, 列表在这里先暂存一下, 以便将其移除
    private ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();


    /**
     * Asserts that no child is added or removed while dispatchDraw is running.
     */
    private ViewGroup.OnHierarchyChangeListener mHierarchyChangeListener;

    /**
     * Set only for the duration of super.dispatchDraw, so the hierarchy listener can tell when a
     * child change happens mid-draw.
     */
    private boolean mIsCallingDispatchDrawing = false;

    /**
     * Set by ensureNoRecursiveCallWhenPushingOrPoping and cleared at the end of pushWindow and
     * popWindow, so a state callback that pushes or pops synchronously trips the assertion.
     */
    private boolean mIsCallingPushingOrPoping = false;

    /**
     * Delay passed to GcUtil.gc after a window is popped; ensureAnimationFinished calls
     * GcUtil.cancelGc before the next switch.
     */
    private static final int GC_DELAY = 100;

    /**
     * 构造方法
     * @param context 上下文
     * @param rootWindow ACWindowStack的ACWindow绑定的根窗口
     */
    public LamyWindowStack(Context context, AbstractWindow rootWindow) {
        super(context);

        // The root is both the first child and the bottom of the stack; popWindow never pops the
        // stack below one entry.
        mRootWindow = rootWindow;
        mFrontWin = mRootWindow;
        addView(mRootWindow);
        mViewsStack.push(mFrontWin);

        mHierarchyChangeListener = new ViewGroup.OnHierarchyChangeListener() {

            @Override
            public void onChildViewRemoved(View parent, View child) {
                Assertions.check(!mIsCallingDispatchDrawing, "ACWindowStack onChildViewRemoved, is in dispatch drawing");
            }

            @Override
            public void onChildViewAdded(View parent, View child) {
                Assertions.check(!mIsCallingDispatchDrawing, "ACWindowStack onChildViewAdded, is in dispatch drawing");
            }
        };
        this.setOnHierarchyChangeListener(mHierarchyChangeListener);
    }

    /**
     * Leaves the stack empty and mRootWindow null, so getStackTopWindow and pushWindow throw
     * EmptyStackException until a window is on the stack.
     */
    public LamyWindowStack(Context context) {
        super(context);
    }

    /**
     * 获取根Window
     *
     * @return 进入栈的第一个Window
     */
    AbstractWindow getRootWindow() {
        return mRootWindow;
    }

    /**
     * 获取栈顶元素
     *
     * @return 栈顶的Window
     */
    AbstractWindow getStackTopWindow() {
        // Throws EmptyStackException if the stack is empty.
        return mViewsStack.peek();
    }

    /**
     * 从堆栈和视图树中移除该窗口，不会销毁。建议无动画的时候才调用此方法
     *
     * @param av
     */
    public boolean removeStackView(AbstractWindow av) {
        return removeStackView(av,false);
    }
    /**
     * 从堆栈和视图树中移除该窗口，不会销毁。建议无动画的时候才调用此方法
     *
     * @param av
     * @param bDestroy 为true时不向窗口发送状态通知
     */
    public boolean removeStackView(AbstractWindow av, boolean bDestroy) {
        // Stack.remove uses equals, and returns false when the window is not on the stack, in
        // which case the view tree is left unchanged.
        if (!mViewsStack.remove(av)) {
            return false;
        }
        removeView(av);
        if( !bDestroy ){
            // Code 13 is also the code sent to a window after popWindow and
            // removeWindowFromViewTree detach it.
            av.onWindowStateChangeBase((byte) 13);
        }
        return true;
    }

    public AbstractWindow getWindow(int index) {
        // Index 0 is the bottom (root) window and getWindowCount() - 1 is the top; an index
        // outside that range throws ArrayIndexOutOfBoundsException.
        return mViewsStack.elementAt(index);
    }

    public int getWindowCount() {
        return mViewsStack.size();
    }

    /**
     * 将新窗口放在Stack中最后一个位置；若栈顶已是同类型窗口则不做操作，
     * 否则先移除栈中第一个同类型的窗口
     *
     * @param newWindow
     *            一个新的窗口
     * @param animationNeeded 是否需要标准动画
     */
    void pushSingleTopWindow(AbstractWindow newWindow, boolean animationNeeded) {
        AbstractWindow topWindow = mViewsStack.peek();
        // The exact runtime classes are compared, so a subclass counts as a different type; when
        // the top already has this class, newWindow is dropped and not pushed.
        if (newWindow.getClass().equals(topWindow.getClass())) {
            return;
        }

        Iterator<AbstractWindow> iter = mViewsStack.iterator();
        while (iter.hasNext()) {
            AbstractWindow akw = iter.next();
            // The scan starts from the bottom of the stack, so only the oldest window of the same
            // class is removed, and it gets no state notification.
            if (akw.getClass().equals(newWindow.getClass())) {
                mViewsStack.remove(akw);
                removeView(akw);
                break;
            }
        }
        // The newly pushed window is still pushed even if no window of its class was found.
        pushWindow(newWindow, animationNeeded);
    }

    /**
     * 一个新的窗口放在Stack最后一个位
     *
     * @param newWindow
     *            窗口实例
     * @param animationNeeded
     *            是否需要标准动画
     */
    void pushWindow(AbstractWindow newWindow, boolean animationNeeded) {
        pushWindow(newWindow, animationNeeded, true, true);
    }


    /**
     * 一个新的窗口放在Stack最后一个位，下面增加的参数用来辨识是否需要触发各个状态的触发
     * @param newWindow 窗口实例
     * @param animationNeeded 是否需要标准动画
     * @param shouldFrontWinodwNoticed true:向前窗口发送状态通知
     * @param shouldBackWindowNoticed true:向后窗口发送状态通知
     */

    void pushWindow(AbstractWindow newWindow, boolean animationNeeded, boolean shouldFrontWinodwNoticed, boolean shouldBackWindowNoticed) {
        // 检查是否安全,防止重复放入导致的异常
        if (newWindow.getParent() != null) {
            // A window already attached to a parent is ignored; this return comes before the
            // recursion flag is set, so the flag needs no reset here.
            return;
        }
        ensureNoRecursiveCallWhenPushingOrPoping();
        // Completes any running switch first, so mFrontWin and mBackWin are free to be reassigned
        // below.
        ensureAnimationFinished();

        mFrontWin = newWindow;
        mBackWin = mViewsStack.peek();

        // 非透明窗口在动画切换时启用背景
        if (!mFrontWin.isTransparent() && animationNeeded) {
            mFrontWin.setEnableBackground(true);
        }

        //new view时候要设置为可见
        if (mFrontWin.getVisibility() != View.VISIBLE) {
            mFrontWin.setVisibility(View.VISIBLE);
        }

        // The new window is added to the view tree before any state callback, so it is already a
        // child when it is told it is being pushed.
        addView(newWindow);
        if (animationNeeded) {
            // 下面两个顺序不一样请注意
            if (shouldFrontWinodwNoticed) {
                // Animated push sends the front window 0 and the back window 3 before the stack
                // changes. LogTemplate names these STATE_BEFORE_PUSH_IN and STATE_BEFORE_POP_OUT.
                // The codes that mark the end of the switch (1 and 4) come from
                // dealWithWindowAfterPush.
                mFrontWin.onWindowStateChangeBase((byte) 0);
            }
            if (shouldBackWindowNoticed) {
                mBackWin.onWindowStateChangeBase((byte) 3);
            }

            // The stack is pushed before code 12, so getStackTopWindow already returns the new
            // window inside that callback.
            mViewsStack.push(mFrontWin);

            if (shouldFrontWinodwNoticed) {
                mFrontWin.onWindowStateChangeBase((byte) 12);
            }
            startPushAnimation();

            onWindowSwitchBegin(mBackWin.getWindowClassId(), mFrontWin.getWindowClassId());
        } else {
            if (shouldFrontWinodwNoticed) {
                // Without animation the front window gets 2 and the back window 5, which
                // LogTemplate names STATE_ON_SHOW and STATE_ON_HIDE. The switch is then finished
                // within this call and mFrontWin and mBackWin are cleared below.
                mFrontWin.onWindowStateChangeBase((byte) 2);
            }
            // 下面两个顺序不一样请注意
            if (shouldBackWindowNoticed) {
                mBackWin.onWindowStateChangeBase((byte) 5);
            }
            if (!mFrontWin.isTransparent()) {
                // An opaque new window hides the one under it; a transparent one leaves it visible
                // unless the new window is single-top, in which case it is set GONE.
                mBackWin.setVisibility(ViewGroup.INVISIBLE);
            }
            if (mFrontWin.isSingleTop()) {
                //单独把之前的隐藏
                mBackWin.setVisibility(GONE);
            }

            mViewsStack.push(mFrontWin);

            if (shouldFrontWinodwNoticed) {
                mFrontWin.onWindowStateChangeBase((byte) 12);
            }

            onWindowSwitch(mBackWin.getWindowClassId(), mFrontWin.getWindowClassId());
            mFrontWin = null;
            mBackWin = null;
        }
        mIsCallingPushingOrPoping = false;
    }

    void popWindow(boolean animationNeeded) {
        // With only the root on the stack there is nothing to pop, and the recursion flag has not
        // been set yet.
        if (mViewsStack.size() <= 1) {
            // 退不动了，别退了
            return;
        }
        ensureNoRecursiveCallWhenPushingOrPoping();
        ensureAnimationFinished();

        mFrontWin = mViewsStack.pop();
        mBackWin = mViewsStack.peek();

        // This check runs after the pop has already been applied to mViewsStack.
        if (mFrontWin == mRootWindow || mFrontWin == null) {
            mIsCallingPushingOrPoping = false;
            return;
        }

        LogUtils.d(TAG, "PopWindow: " + mFrontWin);

        // 非透明窗口在动画切换时启用背景
        if (!mFrontWin.isTransparent() && animationNeeded) {
            mFrontWin.setEnableBackground(true);
            mFrontWin.invalidate();
        }
        //new view时候要设置为可见
        if (mBackWin.getVisibility() != View.VISIBLE) {
            mBackWin.setVisibility(View.VISIBLE);
        }

        if (animationNeeded) {
            // Animated pop sends 3 to the leaving window and 0 to the uncovered one;
            // dealWithWindowAfterPop later sends 4 and 1, then detaches the leaving window and
            // sends it 13.
            mFrontWin.onWindowStateChangeBase((byte) 3);
            mBackWin.onWindowStateChangeBase((byte) 0);
            startPopAnimation();
            onWindowSwitchBegin(mFrontWin.getWindowClassId(), mBackWin.getWindowClassId());
        } else {
            //删除没动画的ACWindow时Android会有动画
            ViewGroup.LayoutParams lp = mFrontWin.getLayoutParams();
            if (lp != null && lp instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
                wlp.windowAnimations = 0;
                // Only an attached window is updated with the new window layout params; a detached
                // one keeps the changed params object.
                if (mFrontWin.getParent() != null) {
                    DeviceManager.updateAndroidWindowLP(getContext(), mFrontWin, wlp);
                }
            }

            // 下面两个顺序不一样请注意
            mFrontWin.onWindowStateChangeBase((byte) 5);
            mBackWin.onWindowStateChangeBase((byte) 2);
            // The view is detached before code 13, so the window no longer has this stack as its
            // parent when it receives 13.
            removeView(mFrontWin);
            mFrontWin.onWindowStateChangeBase((byte) 13);
            onWindowSwitch(mFrontWin.getWindowClassId(), mBackWin.getWindowClassId());
            GcUtil.gc(GC_DELAY);

            mFrontWin = null;
            mBackWin = null;
        }

        mIsCallingPushingOrPoping = false;
    }

    /**
     * 堆栈往回弹
     *
     * @param aw
     *            目标窗口
     * @param animationNeeded
     *            是否需要标准动画
     */
    boolean popToWindow(AbstractWindow aw, boolean animationNeeded) {
        // A window not on the stack returns false and changes nothing.
        if (!mViewsStack.contains(aw)) {
            return false;
        }
        int windowCount = mViewsStack.size();

        int windowIdx = mViewsStack.indexOf(aw);
        // The target is already on top: true is returned without any switch.
        if (windowIdx == windowCount - 1) {
            return true;
        }
        // 移除中间状态的Window，不需要弹出
        for (int i = windowCount - 2; i > windowIdx; i--) {
            AbstractWindow awTempObj = mViewsStack.remove(i);
            // These middle windows are detached and sent 13 without the pop animation or their
            // before/after codes.
            removeWindowFromViewTree(awTempObj);
        }
        // 弹出最后一个
        popWindow(animationNeeded);
        return true;
    }

    /**
     * 堆栈往回弹到最初始的状态
     *
     * @param animationNeeded
     *            是否需要标准动画
     */
    void popToRootWindow(boolean animationNeeded) {
        LogUtils.d(TAG, "===PopToRootWindow");
        // 保证堆栈有效
        int totalNum = mViewsStack.size();
        // Index 0 is the root, so a single entry means the root is already on top.
        if (totalNum == 1) {
            return;
        }
        // Example: stack [R,A,B,C] gives totalNum 4, so i runs 2 then 1 and removes B and A
        // without animation; popWindow then pops C to reveal R.
        for (int i = totalNum - 2; i > 0; i--) {
            AbstractWindow aw = mViewsStack.remove(i);
            LogUtils.d(TAG, "PopToRootWindow: " + aw);
            removeWindowFromViewTree(aw);
        }
        // 弹出最后一个
        popWindow(animationNeeded);
    }

    /**
     * 从视图树中移除该Window
     *
     * @param aw
     */
    private void removeWindowFromViewTree(AbstractWindow aw) {
        if (aw != null) {
            removeView(aw);
            aw.onWindowStateChangeBase((byte) 13);
        }

    }

    /**
     * Measure ACWindowStack
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once the stack has been drawn, an INVISIBLE stack keeps its last measured size and skips
        // measuring its children.
        if (mBolckMeasureLayout && getVisibility()==View.INVISIBLE) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 已绘制过且自身不可见时，跳过Layout阶段对子View的位置调整
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mBolckMeasureLayout && getVisibility()==View.INVISIBLE) {
            return;
        }

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Set after every draw and never cleared, so from the first frame on measure and layout
        // are skipped whenever the stack is INVISIBLE.
        mBolckMeasureLayout = true;
    }

    /**
     * dispatchDraw 标志当前状态是否在绘制阶段
     * 在这个过程中，不允许调用addView及removeView
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The flag is cleared only after super.dispatchDraw returns, so any addView or removeView
        // from a child's draw hits the hierarchy listener's assertion.
        mIsCallingDispatchDrawing = true;
        super.dispatchDraw(canvas);
        mBolckMeasureLayout = true;
        mIsCallingDispatchDrawing = false;
    }

    private  boolean mBolckMeasureLayout = false;

    /**
     * Push一个ACWindow时的动画，准备做标准切换
     */
    private void startPushAnimation() {
        // A window-supplied Animation takes priority; otherwise a ViewPropertyAnimator slide in
        // from the right is used.
        Animation pushAnimation = mFrontWin.getPushAnimation();

        if (null != pushAnimation) {
            pushAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                            dealWithWindowAfterPush();
                            // The runnable removes itself after running, so mRunnables holds only
                            // end callbacks that are still queued.
                            mRunnables.remove(this);
                        }
                    };
                    mRunnables.add(runnable);
                    // post 一次, 避免由于 dispatchDraw 阶段 addView 造成 ArrayOutOfBoundsException
                    LamyWindowStack.this.post(runnable);
                }
            });
            mIsPushing = true;
            mFrontWin.startAnimation(pushAnimation);
        } else {
            final ViewPropertyAnimator animator = mFrontWin.animate();
            animator.cancel();
            // The window starts 80% of the stack width to the right and slides to 0. Example:
            // width 1080 gives a start of 864 px, reached 0 after ANIMATOR_DURATION with
            // deceleration.
            mFrontWin.setTranslationX(getWidth()  * 0.8f);
            animator.translationX(0);
            animator.setDuration(ANIMATOR_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            // The listener is set on the view's shared ViewPropertyAnimator, replacing any
            // listener from an earlier push or pop on the same window.
            animator.setListener(new AnimatorListenerAdapter() {
                boolean isCanceled = false;

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A cancelled animation still reports its end, so the flag keeps a cancel from
                    // also finishing the push; the switch then stays open until the next
                    // ensureAnimationFinished.
                    if (!isCanceled) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                mFrontWin.setLayerType(View.LAYER_TYPE_NONE, null);
                                dealWithWindowAfterPush();
                                mRunnables.remove(this);
                            }
                        };
                        mRunnables.add(runnable);
                        LamyWindowStack.this.post(runnable);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (!isCanceled) {
                        isCanceled = true;
                        // Only the transforms are reset here; mIsPushing stays true so the next
                        // push or pop completes this one through dealWithWindowAfterPush.
                        LamyWindowStack.this.post(mCleanUpAnimationRunnable);
                    }
                }
            });

            mIsPushing = true;
            // The hardware or software layer is removed in the end runnable, before
            // dealWithWindowAfterPush runs.
            mFrontWin.setLayerType(mFrontWin.getPushAndPopLayerType(), null);
            buildLayer(mFrontWin);
            animator.start();
        }
    }

    /**
     * Pop一个ACWindow时的动画，准备做标准切换
     */
    private void startPopAnimation() {
        Animation popAnimation = mFrontWin.getPopAnimation();
        if (null != popAnimation) {
            popAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            dealWithWindowAfterPop();
                            mRunnables.remove(this);
                        }
                    };
                    mRunnables.add(runnable);
                    // post 一次, 避免由于 dispatchDraw 阶段 addView 造成 ArrayOutOfBoundsException
                    LamyWindowStack.this.post(runnable);
                }

            });

            mIsPoping = true;

            mFrontWin.startAnimation(popAnimation);
        } else {
            final ViewPropertyAnimator animator = mFrontWin.animate();
            animator.cancel();
            mFrontWin.setTranslationX(0);
            // The leaving window slides from 0 to the full stack width, off the right edge, over
            // ANIMATOR_DURATION.
            animator.translationX(getWidth());
            animator.setDuration(ANIMATOR_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setListener(new AnimatorListenerAdapter() {
                boolean isCanceled = false;
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!isCanceled) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                mFrontWin.setLayerType(View.LAYER_TYPE_NONE, null);
                                dealWithWindowAfterPop();
                                mRunnables.remove(this);
                            }
                        };
                        mRunnables.add(runnable);
                        LamyWindowStack.this.post(runnable);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (!isCanceled) {
                        isCanceled = true;
                        // mIsPoping stays true, so the next push or pop completes this pop through
                        // dealWithWindowAfterPop.
                        LamyWindowStack.this.post(mCleanUpAnimationRunnable);
                    }
                }
            });

            mIsPoping = true;

            mFrontWin.setLayerType(mFrontWin.getPushAndPopLayerType(), null);
            buildLayer(mFrontWin);
            animator.start();
        }
    }

    private void buildLayer(View view) {
        try {
            // buildLayer is looked up and called by reflection, and any exception is swallowed, so
            // the animation still starts without a prebuilt layer.
            View.class.getMethod("buildLayer").invoke(view);
        } catch (Exception e) {
        }
    }

    /**
     * 在push动画完毕后，需要调用的回调
     */
    private void dealWithWindowAfterPush() {
        // Runs before the null check so leftover transforms are reset even when no switch is in
        // flight.
        cleanUpAnimation();

        // When the fields are already null, only the flag and the fields are reset.
        if (null != mFrontWin && null != mBackWin) {
            if (!mFrontWin.isTransparent()) {
                mBackWin.setVisibility(View.INVISIBLE);
            }
            // Code 4 goes to the covered window before 1 goes to the new top, matching the reverse
            // order of the 0 then 3 sent at push start.
            mBackWin.onWindowStateChangeBase((byte) 4);
            mFrontWin.onWindowStateChangeBase((byte) 1);

            if (mFrontWin.isSingleTop()) {
                //单独把之前的隐藏
                mBackWin.setVisibility(GONE);
            }

            onWindowSwitch(mBackWin.getWindowClassId(), mFrontWin.getWindowClassId());
        }
        mIsPushing = false;
        mFrontWin = null;
        mBackWin = null;
    }

    /**
     * 在Pop动画完毕后，需要调用的回调
     */
    private void dealWithWindowAfterPop() {
        cleanUpAnimation();

        if (null != mFrontWin && null != mBackWin) {
            mBackWin.onWindowStateChangeBase((byte) 1);
            mFrontWin.onWindowStateChangeBase((byte) 4);
            // The leaving window is detached only at the end of the animation, so it stays drawn
            // above the uncovered window while it slides out.
            removeView(mFrontWin);
            mFrontWin.onWindowStateChangeBase((byte) 13);

            onWindowSwitch(mFrontWin.getWindowClassId(), mBackWin.getWindowClassId());
        }

        mIsPoping = false;

        GcUtil.gc(GC_DELAY);

        mFrontWin = null;
        mBackWin = null;
    }

    /**
     * push/pop时要确保动画顺利结束才能执行下面的ACWindow push/pop操作
     * 这个方法在任何状态的时候都会被调用，包括动画完成，所以runnables不一定是需要执行的时候
     */
    private void ensureAnimationFinished() {
        //Runnable从队列移除
        if (mRunnables.size() > 0) {
            // Queued end runnables are dropped so they cannot finish a switch that is completed
            // synchronously below and has its fields cleared.
            for (Runnable r : mRunnables) {
                this.removeCallbacks(r);
            }
            mRunnables.clear();
        }
        // With no switch flagged, only the leftover transforms of the current front and back
        // windows are reset.
        if(!mIsPushing && !mIsPoping){
            cleanUpAnimation();
        }
        if (mIsPushing) {
            dealWithWindowAfterPush();
        }
        if (mIsPoping) {
            dealWithWindowAfterPop();
        }
        // Cancels the delayed GC from the previous pop before a new switch starts.
        GcUtil.cancelGc();
    }

    /**
     * 确保不会发生递归调用进行pop 或者 push操作
     */
    private void ensureNoRecursiveCallWhenPushingOrPoping() {
        Assertions.check(!mIsCallingPushingOrPoping, "Recursive call when pushing or poping, which is forbidden!");
        mIsCallingPushingOrPoping = true;
    }

    private void cleanUpAnimation() {
        if (null != mFrontWin) {
            mFrontWin.setAnimation(null);
            // 在高版本 animation 如果没取消干净，
            // 会导致这个view被animation移动了位置
            mFrontWin.animate().cancel();
            mFrontWin.setTranslationX(0);
            mFrontWin.setTranslationY(0);
        }
        if (null != mBackWin) {
            mBackWin.setAnimation(null);
            mBackWin.animate().cancel();
            mBackWin.setTranslationX(0);
            mBackWin.setTranslationY(0);
        }
        removeCallbacks(mCleanUpAnimationRunnable);
    }


    /**
     * 只清除动画效果(用于外部取消当前正在执行的动画时)，而不是通过完整动画效果将其移出
     */
    private Runnable mCleanUpAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            cleanUpAnimation();
        }
    };

    // 获取最上层窗口的状态栏背景色
    public int getCurrentWindowStatusBarBgColor() {
        // With no children the index is -1, getChildAt returns null, and the fallback applies.
        View topChild = this.getChildAt(this.getChildCount() - 1);
        if (topChild instanceof AbstractWindow) {
            return ((AbstractWindow) topChild).getTransparentStatusBarBgColor();
        } else {
            // Opaque black as an ARGB int, used when the top child is not an AbstractWindow.
            return 0xFF000000;
        }
    }

    public String getDebugInfo(){
    	return "front: " + mFrontWin + " back: " + mBackWin;
    }

    private void onWindowSwitch(int fromClassId,int toClassId){
    }

    private void onWindowSwitchBegin(int fromClassId,int toClassId){
    }
}
