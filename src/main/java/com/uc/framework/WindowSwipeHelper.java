/*
 * Drives swipe-to-leave gestures for a host view, which must forward its touch, scroll, size and
 * draw calls here. onInterceptTouchEvent and onTouchEvent pick a direction once the finger passes
 * the touch slop and hand the gesture to one of three WindowSwipeState objects, which can refuse
 * it. The effect is fixed at construction. SCROLL_WINDOW scrolls the host and draws the view
 * behind it, while SHOW_INDICATOR slides an indicator drawable in from the left edge. On release,
 * a Scroller settles the window either back or out, with frames driven by computeScroll or draw.
 * onFinishScroll then either posts the exit callbacks to the main looper or restores the default
 * state.
 */
package com.uc.framework;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.uc.sdk.cms.utils.NamedHandler;
import com.uc.lamy.util.ResourceUtil;
import com.uc.framework.windowswipe.DefaultState;
import com.uc.framework.windowswipe.LeftToRightState;
import com.uc.framework.windowswipe.TopToBottomState;
import com.uc.framework.windowswipe.WindowSwipeState;

public class WindowSwipeHelper {

	public static final boolean DEBUG = false;
	
	private static final boolean DEBUG_INDICATOR = DEBUG && false;
	
	public static final String TAG = "WindowSwipeHelper";
	
	private static final int COLOR_SHADOW_START = 0X33111111;
	private static final int COLOR_SHADOW_END = 0X00000000;
    private static final int COLOR_DIM_MASK = 0X14000000;
	
	private static final int SHADOW_WIDTH = 25;
	
	/**
	 * A direction is chosen only if its distance times 0.75 is larger than the other axis's
	 * distance. For example, x=40 and y=25 gives 30 > 25, which is horizontal, but x=40 and y=35
	 * picks neither direction.
	 */
	public static final float XDIFF_REDUCE_FACTOR = 0.75f;
	public static final int MAX_ALPHA = 255;
	/**
	 * Upper bound applied by calculateDuration.
	 */
	public static final int MAX_SCROLL_DURATION = 600; // ms.
	private static final int DEFAULT_SCROLL_DURATION = 450; // ms.
	
	/**
	 * Minimum velocity that will be detected as a fling.
	 */
	private static final int MIN_FLING_VELOCITY = 400; // dips per second
	
	/**
	 * Minimum distance to travel before a flinging gesture is detected,
	 * depending on screen density.
	 */
	private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
	
	/** 
	 * Distance to snap to destination.
	 */
	private static final int CLOSE_ENOUGH = 2;
	
	/**
	 * Divisor for the release threshold: the window exits if it has moved more than half the host
	 * width or height.
	 */
	private static final int SCREEN_WIDTH_DIVISION_FACTOR = 2;
	
	/**
	 * These constants used for windows swiping direction.
	 */
	public final static int LEFT_TO_RIGHT = 0X01;
	public final static int TOP_TO_BOTTOM = 0X02;
	
	public int mAvailableDirection = LEFT_TO_RIGHT;
	
	/**
	 * Touch state variables.
	 */
	private static final int TOUCH_STATE_REST = 0;
	/**
	 * SCROLLING means a finger is dragging; SETTLLING means the Scroller is animating after
	 * release.
	 */
	private static final int TOUCH_STATE_SCROLLING = 1;
	private static final int TOUCH_STATE_SETTLLING = 2;
	private int mTouchState = TOUCH_STATE_REST;
	
	public int mScrollDuration = DEFAULT_SCROLL_DURATION;

	public int mTouchSlop;
	private int mMinimumVelocity;
	private int mFlingDistance;
	private int mCloseEnough;

	private boolean mIsBeingDragged = false;
	private boolean mIsUnableToDrag = false;

	private boolean mIsExiting = false;

	public float mTouchDownX, mTouchDownY;
	public float mLastTouchX, mLastTouchY;
	
	private Scroller mScroller;

	public VelocityTracker mVelocityTracker;

	/**
	 * Quintic ease-out, f(t)=(t-1)^5+1: f(0)=0, f(0.5)=0.96875 and f(1)=1, so most of the motion
	 * happens early.
	 */
	private static final Interpolator INTERPOLATOR = new Interpolator() {
		
		@Override
		public float getInterpolation(float t) {
			t -= 1.0f;
			return t * t * t * t * t + 1.0f;
		}
	};
	
	/**
	 * Bound to the main looper, so the exit callbacks posted by onFinishScroll run on the UI
	 * thread.
	 */
	private NamedHandler mHandler;
	
	private View mHost;
	private UICallBacks mHostCallbacks;

	private SwipeEffect mSwipeEffect;

    /**
     * Horizontal drag distance as a fraction of the host width; it is used only in SHOW_INDICATOR
     * mode.
     */
    public float mIndicatorPercentage;
    private Drawable mIndicatorDrawable;

	private GradientDrawable mShadowDrawable;
    private Drawable mDimMaskDrawable;

	private int[] mShadowColor = new int[] { COLOR_SHADOW_START, 
											 COLOR_SHADOW_END 
	};
	/**
	 * Taken from the host callbacks when a drag starts; it is set to null when the callback
	 * returns the host itself.
	 */
	private View mViewBehind;
	protected WindowSwipeState mState;

	/**
	 * The three states are single instances reused for every gesture; switchState rebinds them to
	 * this helper and host each time.
	 */
	protected DefaultState mDefaultState = new DefaultState();
    protected LeftToRightState mLeftToRightState = new LeftToRightState();
	protected TopToBottomState mTopToBottomState = new TopToBottomState();
	public float mScrollPercentage;
	public View mPossibleTargetView;

	public WindowSwipeHelper(View host, UICallBacks cb) {
		mHost = host;
		mHostCallbacks = cb;

		mHandler = new NamedHandler(this.getClass().getName(),
							        Looper.getMainLooper());

		final ViewConfiguration configuration = ViewConfiguration.get(host
				.getContext());
		final float density = host.getContext().getResources()
				.getDisplayMetrics().density;

		mTouchSlop = configuration.getScaledTouchSlop();
		
		// Converts dips to pixels; at density 2 this gives 800 px/s, a fling distance of 50 px and
		// a snap distance of 4 px.
		mMinimumVelocity = (int) (MIN_FLING_VELOCITY * density);
		mFlingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);

		mCloseEnough = (int) (CLOSE_ENOUGH * density);
	
		mScroller = new Scroller(host.getContext(), INTERPOLATOR);

		if (Util.isACWindowManager()) {
		    mSwipeEffect = SwipeEffect.SCROLL_WINDOW;
		    mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
		                                           mShadowColor);
		    mShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		    mDimMaskDrawable = new ColorDrawable(COLOR_DIM_MASK);
		} else {
		    mSwipeEffect = SwipeEffect.SHOW_INDICATOR;
		}

		// Sets mState before any callback, since onScrollChanged and draw dereference it.
		switchState(mDefaultState);

    }

	/**
	 * Only acts in SCROLL_WINDOW mode, where the host must call this from its own computeScroll.
	 * Once the Scroller is done during settling, the gesture is finished.
	 */
	public void computeScroll() {

		if (mSwipeEffect == SwipeEffect.SCROLL_WINDOW) {
			if (mScroller.computeScrollOffset()) {
				int x = mScroller.getCurrX();
				int y = mScroller.getCurrY();
	
				mHost.scrollTo(x, y);

				// post invalidate to draw next frame.
				mHost.postInvalidate();
	
			} else {
				if (mTouchState == TOUCH_STATE_SETTLLING) {
					onFinishScroll();
				}
			}
		}
	}

	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		mState.onScrollChanged(l, t);
	}

	/**
	 * Reports the Scroller's position, not the host view's actual scroll.
	 */
	public int getScrollX() {
		return mScroller.getCurrX();
	}
	
	public int getScrollY() {
		return mScroller.getCurrY();
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (mSwipeEffect == SwipeEffect.SCROLL_WINDOW) {
			checkViewBehind(w, h);
		}
	}

	/**
	 * Only re-measures and lays out the view behind while it is GONE and its measured size differs
	 * from w by h, so it is ready at host size before it is drawn.
	 */
	private void checkViewBehind(int w, int h) {
		if (mViewBehind != null && mViewBehind.getVisibility() == View.GONE) {
			if ((w != mViewBehind.getMeasuredWidth() || h != mViewBehind
					.getMeasuredHeight())) {
				mViewBehind.measure(View.MeasureSpec.makeMeasureSpec(w,
						View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h,
						View.MeasureSpec.EXACTLY));
				mViewBehind.layout(0, 0, w, h);
				mViewBehind.invalidate();
			}
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();

		switch (action) {

		// Any action other than DOWN, UP or CANCEL is treated like MOVE. It falls through to the
		// DOWN block unless the gesture is already dragging or already rejected.
		default:
		case MotionEvent.ACTION_MOVE: {

			if (mIsBeingDragged) {
				return true;
			}
			if (mIsUnableToDrag) {
				return false;
			}
			// don't break, do nothing if unable to drag, just go on.
		}

		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getX();
			final float y = ev.getY();

			if (action == MotionEvent.ACTION_DOWN) {

				mTouchDownX = mLastTouchX = x;
				mTouchDownY = mLastTouchY = y;
				
				// A touch during settling either finishes the animation, if both axes are within
				// mCloseEnough of the target, or aborts it and lets the finger take over as a
				// drag.
				if (mTouchState == TOUCH_STATE_SETTLLING) {
					
					// re-compute final finish
					mScroller.computeScrollOffset();
					
					// window has already been at dest position, just return.
					if (Math.abs(mScroller.getFinalX() - mScroller.getCurrX()) <= mCloseEnough && 
							Math.abs(mScroller.getFinalY() - mScroller.getCurrY()) <= mCloseEnough) {

						onFinishScroll();
						
						return false;
					}

					if (!mScroller.isFinished()) {
						mScroller.abortAnimation();
					}

					mIsBeingDragged = true;
					mTouchState = TOUCH_STATE_SCROLLING;

				} else {

					mIsBeingDragged = false;
				}

				mIsUnableToDrag = false;
			
			}
	
			if (action == MotionEvent.ACTION_MOVE) {
				mLastTouchX = x;

				final float xDiff = x - mTouchDownX;
				final float yDiff = y - mTouchDownY;
				
				final float xDiffAbs = Math.abs(xDiff);
				final float yDiffAbs = Math.abs(yDiff);

                // Horizontal is tested first, so a gesture qualifying for both directions is
                // treated as left-to-right.
                if (xDiffAbs > mTouchSlop
                        && xDiffAbs * XDIFF_REDUCE_FACTOR > yDiffAbs && (mAvailableDirection & LEFT_TO_RIGHT) > 0) {
					
					switchState(mLeftToRightState);

				} else if (yDiffAbs > mTouchSlop && yDiffAbs * XDIFF_REDUCE_FACTOR > xDiffAbs
						&& (mAvailableDirection & TOP_TO_BOTTOM) > 0) {
					
					switchState(mTopToBottomState);

				}

				// The state can veto the drag. mIsUnableToDrag then stops interception for the
				// rest of this gesture, until the next DOWN, UP or CANCEL.
				if (mState != mDefaultState) {
					if (mState.checkIfCanBeDrag(this, x, y)) {
						
						onBeginDrag();
						

						mIsBeingDragged = true;
						
						mTouchState = TOUCH_STATE_SCROLLING;
						
					} else {
						
						mIsUnableToDrag = true;
						
						switchState(mDefaultState);
					}
				}
			}

			// Once this view takes over, the child that was receiving the touches is sent a
			// cancel.
			if (mIsBeingDragged) {
				notifyChildTouchCanceled();
			}

			/*
			 * The only time we want to intercept motion events is if we are in
			 * the drag mode.
			 */
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(ev);
			return mIsBeingDragged;
		}

		// Clears the drag flags and recycles the tracker so the next gesture starts fresh.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			// Release the drag
			mIsBeingDragged = false;
			mIsUnableToDrag = false;
			
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			
			break;
		}

		return false;
	}

	private void switchState(WindowSwipeState newState) {
		mState = newState;
		mState.context = this;
		mState.mHost = mHost;
	}

	protected WindowSwipeState getCurrentState() {
		return mState;
	}

	private void notifyChildTouchCanceled() {
		// if child not handle this events, we must notify it to a canceled state!
		if (mPossibleTargetView != null) {
			// A synthetic cancel with zero times and coordinates; only its action matters to the
			// child.
			MotionEvent child_canceled = MotionEvent.obtain(0, 0,
					MotionEvent.ACTION_CANCEL, 0, 0, 0);
			mPossibleTargetView.dispatchTouchEvent(child_canceled);
		}
	}

	/**
	 * Consumes every event except an edge-flagged DOWN. Unlike interception, it asks the state
	 * through handleBeginDrag, and it calls onBeginDrag after setting the drag flags rather than
	 * before.
	 */
	public boolean onTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();

		// Skip system gesture.
		if (action == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
			return false;
		}

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		switch (action) {
		
		case MotionEvent.ACTION_DOWN:

			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			
			mTouchDownX = mLastTouchX = ev.getX();
			mTouchDownY = mLastTouchY = ev.getY();

			break;

		case MotionEvent.ACTION_MOVE:

			float x = ev.getX();
			float y = ev.getY();

			if (!mIsBeingDragged) {

				final float xDiff = x - mTouchDownX;
				final float yDiff = y - mTouchDownY;

				final float xDiffAbs = Math.abs(xDiff);
				final float yDiffAbs = Math.abs(yDiff);

                if (xDiffAbs > mTouchSlop
                        && xDiffAbs * XDIFF_REDUCE_FACTOR > yDiffAbs && (mAvailableDirection & LEFT_TO_RIGHT) > 0) {
				
				switchState(mLeftToRightState);

            } else if (yDiffAbs > mTouchSlop
                    && yDiffAbs * XDIFF_REDUCE_FACTOR > xDiffAbs
                    && (mAvailableDirection & TOP_TO_BOTTOM) > 0) {
					
					switchState(mTopToBottomState);

				}

				if (mState != mDefaultState) {
					
					if (mState.handleBeginDrag(x, y)) {

						mIsBeingDragged = true;

						mTouchState = TOUCH_STATE_SCROLLING;
						
						onBeginDrag();

					} else {
						
						switchState(mDefaultState);
					}
				}
			}

			if (mIsBeingDragged) {
				mState.handleDragging(x, y);
			}

			break;

		// Passes canceled=true, so the snap logic always restores the window.
		case MotionEvent.ACTION_CANCEL:
			
			if (mIsBeingDragged) {

				onFinishDrag(ev.getX() - mTouchDownX,
				         	 ev.getY() - mTouchDownY,
				         	 mState.computeCurrentVelocity(), 
				         	 true);
			}
			
			break;

		case MotionEvent.ACTION_UP:

			if (mIsBeingDragged) {
				onFinishDrag(ev.getX() - mTouchDownX,
				         	 ev.getY() - mTouchDownY,
				         	 mState.computeCurrentVelocity(), 
				         	 false);
			}
			
			break;
		}

		return true;
	}
	
	/**
	 * Resets mIsExiting so a previous gesture's decision cannot leak into this one.
	 */
	private void onBeginDrag() {
	    
		mIsExiting = false;
		
		if (mSwipeEffect == SwipeEffect.SCROLL_WINDOW) {
			mViewBehind = mHostCallbacks.onGetViewBehind(mHost);
			if (mViewBehind == mHost) {
				mViewBehind = null;
			} else {
			    checkViewBehind(mHost.getMeasuredWidth(),
				                mHost.getMeasuredHeight());
			}
		} else {
		    mIndicatorPercentage = 0;
		}
	}
	

	public void onDrag(int deltaX) {
		if (mSwipeEffect == SwipeEffect.SCROLL_WINDOW) {
			if (deltaX != 0) {
				mHost.scrollBy(deltaX, 0);
			}
		} else {
	        // Ignores deltaX; the indicator position comes from mLastTouchX and mTouchDownX
	        // relative to the host width.
	        mIndicatorPercentage = Math.abs(mLastTouchX - mTouchDownX)/ mHost.getMeasuredWidth();
        }
		mHost.invalidate();	
	}

	private void onFinishDrag(float deltaX, float deltaY, int velX, boolean canceled) {
		// Clears the child target so a later drag does not send a cancel to a stale view.
		mPossibleTargetView = null;
		mIsBeingDragged = false;
		mIsUnableToDrag = false;

	    if (mSwipeEffect == SwipeEffect.SCROLL_WINDOW) {
            snapToDestinationForScrollWindow(deltaX, deltaY, velX, canceled);
	    } else {
	        snapToDestinationForShowIndicator(deltaX, velX, canceled);
        }
	}

	/**
	 * finish the whole gesture operation, overwrite fling & touch settling
	 * animation.
	 */
	private void onFinishScroll() {

		mTouchState = TOUCH_STATE_REST;

		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}

		if (mIsExiting) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// The argument is true only in SHOW_INDICATOR mode. The order is host
					// callback, onExitEvent, onWindowFinishScroll, then the default state.
					mHostCallbacks.onWindowExitEvent(mSwipeEffect ==  SwipeEffect.SHOW_INDICATOR);
					
					onExitEvent();
					onWindowFinishScroll();
					
					switchState(mDefaultState);
				}
				
			});
		} else {

			switchState(mDefaultState);
			onRestoreEvent();

		}
	}

	/**
	 * Fling it !
	 */
	
	private void snapToDestinationForScrollWindow(float deltaX, float deltaY, int velX, boolean canceled) {

		// For example, a host 1080 px wide gives 540.
		final int smallerSize = mHost.getMeasuredWidth() / SCREEN_WIDTH_DIVISION_FACTOR;

		boolean restoreWindow;
		
		// The order of checks matters. Cancel always restores. Next, a fling measured on either
		// axis decides by the sign of velX, and only positive velocity exits. Otherwise position
		// decides: a scrollX of -600 on a 1080 px host is 600 > 540, so the window exits.
		if (canceled) {
			
			restoreWindow = true;
			
		} else if (Math.abs(deltaY) > mFlingDistance
				&& Math.abs(velX) > mMinimumVelocity) {
		    
		    restoreWindow = velX < 0;
			
		} else if (Math.abs(deltaX) > mFlingDistance
				&& Math.abs(velX) > mMinimumVelocity) {
			
			restoreWindow = velX < 0;
			
		} else {
			
			restoreWindow = Math.abs(mHost.getScrollX()) > smallerSize
					|| Math.abs(mHost.getScrollY()) > mHost.getMeasuredHeight() / SCREEN_WIDTH_DIVISION_FACTOR ? false
					: true;
		}

		mIsExiting = !restoreWindow;
		
		// If an animation is still running, only mIsExiting is updated. The touch state is not set
		// to settling, and no new scroll starts.
		if (!mScroller.isFinished()) {
			// wait current animation to be done.
			return;
		}
		
		mTouchState = TOUCH_STATE_SETTLLING;

		mState.startScroll(restoreWindow, mScroller);
	}

	/**
	 * Scales duration by distance relative to width, then halves it. With dest=540, width 1080 and
	 * a duration of 450, this gives 1.5*450/2 = 337 ms. A zero width returns mScrollDuration
	 * unchanged.
	 */
	private int calculateDuration(int dest) {
		float duration = mScrollDuration;

		final float hostWidth = mHost.getMeasuredWidth();

		if (hostWidth > 0) {
			final float distanceInfluenceForSnapDuration = (float) Math.abs(dest)
					/ hostWidth;

			duration = (distanceInfluenceForSnapDuration + 1) * mScrollDuration;
			duration /= 2.f;

			duration = Math.min(duration, MAX_SCROLL_DURATION);
		}

		return (int) duration;
	}

	private void snapToDestinationForShowIndicator(float deltaX, int velX, boolean canceled) {

		boolean restoreWindow;
		int dest;
		
		if (canceled) {
			
			restoreWindow = true;
			
		} else if (Math.abs(deltaX) > mFlingDistance && Math.abs(velX) > mMinimumVelocity) {

		    restoreWindow = velX < 0; 
            
		} else { 
			
	        // Without a fling, the indicator exits only when dragged past half the host width.
	        restoreWindow = !(mIndicatorPercentage  > 0.5f);
		}

	    // Restoring slides the indicator fully off-screen to the left; exiting moves it to x=0.
	    dest = restoreWindow ? -getIndicatorDrawable().getIntrinsicWidth() : 0;

		mIsExiting = !restoreWindow;
		
		if (!mScroller.isFinished()) {
			// wait current animation to be done.
			return;
		}
		
		// Uses the same formula as drawForShowIndicator. For example, 25% with a 100 px indicator
		// starts at -50; restoring then travels -50 to reach -100. Exiting always takes a fixed 50
		// ms.
		int startX = (int) (-(1.0f - mIndicatorPercentage * 2) * getIndicatorDrawable().getIntrinsicWidth());
        int deltaLen = dest - startX;
        int smoothDuration = restoreWindow ? calculateDuration(deltaLen) : 50 ;
        

		mTouchState = TOUCH_STATE_SETTLLING;

		// In this mode the animation is advanced by drawForShowIndicator, not by computeScroll.
		mScroller.startScroll(startX, 0, deltaLen, 0, smoothDuration);
		mHost.invalidate();
	}

	public void draw(Canvas canvas, Rect dirty) {
		
		if (mSwipeEffect == SwipeEffect.SCROLL_WINDOW) {
		    canvas.save();
		    drawForScrollWindow(canvas, dirty);
		    canvas.restore();
		} else {
		    drawForShowIndicator(canvas);
		}
	}

	protected void drawForScrollWindow(Canvas c, Rect rect) {
		mState.drawBehindView(c, mViewBehind, mDimMaskDrawable, mScrollPercentage);
	}
	
	private Drawable getIndicatorDrawable() {
	    if (mIndicatorDrawable == null) {
	        mIndicatorDrawable = ResourceUtil.getDrawable("window_swipe_indicator.svg");
	    }
	    return mIndicatorDrawable;
	}
	/**
	 * While dragging, the position comes from the percentage; while settling, it comes from the
	 * Scroller, with a repost each frame until it ends. The x position is clamped so the indicator
	 * never moves past the left edge.
	 */
	private void drawForShowIndicator(Canvas c) {

        if (mTouchState == TOUCH_STATE_SCROLLING) {
            Drawable indicator = getIndicatorDrawable();
            int w = indicator.getIntrinsicWidth();
            int h = indicator.getIntrinsicHeight();
            int marginX = (int) (-(1.0f - mIndicatorPercentage * 2) * w);
            if (marginX > 0) {
                marginX = 0;
            }
            // Centres the indicator vertically in the host.
            int marginY = (mHost.getMeasuredHeight() - h) / 2;
            indicator.setBounds(marginX, marginY, marginX + w, marginY + h);
            indicator.draw(c);
        } else if (mTouchState == TOUCH_STATE_SETTLLING) {

            if (mScroller.computeScrollOffset()) {
                Drawable indicator = getIndicatorDrawable();
                int w = indicator.getIntrinsicWidth();
                int h = indicator.getIntrinsicHeight();
                int marginX = mScroller.getCurrX();
                if (marginX > 0) {
                    marginX = 0;
                }
                int marginY = (mHost.getMeasuredHeight() - h) / 2;
                indicator.setBounds(marginX, marginY, marginX + w, marginY + h);
                indicator.draw(c);
                mHost.postInvalidate();
            } else {
                onFinishScroll();
            }
        }
	}
	
    public interface IVerticalScrollable {
        boolean isVerticalScrollable();
    }
    
    public interface IScrollable {
        boolean isLeftEdge();
    }
    
	/**
	 * Callbacks for animation of exit event, window enter default state event.
	 */
	protected void onWindowFinishScroll() {};
	protected void onExitEvent() {};
	protected void onRestoreEvent() {};


	enum SwipeEffect {
		SCROLL_WINDOW,SHOW_INDICATOR,
	}
	
}
