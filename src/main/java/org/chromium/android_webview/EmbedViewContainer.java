/*
 * Hosts an Android view produced by AwContents for an element that native code places in the page,
 * and keeps that view's position, visibility, drawing and touch input in step with the native
 * element. Native code calls create, then requestEmbedView, which stores geometry and parameters
 * and has requestEmbedViewInternal build the client, wrap its view in the FrameLayout mBaseLayout
 * and insert it into the container view, into the container's parent next to the container (hybrid
 * render mode), or into an embed surface managed by EmbedSurfaceManager. Later native calls move
 * the element (onEmbedViewPositionChanged, then layoutEmbedView), change parameters, route queued
 * touch events to the view and finally release or destroy it. The nested listeners feed page
 * gestures, page lifecycle (cache, hide, show, render or GPU process loss, top controls) and the
 * client's full-screen flag back into the same fields, while mIsShown and mEmbedSurfaceId decide
 * which of these paths do any work.
 */
package org.chromium.android_webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.core.stat.StatsUtil;

import java.lang.ref.WeakReference;

import org.chromium.base.KLogImpl;
import org.chromium.base.DebugFlags;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.global_settings.GlobalSettings;
import org.chromium.base.UcLog;
import org.chromium.base.task.AsyncTask;
import org.chromium.content.browser.EmbedSurface;
import org.chromium.content.browser.EmbedSurfaceManager;
import org.chromium.content.browser.GestureListenerManagerImpl;
import org.chromium.content.browser.SurfaceUpdateRunnable;
import org.chromium.content_public.browser.GestureStateListener;

/**
 * Helper class for managing an internal embed view.
 */
public class EmbedViewContainer implements EmbedSurfaceManager.SurfaceCallback {
  private static final String TAG = "EmbedViewContainer";
  /**
   * Read once when the class is initialised; every log call in this class except the
   * EmbedSurfaceManager and monitor ones is gated on it.
   */
  static final boolean embedLayoutLogEnabled = DebugFlags.sEmbedViewLog;

  /**
   * Handle of the native peer, set only by the constructor and passed back to
   * nativeOnNativeViewOpened and nativeOnNativeViewClosed.
   */
  private long mNativePtr;
  /**
   * requestEmbedView dereferences mAwContents and the layout paths assert both fields are
   * non-null, so both must be assigned after create and before native calls requestEmbedView.
   */
  AwContents mAwContents;
  ViewGroup mContainerView;

  /**
   * Created anew by each successful requestEmbedViewInternal and cleared by releaseEmbedView; most
   * methods return early while it is null.
   */
  com.uc.webkit.VideoPlayer mClient;

  /**
   * Taken from EmbedSurfaceManager.getLayout when an embed surface is attached, otherwise an
   * EmbedLayout made on first request; removeEmbedView only detaches it, so it is reused when the
   * view is inserted again.
   */
  public FrameLayout mBaseLayout;
  /**
   * Non-zero selects the embed-surface path in layout, drawing, stats and lifecycle handling;
   * releaseEmbedView sets it back to zero after releasing the surface.
   */
  public int mEmbedSurfaceId = 0;

  // From JNI side, for EmbedView
  int mIndex;
  /**
   * Top-left of the element in the container's coordinates; in hybrid render mode
   * onEmbedViewPositionChanged stores it with the page scroll already subtracted.
   */
  int mX;
  int mY;
  private int mWidth;
  private int mHeight;

  /**
   * Parallel arrays: every loop indexes both with the same index over mParamNames.length, so they
   * must have equal length.
   */
  private String[] mParamNames;
  private String[] mParamValues;
  int mID;
  private String mType;
  /**
   * Holds the value of a "type" parameter only when it differs from mType, otherwise the empty
   * string; it picks the reattach setting and the stats view type.
   */
  String mViewType;
  boolean mIsHybridRenderMode;

  /**
   * True from a completed requestEmbedViewInternal until removeEmbedView; it stops a second
   * insertion or removal and tracks whether this container is registered with the embed
   * dispatcher.
   */
  boolean mIsShown;
  boolean mIsFullScreen;
  /**
   * Rounded top-controls offset, added to the host's y position and subtracted from incoming touch
   * coordinates.
   */
  int mTopControlOffset;

  private int mElementState;
  /**
   * Set when the "selfdraw" parameter is "1"; then the surface callbacks hand surfaces to the
   * client and drawEmbedSurface does not draw the container into the output surface.
   */
  private boolean mIsSelfDraw;
  /**
   * Whether the element's scroll-adjusted rect lies wholly outside the container; only changes of
   * this flag notify the client and the surface monitor.
   */
  private boolean mIsOutOfView;

  /**
   * Passed to EmbedSurfaceManager.attach when the host layout is created for an embed surface.
   */
  long mNativeTimeStamp = 0;

  /**
   * destroy removes both listeners, from the AwContents registry and from the gesture listener
   * manager.
   */
  GestureListener mGestureListener = new GestureListener();
  ViewLifecycleListener mLifecycleListener = new ViewLifecycleListener();

  /**
   * 0: normal state
   * 1: scroll gesture consumed by the page, the next event is turned into a cancel
   * 2: cancel already sent, further events are not forwarded
   */
  int mEventState = 0;

  /**
   * The no-argument Handler constructor binds to the looper of the thread that runs create;
   * MessageHandler holds this container only weakly, so a queued message does not keep it alive.
   */
  final Handler mHandler = new MessageHandler(this);

  /**
   * Looked up from global settings by mViewType; when true, hiding, showing and embed-surface
   * resizes remove the view and insert it again.
   */
  boolean mNeedVisibilityChangeReattach;

  /**
   * Reused on every drawEmbedSurface call to avoid allocating a Rect and Point per frame.
   */
  private final Rect mVisibleRect = new Rect();
  private final Point mVisibleOffset = new Point();

  /**
   * Instances come only from the native-called factory create.
   */
  private EmbedViewContainer(long nativePtr) {
    mNativePtr = nativePtr;
  }

  /**
   * True only when a client exists and its view currently holds focus.
   */
  public final boolean hasFocus2() {
    com.uc.webkit.VideoPlayer container = mClient;
    return container != null && container.getView().hasFocus();
  }

  /**
   * EmbedSurfaceManager.SurfaceCallback entry; the surface, its size and the callback reach the
   * client only in self-draw mode, otherwise the call does nothing.
   */
  @Override
  public final void onSurfaceAvailable(Surface surface, int width, int height, ValueCallback<Integer> callback) {
      if (embedLayoutLogEnabled) {
          UcLog.logVerbose(TAG, "onSurfaceAvailable mID=" + mID + ", mIsSelfDraw=" + mIsSelfDraw + ", width=" + width + ", height=" + height);
      }
     if (mClient != null && mIsSelfDraw) {
       mClient.setSurfaceWithCallback(surface, width, height, callback);
     }
  }

  /**
   * Same gate as onSurfaceAvailable: only a self-draw client learns the new size.
   */
  @Override
  public final void onSurfaceSizeChanged(Surface surface, int width, int height) {
      if (embedLayoutLogEnabled) {
          UcLog.logVerbose(TAG, "onSurfaceSizeChanged mID=" + mID + ", mIsSelfDraw=" + mIsSelfDraw + ", width=" + width + ", height=" + height);
      }
    if (mClient != null && mIsSelfDraw) {
      mClient.setSurface(surface, width, height);
    }
  }

  /**
   * Called from releaseEmbedView before the output surface is released; the self-draw client is
   * given the surface first, and the method returns true in every case.
   */
  @Override
  public final boolean onSurfaceDestroyed(Surface surface) {
      if (embedLayoutLogEnabled) {
          UcLog.logVerbose(TAG, "onSurfaceDestroyed mID=" + mID + ", mIsSelfDraw=" + mIsSelfDraw);
      }
    if (mClient != null && mIsSelfDraw) {
      mClient.isSurfaceCompatible(surface);
    }
    return true;
  }

  /**
   * Native reports the element rect in page coordinates plus the current scroll and layer size.
   * Hybrid mode subtracts the scroll because the host sits outside the scrolled container:
   * left=100, scrollX=40 gives x=60, while the normal mode keeps x=100.
   */
  @CalledByNative
  protected void onEmbedViewPositionChanged(
          int left, int top, int right, int bottom,
          int scrollX, int scrollY, int layerWidth, int layerHeight, int index) {
    int x = left;
    int y = top;
    if (mIsHybridRenderMode) {
      x = left - scrollX;
      y = top - scrollY;
    }
    // With an embed surface the layer size wins over the rect: layerWidth=320 is used even if
    // right-left is 300.
    int width = mEmbedSurfaceId != 0 ? layerWidth : right - left;
    int height = mEmbedSurfaceId != 0 ? layerHeight : bottom - top;
    // Both flags compare against the previous values, so they must be computed before the fields
    // below are overwritten.
    boolean isSizeChanged = width != mWidth || height != mHeight;
    boolean isPositionChanged = x != mX || y != mY;

    if (embedLayoutLogEnabled && (isSizeChanged || isPositionChanged)) {
      UcLog.logDebug(TAG, "onEmbedViewPositionChanged mID=" + mID + ", left=" + left + ", top=" + top
          + ", right=" + right + ", bottom=" + bottom + ", index=" + index
          + ", scrollX=" + mContainerView.getScrollX()
          + ", scrollY=" + mContainerView.getScrollY()
          + ", layerW=" + layerWidth + ", layerH=" + layerHeight
          + ", positionChanged=" + isPositionChanged
          + ", sizeChanged=" + isSizeChanged);
    }

    mIndex = index;
    mX = x;
    mY = y;
    mWidth = width;
    mHeight = height;
    // layoutEmbedView reads the fields just stored; the size flag decides whether the embed
    // surface is resized as well.
    layoutEmbedView(isSizeChanged);

    final boolean lastIsOutOfView = mIsOutOfView;
    final int viewHeight = mContainerView.getHeight();
    final int viewWidth = mContainerView.getWidth();
    // The test uses the scroll-adjusted edges in every mode and strict comparisons, so an edge
    // exactly on the boundary counts as in view; top=1000, scrollY=0 and a view height of 800 make
    // the element out of view.
    if (bottom - scrollY < 0 || top -scrollY > viewHeight
        || right - scrollX < 0 || left - scrollX > viewWidth) {
      mIsOutOfView = true;
    } else {
      mIsOutOfView = false;
    }
    // Only a transition notifies the client, passing View.VISIBLE or View.INVISIBLE to its seekTo.
    if (lastIsOutOfView != mIsOutOfView) {
      if (mClient != null) {
        mClient.seekTo(!mIsOutOfView ? View.VISIBLE : View.INVISIBLE);
      }
    }

    // Scroll transitions and resizes feed the surface monitor: scrolling out marks the surface for
    // detection, scrolling in sets event bit 2 and schedules a detection, and a resize sets event
    // bit 4.
    if (mEmbedSurfaceId != 0) {
      boolean isOutOfViewChanged = lastIsOutOfView != mIsOutOfView;
      if (isOutOfViewChanged) {
        if (mIsOutOfView) {
          // Surface中断
          EmbedSurface surface = EmbedSurfaceManager.getSurface(mEmbedSurfaceId);
          if (surface != null) {
            EmbedViewMonitor.markSurfaceDetecting(surface);
            KLogImpl.log(3, "", "onEmbedSurfaceScrolledOut");
          }
        } else {
          EmbedViewMonitor monitor = EmbedViewMonitor.Holder.instance;
          EmbedSurface surface = EmbedSurfaceManager.getSurface(mEmbedSurfaceId);
          if (surface != null) {
            surface.eventFlags |= 2;

            monitor.scheduleSurfaceDetect(surface);
            KLogImpl.log(3, "", "onEmbedSurfaceScrolledIn");
          }
        }
      }
      if (isSizeChanged) {
        EmbedSurface surface = EmbedSurfaceManager.getSurface(mEmbedSurfaceId);
        if (surface != null) {
          surface.eventFlags |= 4;
          KLogImpl.log(3, "", "onEmbedSurfaceResized");
        }
      }
    }
  }

  /**
   * Moves the host to mX, mY plus the top-controls offset at mWidth by mHeight, and resizes the
   * embed surface when the size changed. Nothing happens without a host, client or client view, or
   * while the full-screen flag is set.
   */
  final void layoutEmbedView(boolean isSizeChanged) {
    assert mAwContents != null;
    assert mContainerView != null;
    if (mBaseLayout == null) return;
    if (mClient == null) return;
    if (mClient.getView() == null) return;

    if (mIsFullScreen) {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "layoutEmbedView mID=" + mID + ", is full screen.");
      }
      return;
    }

    // The host position is a float; it is rounded so it can be compared with the integer target
    // fields.
    int x = Math.round(mBaseLayout.getX());
    int y = Math.round(mBaseLayout.getY());
    int width = mBaseLayout.getWidth();
    int height = mBaseLayout.getHeight();

    // When a virtual display is enabled for the surface, the host is not positioned here and only
    // the surface size below is updated.
    if (isEmbedSurfaceUsable()) {
      if (x == mX
          && y == mY + mTopControlOffset
          && width == mWidth
          && height == mHeight) {
        // Returning here also skips the embed-surface resize below, even when isSizeChanged is
        // true.
        return;
      }
      setEmbedViewLayout(mX, mY + mTopControlOffset, mWidth, mHeight);
    }

    // When reattach is required, the view is removed before the surface gets its new size and
    // inserted again afterwards; the delayed invalidations then push fresh frames at the new size.
    if (mEmbedSurfaceId != 0 && isSizeChanged) {
      boolean needReInsertView = mNeedVisibilityChangeReattach;
      if (needReInsertView) {
        removeEmbedView();
      }
      EmbedSurfaceManager.setSurfaceSize(mEmbedSurfaceId, mWidth, mHeight);
      if (needReInsertView) {
        requestEmbedViewInternal();
      }
      postInvalidateToEnsureUpdate();
    }
  }

  /**
   * The existing LayoutParams of the client view and of the host are changed in place rather than
   * replaced; only the host requests a new layout, and a view without LayoutParams keeps its size.
   */
  private void setEmbedViewLayout(int x, int y, int width, int height) {
    if (mClient != null && mClient.getView() != null) {
      ViewGroup.LayoutParams params = mClient.getView().getLayoutParams();
      if (params != null) {
        params.width = width;
        params.height = height;
      }
      mBaseLayout.setX(x);
      mBaseLayout.setY(y);
      params = mBaseLayout.getLayoutParams();
      if (params != null) {
        params.width = width;
        params.height = height;
        mBaseLayout.requestLayout();
      }
    }
  }

  /**
   * Builds a client and inserts its view, doing nothing while already shown or once the web
   * contents are destroyed. Each path after that check is bracketed by the monitor's recordStart
   * and recordEnd, and native learns success or failure through nativeOnNativeViewOpened.
   */
  private void requestEmbedViewInternal() {
    assert mAwContents != null;
    assert mContainerView != null;

    if (embedLayoutLogEnabled) {
      UcLog.logInfo(TAG, "requestEmbedViewInternal mID = " + mID
          + ", mType=" + mType + ", mX=" + mX + ", mY=" + mY + ", mHeight=" + mHeight
          + ", mWidth=" + mWidth + ", mTopControlOffset=" + mTopControlOffset
          + ", mIsShown=" + mIsShown + ", mEmbedSurfaceId=" + mEmbedSurfaceId
          + ", isCurrentPage= true");
    }

    // 已经在显示，不再显示
    if (mIsShown) {
      return;
    }

    if (mAwContents.isDestroyed(0)) {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "requestEmbedViewInternal webview is destroyed, mID=" + mID);
      }
      return;
    }

    EmbedViewMonitor.Holder.instance.recordStart(this);

    // A new client is requested on every call, including reinsertion after onPickingFromCache or
    // onShow; note the height-before-width argument order.
    mClient = mAwContents.createEmbedViewClient(mHeight, mWidth, mID, mType, mParamNames, mParamValues);
    if (mClient != null && mClient.getView() != null) {
      // A view that already has a parent cannot be added to the host, so the request fails and the
      // monitor reports the duplicate.
      if (mClient.getView().getParent() != null) {
        if (embedLayoutLogEnabled) {
          UcLog.logInfo(TAG, "requestEmbedViewInternal fail! already in view tree");
        }
        nativeOnNativeViewOpened(mNativePtr, false);
        EmbedViewMonitor.Holder.instance.recordEnd(this);
        EmbedViewMonitor.Holder.instance.reportGetViewDuplicate(this);
      } else {
        // The listener flips mIsFullScreen, which layoutEmbedView checks.
        mClient.setListener(new FullScreenListener());
        // In hybrid mode an embed surface supplies the host layout; without one, the container
        // gets a hardware layer when DebugFlags.sAllowed is set and direct compositing is off, or
        // a software layer when the flag is clear. Non-hybrid mode leaves the layer type alone.
        if (mIsHybridRenderMode) {
          if (mEmbedSurfaceId != 0) {
            EmbedSurfaceManager.attach(mNativeTimeStamp, mEmbedSurfaceId,
                mWidth, mHeight, mClient.getView(), mContainerView, mIsSelfDraw, this);
            mBaseLayout = EmbedSurfaceManager.getLayout(mEmbedSurfaceId);
          } else if (DebugFlags.sAllowed) {
            if (!mAwContents.usingDirectCompositing()) {
              mContainerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
          } else {
            mContainerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
          }
        }

        if (mBaseLayout == null) {
          mBaseLayout = new EmbedLayout(mContainerView.getContext(), this);
        }

        // A reused host already emptied by removeEmbedView takes the new client view; the check
        // keeps a view from being added a second time.
        if (mBaseLayout.getChildCount() == 0) {
          mBaseLayout.addView(mClient.getView(), new FrameLayout.LayoutParams(
                      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // In virtual-display mode the host is neither positioned nor inserted here.
        if (isEmbedSurfaceUsable()) {
          mBaseLayout.setX(mX);
          mBaseLayout.setY(mY + mTopControlOffset);
          mBaseLayout.setLayoutParams(new FrameLayout.LayoutParams(mWidth, mHeight));
          mBaseLayout.requestLayout();
          mBaseLayout.invalidate();

          // Hybrid mode inserts the host into the container's parent at the index of the
          // compositor view or of the container, which shifts that sibling up one so the host is
          // drawn before it by the default child order. If the parent is not a ViewGroup the host
          // is not inserted, yet the state below still becomes shown.
          if (mIsHybridRenderMode) {
            ViewParent parent = mContainerView.getParent();
            if (parent instanceof ViewGroup) {
              ViewGroup group = (ViewGroup) parent;
              if (mAwContents.usingDirectCompositing()) {
                int index = group.indexOfChild(mAwContents.compositorView);
                group.addView(mBaseLayout, index);
              } else {
                int index = group.indexOfChild(mContainerView);
                group.addView(mBaseLayout, index);
              }
            }
          } else {
            mContainerView.addView(mBaseLayout);
          }
        }
        updateShownState(true);
        mContainerView.invalidate();
        mClient.prepare();
        nativeOnNativeViewOpened(mNativePtr, true);
        EmbedViewMonitor.Holder.instance.recordEnd(this);
      }
    } else {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "requestEmbedViewInternal fail! get view empty");
      }
      nativeOnNativeViewOpened(mNativePtr, false);
      EmbedViewMonitor.Holder.instance.recordEnd(this);
    }
  }

  /**
   * Adds this container to, or removes it from, the embed dispatcher before storing the flag,
   * keeping the two in step.
   */
  private void updateShownState(boolean isShown) {
    if (embedLayoutLogEnabled) {
      UcLog.logInfo(TAG, "onStateChanged mID=" + mID + ", isShown:" + isShown);
    }

    if (isShown) {
      mAwContents.getEmbedDispatcher().addContainer(this);
    } else {
      mAwContents.getEmbedDispatcher().removeContainer(this);
    }

    mIsShown = isShown;
  }

  /**
   * Draws the client's captured frame, scaled, into the element's on-screen rect. Non-hybrid
   * positions are unscrolled, so the scroll is subtracted: mX=100 and scrollX=40 draw at x=60;
   * hybrid positions are already scroll-adjusted.
   */
  public final void drawToScreenShot(Canvas canvas) {
    if (mClient == null) {
      return;
    }
    Bitmap bitmap = mClient.captureFrame();

    if (embedLayoutLogEnabled) {
      UcLog.logVerbose(TAG, "drawToScreenShot mID=" + mID + ", srcBmp:" + bitmap);
    }

    if (bitmap != null) {
      Rect sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
      int x = mX - mContainerView.getScrollX();
      int y = mY - mContainerView.getScrollY();
      if (mIsHybridRenderMode) {
        x = mX;
        y = mY;
      }
      canvas.drawBitmap(bitmap, sourceRect, new RectF(x, y, x + mWidth, y + mHeight), null);
    }
  }

  /**
   * Draws the embed view into its embed surface, either directly onto the output surface
   * (surface mode) or through a bitmap handed to native code.
   */
  public final boolean drawEmbedSurface(boolean isSurfaceMode, Rect dirtyRect) {
    boolean drawn = false;
    // Without an embed surface nothing is drawn and false is returned.
    if (mEmbedSurfaceId != 0) {
      View view = mClient != null ? mClient.getView() : null;
      // When the view is missing or fully clipped the reused rect is emptied, so the intersection
      // test below fails and nothing is drawn.
      if (view == null || !view.getGlobalVisibleRect(mVisibleRect, mVisibleOffset)) {
        mVisibleRect.setEmpty();
      }
      boolean isVisible = !mVisibleRect.isEmpty() && Rect.intersects(dirtyRect, mVisibleRect);
      if (view != null && view.getVisibility() == View.VISIBLE && isVisible) {
        Bitmap bitmap;
        // Surface mode draws the container straight into the output surface; bitmap mode needs a
        // captured frame from the client, and a null capture skips the whole block.
        if (isSurfaceMode) {
          bitmap = null;
        } else {
          bitmap = mClient.captureFrame();
        }
        if (isSurfaceMode || bitmap != null) {
          int embedSurfaceId = mEmbedSurfaceId;
          assert embedSurfaceId != 0;
          assert Looper.getMainLooper() == Looper.myLooper();
          assert view != null;

          EmbedSurface surface = EmbedSurfaceManager.surfaceMap.get(embedSurfaceId);
          // A valid virtual-display surface reports drawn even when no redraw happens in this
          // pass.
          drawn = surface != null && surface.isValid() && EmbedSurfaceManager.usesVirtualDisplay(surface);
          // Surface mode redraws only while invalidations outnumber delivered frames:
          // invalidateCount 6 with frameCount 5 redraws, 5 and 5 skip. Bitmap mode redraws on
          // every pass.
          if (surface != null && surface.isValid()
              && (surface.invalidateCount > surface.frameCount || !isSurfaceMode)) {
            if (EmbedSurfaceManager.logEnabled) {
              UcLog.logDebug("EmbedSurfaceManager", "DrawEmbedSurface id=" + embedSurfaceId
                  + ", size:" + view.getWidth() + "x" + view.getHeight()
                  + ", draw count:" + surface.drawCount);
            }
            int width = view.getWidth();
            int height = view.getHeight();
            // A zero-sized view skips drawing; drawn may still be true from the virtual-display
            // check above.
            if (width > 0 && height > 0) {
              if (isSurfaceMode) {
                if (EmbedSurfaceManager.usesVirtualDisplay(surface)) {
                  EmbedSurfaceManager.refreshVirtualDisplay(surface);
                  // While invalidations remain pending, one SurfaceUpdateRunnable is posted on the
                  // surface container; the null check keeps more than one from being queued, and
                  // releaseEmbedView removes a pending one.
                  if (surface.invalidateCount > surface.frameCount && surface.ensureUpdateRunnable == null) {
                    if (EmbedSurfaceManager.logEnabled) {
                      UcLog.logDebug("EmbedSurfaceManager", "EmbedSurface::EnsureUpdateEmbedSurface, drawCount="
                          + surface.drawCount + ", surfaceInvalidateCount:" + surface.invalidateCount
                          + ", surfaceFrameCount:" + surface.frameCount);
                    }
                    surface.ensureUpdateRunnable = new SurfaceUpdateRunnable(surface);
                    surface.container.post(surface.ensureUpdateRunnable);
                  }
                } else {
                  // The output surface is matched to the view size before a canvas is locked on
                  // it.
                  EmbedSurfaceManager.ensureSurfaceSize(surface, width, height);
                  // With sCheckConsumeLastUpdate set, a new frame is drawn only after native
                  // reports the previous one consumed; otherwise the container is invalidated on
                  // the next animation frame to retry.
                  if (!DebugFlags.sCheckConsumeLastUpdate
                      || EmbedSurfaceManager.nativeIsEmbedSurfaceConsumeLastUpdate(surface.id)) {
                    // Self-draw clients render into the surface they receive through
                    // onSurfaceAvailable, so no canvas is drawn here for them.
                    if (!surface.selfDraw) {
                      Surface outputSurface = surface.outputSurface;
                      Canvas canvas;
                      if (DebugFlags.sUseHardwareCanvas) {
                        canvas = outputSurface.lockHardwareCanvas();
                      } else {
                        canvas = outputSurface.lockCanvas(null);
                      }
                      try {
                        if (EmbedSurfaceManager.logEnabled) {
                          UcLog.logDebug("EmbedSurfaceManager", "EmbedSurface::DrawToSurface, canvas:"
                              + canvas.getWidth() + "x" + canvas.getHeight()
                              + ", view:" + view.getWidth() + "x" + view.getHeight());
                        }
                        // The canvas is cleared to transparent before the container draws; the
                        // finally block unlocks and posts the canvas even if drawing throws.
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        surface.container.draw(canvas);
                        surface.drawCount++;
                      } finally {
                        surface.outputSurface.unlockCanvasAndPost(canvas);
                      }
                    }
                    // The draw listener fires on the first canvas draw (drawCount 1) or when a
                    // notification is flagged; drawCount grows only in the non-self-draw branch,
                    // so for self-draw surfaces only the flag triggers it.
                    if (surface.needNotifyDrawn || surface.drawCount == 1L) {
                      if (EmbedSurfaceManager.drawListener != null) {
                        EmbedSurfaceManager.drawListener.onSurfaceDrawn();
                      }
                      surface.needNotifyDrawn = false;
                    }
                  } else {
                    surface.container.postInvalidateOnAnimation();
                  }
                  // Runs whether the frame was drawn or a retry was posted.
                  EmbedSurfaceManager.markSurfaceUpdated(surface, false, false);
                }
                drawn = true;
              } else {
                if (!surface.selfDraw) {
                  if (bitmap != null) {
                    // A captured frame is used only when it matches the view size and is
                    // ARGB_8888; otherwise surface.bitmap keeps its previous value and nothing new
                    // is uploaded for that frame.
                    if (bitmap.getWidth() == view.getWidth()
                        && bitmap.getHeight() == view.getHeight()
                        && bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
                      surface.bitmap = bitmap;
                    }
                  } else {
                    if (surface.bitmap == null || surface.bitmap.getWidth() != view.getWidth()
                        || surface.bitmap.getHeight() != view.getHeight()) {
                      surface.bitmap = EmbedSurfaceManager.createBitmap(view.getWidth(), view.getHeight(),
                          Bitmap.Config.ARGB_8888);
                    }
                    if (surface.bitmap != null) {
                      Canvas canvas = new Canvas(surface.bitmap);
                      canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                      view.draw(canvas);
                    }
                  }
                }
                // After upload the bitmap, the client's captured frame included, is recycled and
                // cleared, so every bitmap-mode pass starts with no bitmap.
                if (surface.bitmap != null) {
                  EmbedSurfaceManager.nativeUpdateEmbedSurfaceBitmap(embedSurfaceId, surface.bitmap);
                  surface.bitmap.recycle();
                  surface.bitmap = null;
                }
              }
            }
          }

          // On API 24 and later a sampled surface gets one delayed content check. Monitor state 0
          // is undecided, 1 sampled and waiting, 3 done; states 2 and 3 are never examined again,
          // so each surface is checked at most once.
          if (isSurfaceMode) {
            EmbedViewMonitor monitor = EmbedViewMonitor.Holder.instance;
            boolean needCheck = false;
            if (monitor.enabled && Build.VERSION.SDK_INT >= 24) {
              EmbedSurface embedSurface = EmbedSurfaceManager.getSurface(mEmbedSurfaceId);
              if (embedSurface != null && embedSurface.outputSurface != null
                  && embedSurface.monitorState != 3 && embedSurface.monitorState != 2) {
                View baseLayout = mBaseLayout;
                if (baseLayout.getWidth() != 0 && baseLayout.getHeight() != 0) {
                  // The first decision excludes listed hosts, else samples with probability rate
                  // percent and sets a deadline a random number of seconds between timeMin and
                  // timeMax away: timeMin 5, timeMax 15 and a draw of 0.5 give now plus 10000 ms.
                  if (embedSurface.monitorState == 0) {
                    // Decide once per surface whether it is sampled and when it gets checked.
                    if (monitor.isExcludedHost(this)) {
                      embedSurface.monitorState = 3;
                    } else if (Math.random() * 100.0 < monitor.rate) {
                      embedSurface.monitorState = 1;
                      embedSurface.monitorDeadline = System.currentTimeMillis()
                          + (long) ((Math.random() * (monitor.timeMax - monitor.timeMin) + monitor.timeMin) * 1000.0);
                    } else {
                      embedSurface.monitorState = 3;
                    }
                  } else if (embedSurface.monitorState == 1
                      && System.currentTimeMillis() > embedSurface.monitorDeadline) {
                    embedSurface.monitorState = 3;
                    needCheck = true;
                  }
                }
              }
            }
            if (needCheck) {
              EmbedSurface embedSurface = EmbedSurfaceManager.getSurface(mEmbedSurfaceId);
              // The copy task is posted to a new Handler on the current thread's looper, so it
              // runs after this draw returns.
              new Handler().post(new SurfaceCopyTask(monitor, this, embedSurface));
              // A shown host containing a SurfaceView is reported, when native allows reporting
              // for the host key, with the report task run on the AsyncTask thread pool off the
              // drawing thread.
              if (mIsShown) {
                View baseLayout = mBaseLayout;
                if (baseLayout instanceof ViewGroup) {
                  SurfaceView surfaceView = monitor.findSurfaceView((ViewGroup) baseLayout);
                  if (surfaceView != null) {
                    if (EmbedViewMonitor.debug) {
                      UcLog.logInfo("EmbedViewMonitor",
                          "Surface mode not support SurfaceView, id=" + mID + ", view=" + surfaceView);
                    }
                    AwContents awContents = mAwContents;
                    String reportHost = awContents.getMonitorKey();
                    if (EmbedViewMonitor.nativeShouldReportSurfaceViewUnsupported(reportHost)) {
                      String url = awContents.getUrl();
                      String reportExtra = awContents.getWebViewId();
                      String viewType = mViewType;
                      String viewInfo = surfaceView.toString();
                      AsyncTask.THREAD_POOL_EXECUTOR.execute(
                          new SurfaceViewReportTask(monitor, url, reportHost, reportExtra, viewType, viewInfo));
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return drawn;
  }

  /**
   * False only when the surface id is non-zero and a virtual display is enabled for it; plain
   * views (id 0) are always usable and are positioned as ordinary children.
   */
  final boolean isEmbedSurfaceUsable() {
    return !(EmbedSurfaceManager.isVirtualDisplayEnabled(mEmbedSurfaceId) && mEmbedSurfaceId != 0);
  }

  /**
   * Native entry that stores the element's geometry, surface id, type and parameters, derives
   * mViewType, self-draw and reattach settings from the parameters, inserts the view and records
   * how long insertion took. Note width and height arrive in the opposite order to the
   * constructor-style Rect.
   */
  @CalledByNative
  private void requestEmbedView(int x, int y, int height, int width,
                                int id, int embedSurfaceId,
                                String type, String[] paramNames, String[] paramValues, boolean isHybridRenderMode) {
    Rect rect = new Rect(x, y, x + width, y + height);
    mX = rect.left;
    mY = rect.top;
    mWidth = rect.width();
    mHeight = rect.height();
    mID = id;
    mEmbedSurfaceId = embedSurfaceId;
    mType = type;
    mParamNames = paramNames;
    mParamValues = paramValues;
    mIsHybridRenderMode = isHybridRenderMode;

    // The top-controls offset is sampled once here; afterwards onTopControlsOffsetChanged keeps it
    // current.
    mTopControlOffset = Math.round(mAwContents.topControls.getOffset());
    mViewType = "";
    // Later matches overwrite earlier ones, so the last differing "type" and the last "selfdraw"
    // entry win.
    for (int index = 0; index < mParamNames.length; ++index) {
      if (mParamNames[index].equals("type") && !mParamValues[index].equals(mType)) {
        mViewType = mParamValues[index];
      } else if (mParamNames[index].equals("selfdraw")) {
        mIsSelfDraw = mParamValues[index].equals("1");
      }
    }

    mNeedVisibilityChangeReattach =
        GlobalSettings.getInstance().nativeAccessibleInEmbedViewReattachList(mViewType);

    if (embedLayoutLogEnabled) {
      UcLog.logInfo(TAG, "requestEmbedView mID=" + mID
          + " mViewType:" + mViewType
          + ", mContainerView.isShown=" + mContainerView.isShown()
          + ", mAwContents.isPageVisible=" + (mAwContents.isDestroyed(0) ? mAwContents.visibleNow : PageVisibility.instance().isPageVisible(mAwContents.mPageState, mAwContents))
          + ", mIsHybridRenderMode=" + mIsHybridRenderMode
          + ", mEmbedSurfaceId=" + mEmbedSurfaceId
          + ", useEmbedSurface=" + (mEmbedSurfaceId != 0)
          + ", enableVirtualDisplay=" + EmbedSurfaceManager.isVirtualDisplayEnabled(mEmbedSurfaceId)
          + ", mNeedVisibilityChangeReattach:" + mNeedVisibilityChangeReattach);
      for (int index = 0; index < mParamNames.length; ++index) {
        UcLog.logInfo(TAG, "requestEmbedView paramName=" + mParamNames[index] + ", paramValue=" + mParamValues[index]);
      }
    }

    // Wall-clock milliseconds spent in requestEmbedViewInternal, including client creation.
    long startTime = System.currentTimeMillis();

    requestEmbedViewInternal();

    int costTime = (int) (System.currentTimeMillis() - startTime);

    // Stats skip the "newembedbase" type in any letter case; a URL that fails to parse leaves the
    // host empty. The render mode prefers the surface: surface id 7 in hybrid mode gives 3, hybrid
    // without a surface 2, otherwise 1.
    if (GlobalSettings.getInstance().getEmbedViewStatsEnable() && !mViewType.equalsIgnoreCase("newembedbase")) {
      String host = "";
      try {
        host = Uri.parse(mAwContents.getUrl()).getHost();
      } catch (Throwable ignore) {
      }
      StatsUtil.EmbedViewStat stats = new StatsUtil.EmbedViewStat();
      stats.host = host;
      stats.viewType = mViewType.isEmpty() ? mType : mViewType;
      stats.renderMode = (mEmbedSurfaceId != 0) ? 3 : (mIsHybridRenderMode ? 2 : 1);
      stats.costTime = costTime;
      stats.shown = mIsShown ? 1 : 0;
      stats.width = mWidth;
      stats.height = mHeight;
      stats.commit();
    }
  }

  /**
   * Native teardown: releases the embed surface, removes the view and drops the client. A second
   * call is harmless because the surface id is then zero, the view is no longer shown and the
   * client is null.
   */
  @CalledByNative
  private void releaseEmbedView() {
    if (embedLayoutLogEnabled) {
      UcLog.logVerbose(TAG, "releaseEmbedView mID=" + mID + ", mElementState=" + mElementState + ", mClient=" + mClient);
    }
    assert mContainerView != null;

    if (mEmbedSurfaceId != 0) {
      int embedSurfaceId = mEmbedSurfaceId;
      assert embedSurfaceId != 0;
      assert Looper.getMainLooper() == Looper.myLooper();

      EmbedSurface surface = EmbedSurfaceManager.surfaceMap.get(embedSurfaceId);
      if (surface != null) {
        if (EmbedSurfaceManager.logEnabled) {
          UcLog.logDebug("EmbedSurfaceManager", "ReleaseEmbedSurface id=" + surface.id);
        }
        // Removing the map entry first makes later lookups by this id fail while the rest of the
        // teardown runs.
        EmbedSurfaceManager.surfaceMap.remove(Integer.valueOf(embedSurfaceId));
        EmbedSurfaceManager.detachSurface(surface);
        // The pending update runnable is removed while surface.container is still set, since the
        // container is needed to cancel it.
        if (surface.ensureUpdateRunnable != null) {
          surface.container.removeCallbacks(surface.ensureUpdateRunnable);
          surface.ensureUpdateRunnable = null;
        }
        surface.container = null;
        surface.hostView = null;
        EmbedSurfaceManager.nativeReleaseEmbedSurface(surface.id);
        // The callback sees the output surface before it is released and cleared below.
        if (surface.surfaceCallback != null) {
          surface.surfaceCallback.onSurfaceDestroyed(surface.outputSurface);
        }
        if (surface.outputSurface != null) {
          surface.outputSurface.release();
          surface.outputSurface = null;
        }
        surface.nativeDestroy(surface.nativePtr);
        surface.nativePtr = 0L;
      }
      mEmbedSurfaceId = 0;
    }

    // The client is resumed and its listener cleared only after its view has been removed from the
    // host.
    removeEmbedView();
    if (mClient != null) {
      mClient.resume();
      mClient.setListener(null);
      mClient = null;
    }
  }

  /**
   * Undoes the insertion only while shown with a host: pauses the client, takes its view out of
   * the host and takes the host out of its parent, then unregisters and tells native. The host
   * itself is kept for reuse.
   */
  private void removeEmbedView() {
    if (embedLayoutLogEnabled) {
      UcLog.logInfo(TAG, "removeEmbedView mID=" + mID
          + ", mIsShown=" + mIsShown + ", mBaseLayout=" + mBaseLayout);
    }
    if (mBaseLayout == null || !mIsShown) return;

    if (mClient != null && mClient.getView() != null) {
      mClient.pause();
      mBaseLayout.removeView(mClient.getView());
    }

    // A hybrid host in virtual-display mode was never inserted, so it is left alone; the
    // non-hybrid host always lives in the container.
    if (mIsHybridRenderMode) {
      if (isEmbedSurfaceUsable()) {
        ViewParent parent = mBaseLayout.getParent();
        if (parent instanceof ViewGroup) {
          ((ViewGroup) parent).removeView(mBaseLayout);
        }
      }
    } else {
      mContainerView.removeView(mBaseLayout);
    }
    updateShownState(false);
    nativeOnNativeViewClosed(mNativePtr, true);
  }

  /**
   * Schedules three invalidations of the client view, at 17, 34 and 51 ms, so a frame is drawn
   * after a resize or reshow.
   */
  private void postInvalidateToEnsureUpdate() {
    if (mClient == null || mClient.getView() == null) return;

    if (embedLayoutLogEnabled) {
      UcLog.logInfo(TAG, "postInvalidateToEnsureUpdate mID=" + mID + ", mIsShown=" + mIsShown);
    }

    for (int delayMultiplier = 1; delayMultiplier <= 3; ++delayMultiplier) {
      mClient.getView().postInvalidateDelayed(17 * delayMultiplier);
    }
  }

  /**
   * Native factory; the returned container has no AwContents or container view until they are
   * assigned.
   */
  @CalledByNative
  private static EmbedViewContainer create(long nativePtr) {
    if (embedLayoutLogEnabled) {
      UcLog.logInfo(TAG, "create");
    }
    return new EmbedViewContainer(nativePtr);
  }

  /**
   * Unregisters both listeners before releasing, so no lifecycle or gesture callback reaches a
   * released container.
   */
  @CalledByNative
  protected void destroy() {
    if (embedLayoutLogEnabled) {
      UcLog.logInfo(TAG, "destroy mID=" + mID + ", mElementState=" + mElementState);
    }
    mAwContents.viewListenerRegistry.removeListener(mLifecycleListener);
    if (mAwContents.webContents != null) {
      GestureListenerManagerImpl.a(mAwContents.webContents).removeListener(mGestureListener);
    }

    releaseEmbedView();
  }

  /**
   * Ignored until a client exists. Every stored entry with the same name is updated, so a later
   * reinsertion creates the client with the new value; the pair is forwarded to the client even if
   * unchanged or unknown.
   */
  @CalledByNative
  public void onParamChanged(String name, String value) {
    if (embedLayoutLogEnabled) {
      UcLog.logInfo(TAG, "onParamChanged mID=" + mID + ", name=" + name + ", value=" + value);
    }

    if (mClient == null) return;

    for (int index = 0; index < mParamNames.length; ++index) {
      if (mParamNames[index].equals(name)) {
        if (!mParamValues[index].equals(value)) {
          mParamValues[index] = value;
        }
      }
    }
    mClient.setSources(new String[]{name}, new String[]{value});
  }

  /**
   * Takes the motion event that native queued under this timestamp, copies it and shifts it into
   * view-local coordinates: a touch at (150, 300) with mX=100, mY=200 and offset 50 arrives at
   * (50, 50). The copy is recycled at the end; the original event is not.
   */
  @CalledByNative
  public boolean dispatchTouchEventWithTimeStamp(long timeStamp) {
    if (mClient == null || mClient.getView() == null) return false;

    if (mAwContents.isDestroyed(0)) {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "dispatchTouchEventWithTimeStamp webview is destroyed, mID=" + mID + ", timeStamp=" + timeStamp);
      }
      return false;
    }

    MotionEvent event = mAwContents.getEmbedDispatcher().takeEventByTime(timeStamp);
    if (event == null) {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "dispatchTouchEventWithTimeStamp null, mID=" + mID + ", timeStamp=" + timeStamp);
      }
      return false;
    }

    boolean ret = false;
    MotionEvent embedViewEvent = MotionEvent.obtain(event);
    embedViewEvent.offsetLocation(-mX, -(mY + mTopControlOffset));

    boolean isSendEvent = true;
    // A new down gesture clears any cancel state left from the previous gesture.
    if (embedViewEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
      mEventState = 0;
    }

    // State 1 turns this one event into a cancel and moves to state 2, after which the rest of the
    // gesture is dropped until the next down.
    if (mEventState == 1) {
      embedViewEvent.setAction(MotionEvent.ACTION_CANCEL);
      mEventState = 2;
    } else if (mEventState == 2) {
      isSendEvent = false;
    }

    if (isSendEvent) {
      ret = mClient.getView().dispatchTouchEvent(embedViewEvent);

      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "dispatchTouchEventWithTimeStamp mID=" + mID
            + ", ret=" + ret + ", embedViewEvent=" + embedViewEvent
            + ", mEventState=" + mEventState + ", timeStamp=" + timeStamp);
      }

      // Once the page has taken the scroll, the result is reported as not consumed even if the
      // view handled the event.
      if (mEventState != 0) {
        ret = false;
      }
    } else {
      if (embedLayoutLogEnabled) {
        UcLog.logVerbose(TAG, "dispatchTouchEventWithTimeStamp not send, mID=" + mID
            + ", embedViewEvent=" + embedViewEvent);
      }
    }

    // A consumed move, judged by the original event's action, makes this container the
    // dispatcher's focused one.
    if (event.getActionMasked() == MotionEvent.ACTION_MOVE && ret) {
      mAwContents.getEmbedDispatcher().focused = this;
    }
    embedViewEvent.recycle();
    return ret;
  }

  @CalledByNative
  public void notifyElementStateChanged(int state) {
    if (embedLayoutLogEnabled) {
      UcLog.logVerbose(TAG, "notifyElementStateChanged mID=" + mID + ", state=" + state);
    }
    // Stored only; it appears in log messages.
    mElementState = state;
  }

  /**
   * Report to native whether the view was removed or inserted.
   */
  private native void nativeOnNativeViewClosed(long nativePtr, boolean success);
  private native void nativeOnNativeViewOpened(long nativePtr, boolean success);

  // ---------------------------------------------------------------------------------------------
  // Below are inner class definitions.
  // ---------------------------------------------------------------------------------------------

  final class GestureListener implements GestureStateListener {
    @Override
    public final void onSingleTap(boolean touchConsumed) {}

    @Override
    public final void onPinchEnded() {}

    /**
     * Moves from state 0 to 1 only, so the next event dispatched to the view becomes a cancel;
     * every other gesture callback here does nothing.
     */
    @Override
    public final void onScrollUpdateGestureConsumed() {
      if (mEventState == 0) {
        mEventState = 1;

        if (embedLayoutLogEnabled) {
          UcLog.logInfo(TAG, "onScrollUpdateGestureConsumed mID=" + mID);
        }
      }
    }

    @Override
    public final void onFlingStartGesture() {}
    @Override
    public final void onFlingEndGesture() {}
    @Override
    public final void onScrollStarted() {}
    @Override
    public final void onScrollEnded() {}
    @Override
    public final void onScrollOffsetOrExtentChanged() {}
    @Override
    public final void onLongPress() {}
    @Override
    public final void onDestroyed() {}
    @Override
    public final void onPinchStarted() {}
  }

  /**
   * Reacts to AwContents lifecycle events by removing, reinserting, relayouting or redrawing the
   * embedded view.
   */
  final class ViewLifecycleListener implements AwContents.ViewLifecycleObserver {
    /**
     * Set when the GPU process goes and cleared on the next ready call, so invalidation happens
     * only after a real loss.
     */
    private boolean gpuLost;

    @Override
    public final void onLeavingInCache() {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "onLeavingInCache mID=" + mID + ", mIsShown=" + mIsShown);
      }
      if (mIsShown) {
        // Removal pauses the client and detaches the view, while mClient stays set until the next
        // request replaces it.
        removeEmbedView();
      }
    }

    @Override
    public final void onPickingFromCache() {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "onPickingFromCache mID=" + mID + ", mIsShown=" + mIsShown);
      }
      // Builds a new client and inserts it again, unless still shown.
      requestEmbedViewInternal();
    }

    @Override
    public final void onRenderProcessGone() {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "onRenderProcessGoneDetail mID=" + mID + ", mIsShown=" + mIsShown);
      }
      // Full destroy, which also unregisters this listener.
      destroy();
    }

    @Override
    public final void onHide() {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG,
            "onHide mID=" + mID + ", mIsShown=" + mIsShown);
      }

      // Reaching the inner block means a virtual display is enabled for a non-zero surface id; on
      // that flagged platform the surface is detached while hidden and resumed in onShow.
      if (DebugFlags.sIsLollipopMr1 && !isEmbedSurfaceUsable()) {
        int embedSurfaceId = mEmbedSurfaceId;
        assert embedSurfaceId != 0;
        assert Looper.getMainLooper() == Looper.myLooper();

        if (EmbedSurfaceManager.isVirtualDisplayEnabled(embedSurfaceId)) {
          EmbedSurface surface = EmbedSurfaceManager.surfaceMap.get(embedSurfaceId);
          if (surface != null) {
            EmbedSurfaceManager.detachSurface(surface);
          }
        }
      }

      // Removal is queued rather than done now; if onShow runs before the message is handled, it
      // cancels the message and removes the view itself before inserting it again.
      if (mNeedVisibilityChangeReattach) {
        // remove懒保护
        mHandler.sendMessage(mHandler.obtainMessage(MessageHandler.MSG_REMOVE_EMBED_VIEW));
      }

      if (mEmbedSurfaceId != 0) {
        EmbedSurface surface = EmbedSurfaceManager.getSurface(mEmbedSurfaceId);
        if (surface != null) {
          EmbedViewMonitor.markSurfaceDetecting(surface);
          KLogImpl.log(3, "", "onEmbedSurfaceHidden");
        }
      }
    }

    /**
     * Reinserts the view when reattach is required, resumes a detached virtual-display surface,
     * prods a TextureView inside the client and flags the surface for detection.
     */
    @Override
    public final void onShow(boolean isOnResume) {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG,
            "onShow mID=" + mID + ", mIsShown=" + mIsShown + ", isOnResume=" + isOnResume);
      }

      if (mNeedVisibilityChangeReattach) {
        if (mHandler.hasMessages(MessageHandler.MSG_REMOVE_EMBED_VIEW)) {
          if (embedLayoutLogEnabled) {
            UcLog.logInfo(TAG, "onShow has MSG_REMOVE_EMBED_VIEW");
          }
          // 有懒保护，移除，再重新插入
          mHandler.removeMessages(MessageHandler.MSG_REMOVE_EMBED_VIEW);
          removeEmbedView();
        }

        // 这里重新插入、如果已经显示不会重新显示
        requestEmbedViewInternal();
      }

      if (mEmbedSurfaceId != 0) {
        if (DebugFlags.sIsLollipopMr1 && !isEmbedSurfaceUsable()) {
          int embedSurfaceId = mEmbedSurfaceId;
          EmbedSurfaceManager.resumeSurface(embedSurfaceId);
        }

        // When the page is shown without a resume, a TextureView in the client view, or the view
        // itself, is invalidated after 200 ms so it draws again.
        if (!isOnResume) {
          int embedSurfaceId = mEmbedSurfaceId;
          View view = mClient != null ? mClient.getView() : null;
          assert embedSurfaceId != 0;
          assert Looper.getMainLooper() == Looper.myLooper();

          EmbedSurface surface = EmbedSurfaceManager.surfaceMap.get(embedSurfaceId);
          if (surface != null && surface.container != null) {
            TextureView textureView = null;
            if (view instanceof ViewGroup) {
              textureView = EmbedSurfaceManager.TextureFinder.find((ViewGroup) view);
            } else if (view instanceof TextureView) {
              textureView = (TextureView) view;
            }

            if (textureView != null) {
              if (EmbedSurfaceManager.logEnabled) {
                UcLog.logDebug("EmbedSurfaceManager", "EmbedSurface::EnsureTextureViewWillDraw " + textureView);
              }
              textureView.postInvalidateDelayed(200);
            }
          }
        }

        postInvalidateToEnsureUpdate();
      }

      if (mEmbedSurfaceId != 0) {
        EmbedViewMonitor monitor = EmbedViewMonitor.Holder.instance;

        EmbedSurface surface = EmbedSurfaceManager.getSurface(mEmbedSurfaceId);
        if (surface != null) {
          // Event bit 1 marks the surface as shown before detection is scheduled.
          surface.eventFlags |= 1;
          monitor.scheduleSurfaceDetect(surface);
          KLogImpl.log(3, "", "onEmbedSurfaceShown");
        }
      }
    }

    @Override
    public final void onTopControlsOffsetChanged(float topControlOffsetPix) {
      // Rounded before comparing: 12.4 and 11.6 both become 12, so a stored 12 means no relayout.
      // A change moves the host but never resizes the surface.
      int topControlOffset = Math.round(topControlOffsetPix);
      if (topControlOffset == mTopControlOffset) {
        return;
      }

      mTopControlOffset = topControlOffset;
      layoutEmbedView(false);
    }

    @Override
    public final void onGpuProcessGone() {
      if (embedLayoutLogEnabled) {
        UcLog.logVerbose(TAG, "onGpuProcessGone mID=" + mID);
      }
      gpuLost = true;
    }

    @Override
    public final void onGpuProcessReady() {
      if (embedLayoutLogEnabled) {
        UcLog.logVerbose(TAG, "onGpuProcessReady mID=" + mID);
      }
      if (!gpuLost) {
        return;
      }
      gpuLost = false;

      // Invalidation only makes sense for a view that is currently inserted.
      if (mBaseLayout == null) return;
      if (!mIsShown) return;

      if (embedLayoutLogEnabled) {
        UcLog.logVerbose(TAG, "invalidate mID=" + mID);
      }
      if (mClient != null && mClient.getView() != null) {
        mClient.getView().invalidate();
      }
    }
  }

  /**
   * Installed on each client by requestEmbedViewInternal and cleared by releaseEmbedView;
   * onPrepared sets the full-screen flag and onCompletion clears it, and layoutEmbedView does
   * nothing while it is set.
   */
  final class FullScreenListener implements com.uc.webkit.PlayerListener {
    @Override
    public final void onPrepared() {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "notifyExitFullScreen mID=" + mID);
      }
      mIsFullScreen = true;
    }

    @Override
    public final void onCompletion() {
      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "notifyExitFullScreen mID=" + mID);
      }
      mIsFullScreen = false;
    }
  }

  /**
   * Host layout that forwards a child's request to be brought on screen to the AwContents scroll
   * delegate, together with the host's offset.
   */
  final static class EmbedLayout extends FrameLayout {
    private final EmbedViewContainer mContainer;

    public EmbedLayout(Context context, EmbedViewContainer container) {
      super(context);
      mContainer = container;
    }

    @Override
    public final boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
      EmbedViewContainer c = mContainer;
      if (c == null) return false;

      ScrollDelegate d = c.mAwContents.scrollDelegate;
      assert d != null;

      final Rect offset = new Rect(rect);
      // The offset is the host's position minus its own scroll; in hybrid mode the container's
      // scroll is added back so the offset is in content coordinates again: host x=60 with
      // container scroll 40 gives 100. The caller's immediate flag is only logged, and true is
      // passed on.
      int childOffsetX = Math.round(c.mBaseLayout.getX()) - c.mBaseLayout.getScrollX();
      int childOffsetY = Math.round(c.mBaseLayout.getY()) - c.mBaseLayout.getScrollY();
      if (c.mIsHybridRenderMode) {
        childOffsetX += c.mContainerView.getScrollX();
        childOffsetY += c.mContainerView.getScrollY();
      }

      if (embedLayoutLogEnabled) {
        UcLog.logInfo(TAG, "requestOnScreen, rect=" + rect + ", immediate=" + immediate
            + ", childOffsetX=" + childOffsetX + ", childOffsetY=" + childOffsetY);
      }
      return d.requestChildRectangleOnScreen(childOffsetX, childOffsetY, rect, true);
    }
  }

  /**
   * Handles only MSG_REMOVE_EMBED_VIEW, the deferred removal queued by onHide; if the container
   * has already been collected, the message is dropped.
   */
  final static class MessageHandler extends Handler {
    private final WeakReference<EmbedViewContainer> mContainerRef;
    public static final int MSG_REMOVE_EMBED_VIEW = 100;

    public MessageHandler(EmbedViewContainer container) {
      mContainerRef = new WeakReference<EmbedViewContainer>(container);
    }

    @Override
    public final void handleMessage(Message msg) {
      if (msg.what == MSG_REMOVE_EMBED_VIEW) {
        if (embedLayoutLogEnabled) {
          UcLog.logInfo(TAG, "==== MSG_REMOVE_EMBED_VIEW ====");
        }

        EmbedViewContainer container = mContainerRef.get();
        if (container != null) {
          container.removeEmbedView();
        }
      }
    }

  }
}
