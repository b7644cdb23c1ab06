/*
 * Connects a video element driven from native code to an Android view tree. Native code creates
 * the bridge, sends page positions through moveTo and numbered messages through onNotify, and the
 * bridge answers through the native methods at the end of the class. Each bridge wraps itself in a
 * BringToFrontLayout frame, which it places beside the container's anchor view. refreshLayout
 * either lays that frame out inline or places it on the page, switching to a floating window when
 * the video passes above the anchor's top or below its bottom limit. An optional extend view can
 * float above or below the page and slide off to a side tab. Commands and events from other
 * threads are reposted onto the handler's looper, and a static set of live bridges lets each one
 * pause, hide or push aside the others.
 */
package com.uc.media;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.media.impl.EventSinkAdapter;
import com.uc.media.impl.MediaControllerView;
import com.uc.media.impl.MediaPlayerManager;
import com.uc.media.util.Logger;
import com.uc.media.util.ScreenUtil;
import com.uc.media.widget.DimImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.global_settings.GlobalSettings;
import org.chromium.base.process_launcher.SurfaceWrapper;

/**
 * Extends the controller view and listens to its own animator sets, so every extend-view and
 * side-tab animation reports its end through onAnimationEnd, which tells hiding from showing by
 * the hidingExtendView and showingExtendView flags.
 */
public class MediaControllerBridge extends MediaControllerView implements Animator.AnimatorListener {
    /**
     * Every live bridge: the constructor adds itself and destroy removes it. layoutFloatingWindow,
     * pauseOtherBridges and hideOtherBridges walk this set to react to the other players on the
     * page.
     */
    private static HashSet<MediaControllerBridge> activeBridges = new HashSet<>();
    /**
     * Settings handed to the superclass constructor. The string overload falls back to
     * defaultValue when the stored value is null or empty; the boolean, int and float overloads
     * return the global setting as read.
     */
    public static Settings defaultSettings = new Settings() {
        @Override
        public final boolean get(String key, boolean defaultValue) {
            return GlobalSettings.getInstance().isFeatureEnabled(key);
        }

        @Override
        public final int get(String key, int defaultValue) {
            return GlobalSettings.getInstance().getIntSetting(key);
        }

        @Override
        public final float get(String key, float defaultValue) {
            return GlobalSettings.getInstance().getFloatSetting(key);
        }

        @Override
        public final String get(String key, String defaultValue) {
            String value = GlobalSettings.getInstance().getStringSetting(key);
            return TextUtils.isEmpty(value) ? defaultValue : value;
        }
    };
    /**
     * Set by the exitFullScreen command and cleared by exitFloatingWindow; while set, container
     * scroll notifications leave scrollOffset alone.
     */
    boolean fullScreenExited;
    /**
     * Tracks the little-window mode reported by commands, events and player info; while true the
     * frame may not float, and onSetDataSource keeps the current surface.
     */
    boolean littleWinActive;
    protected boolean extendViewShown;
    protected boolean extendViewPending;
    protected boolean closeButtonDisabled;
    protected int extendHeight;
    protected int extendWidth;
    /**
     * Refresh posted by exitFloatingWindow when the bridge is not shown; destroy cancels it and
     * runs its refresh at once.
     */
    Runnable hideRunnable;
    /**
     * True from an ACTION_DOWN inside the frame until the matching ACTION_UP; only during that
     * span are container touches copied into pendingEvents.
     */
    boolean touchRecording;
    /**
     * Anchor view taken from the container. The frame, toolbar, extend view and side tab are added
     * to its parent, and its layer type is saved before being forced to hardware.
     */
    ViewGroup parentView;
    private MediaPlayer mediaPlayer;
    /**
     * Set by message 9 with a positive arg1: moveTo then drops skipFrameCount position updates
     * before it marks the bridge shown and sends onShow.
     */
    private boolean showPending;
    private int skipFrameCount;
    BringToFrontLayout containerLayout;
    private boolean extendDismissed;
    private boolean hidingExtendView;
    private AnimatorSet sideAnimator;
    private boolean showingExtendView;
    private boolean pendingShowExtend;
    /**
     * Vertical swipe distance that tucks the floating extend view to the side; it is set to five
     * touch slops the first time that view floats.
     */
    private int slideThreshold;
    /**
     * True while the extend view is slid away and only the side tab shows; layoutExtendView then
     * leaves its position to the animations.
     */
    private boolean hiddenToSide;
    private int totalMoveDistance;
    /**
     * Handle for the current surface, set by handleSurface; zero means none.
     */
    private int surfaceHandle;
    private boolean floatingWindowDisabled;
    /**
     * Whether native has asked for the video to show; layoutFloatingWindow parks the frame at 2x2
     * while this is false.
     */
    boolean shown;
    /**
     * Page scroll offsets from the last moveTo, subtracted from targetX and targetY to get a
     * position relative to the anchor view.
     */
    int offsetX;
    int offsetY;
    /**
     * Bounds last applied by layoutBounds. updateBounds compares against them to skip a layout
     * when nothing changed, and the floating drag moves the frame from posY.
     */
    protected int posX;
    protected int posY;
    protected int boundsWidth;
    protected int boundsHeight;
    /**
     * Size of the floating frame: the video rect width, and 0.5625 of that width as height.
     * layoutFloatingWindow refreshes it, and it stays zero until the first real size arrives.
     */
    protected int containerWidth;
    protected int containerHeight;
    /**
     * ACTION_DOWN held back in own-touch-handling mode until a move shows that the gesture is a
     * drag.
     */
    protected MotionEvent pendingTouch;
    /**
     * Top used by layoutInline while the container shows; set from container position changes and
     * reset to zero on full-screen exit and on floating exit.
     */
    int scrollOffset;
    /**
     * Value of mediaPlayer.getDuration() at the last attach; a change from a non-zero value makes
     * attachMediaPlayer choose between recreating the surface and reusing it.
     */
    private int lastPlayerType = 0;
    private final int defaultPosition;
    private final int defaultWidth;
    private final int defaultHeight;
    /**
     * Page geometry from the last moveTo. The start values -2, -2, 2, 2 mark no position: a 2x2
     * size keeps the extend view inline and lets other bridges ignore this one.
     */
    int targetX;
    int targetY;
    int targetWidth;
    int targetHeight;
    /**
     * Copies of touches recorded in onTouch and replayed by message 96 in onNotify; both sides
     * hold eventLock.
     */
    Vector<MotionEvent> pendingEvents;
    final Object eventLock;
    protected boolean sideShowEnabled;
    /**
     * Minimum duration in seconds, read from settings, below which a checked extend view stays
     * inline; e.g. with 180 and checkDuration set, a 120 second video keeps its extend view
     * inline.
     */
    protected int minDuration;
    private boolean sideOnLeft;
    /**
     * Headers from notifyStats, pushed to the player by applyStats whenever both the map and a
     * player exist.
     */
    private HashMap<String, String> stats;
    private Rect containerBounds;
    /**
     * scaleInitialized goes false on the first non-floating update with a real width, so
     * scaleFactor is worked out at most once and then applied to every width above containerWidth.
     */
    private float scaleFactor;
    private boolean scaleInitialized;
    private MediaControllerContainer.ControllerListener containerListener;
    /**
     * Layer type of parentView before attachContainerView forced hardware; detachViews puts it
     * back.
     */
    private int savedLayerType;
    private View.OnClickListener closeClickListener;
    private MediaPlayerListener playerListener;
    /**
     * Native peer. destroy sets it to zero, after which the guarded native calls are skipped and
     * executeCommand only logs.
     */
    long nativeHandle;
    MediaControllerContainer container;
    /**
     * Raw state read from container.getCurrentPosition(); for layout, only whether isFlagsClear
     * holds for it matters.
     */
    int containerState;
    boolean embedded;
    /**
     * Vertical offset read from container.getDuration() and updated through onSeek; it is added to
     * each y the bridge places on the anchor's parent.
     */
    int containerOrientation;
    protected boolean controlsHidden;
    protected boolean keepExtendVisible;
    private boolean preferSoftwareRender;
    protected boolean ownTouchHandling;
    /**
     * Two thirds of the video rect area; a floating frame larger than this is not allowed to
     * float.
     */
    private int maxArea;
    protected ImageView closeButton;
    /**
     * Scaled touch slop of the device, used to derive slideThreshold.
     */
    private int touchSlop;
    protected ImageView extendCloseButton;

    private MediaControllerBridge(long nativeHandle, MediaControllerContainer container, int playerId,
                                  boolean enterFloating, boolean enableSide, boolean embedded,
                                  boolean overlayAvailable, boolean controlsHidden,
                                  boolean enterFloatingOnFullScreen, boolean useSurface,
                                  String mediaUri, String pageUrl, boolean enableCenterOverlay,
                                  boolean enableTransitionFilter, boolean enableUrlToolbar,
                                  boolean enableAdFloating, boolean enableFloatingWindow, boolean enableSideShow,
                                  boolean keepFloatingAfterSeek) {
        // The superclass starts in floating mode when asked directly, or when the container is
        // already full screen and floating on full screen is enabled.
        super(container.getContext(), playerId,
                enterFloating || (container.isFullScreen() && enterFloatingOnFullScreen),
                enableSide, overlayAvailable, MediaControllerBridge.defaultSettings, mediaUri, pageUrl,
                enableCenterOverlay, enableTransitionFilter, enableUrlToolbar, keepFloatingAfterSeek);
        this.defaultPosition = -2;
        this.defaultWidth = 2;
        this.defaultHeight = 2;
        this.targetY = -2;
        this.targetX = -2;
        this.targetHeight = 2;
        this.targetWidth = 2;
        this.pendingEvents = new Vector<>();
        this.eventLock = new Object();
        this.sideShowEnabled = true;
        this.minDuration = 180;
        this.sideOnLeft = true;
        this.stats = new HashMap<>();
        this.containerBounds = new Rect();
        this.scaleFactor = 1.0f;
        this.scaleInitialized = true;
        // Reacts to container changes and touches; each callback reaches bridge state through the
        // outer instance.
        this.containerListener = new MediaControllerContainer.ControllerListener() {
            @Override
            public final void onShown() {
                // When the frame is attached and shown, detaching and then refreshing re-attaches
                // it next to whatever anchor view the container has now.
                if (MediaControllerBridge.this.containerLayout.getParent() != null && MediaControllerBridge.this.shown) {
                    Logger.verbose(MediaControllerBridge.this.logTag, "onContainerViewChanged");
                    MediaControllerBridge.this.detachViews();
                    MediaControllerBridge.this.refreshLayout();
                    MediaControllerBridge.this.containerLayout.requestLayout();
                }
            }

            @Override
            public final void onPositionChanged(int yOffset) {
                if (MediaControllerBridge.this.panelShown && !MediaControllerBridge.this.fullScreenExited && MediaControllerBridge.this.containerLayout != null && MediaControllerBridge.this.containerLayout.getParent() == MediaControllerBridge.this.parentView) {
                    MediaControllerBridge bridge = MediaControllerBridge.this;
                    // Stored for layoutInline, which uses it as the frame's top while the
                    // container shows.
                    bridge.scrollOffset = yOffset;
                    bridge.refreshLayout();
                }
            }

            @Override
            public final void onSeek(int controllerState) {
                // The new value replaces containerOrientation only when it differs; as in moveTo,
                // the extend view is laid out again only while this view is invisible.
                if (MediaControllerBridge.this.containerOrientation != controllerState) {
                    MediaControllerBridge.this.containerOrientation = controllerState;
                    if (MediaControllerBridge.this.getVisibility() == View.INVISIBLE) {
                        MediaControllerBridge bridge = MediaControllerBridge.this;
                        bridge.layoutExtendView(bridge.targetX, MediaControllerBridge.this.targetY, MediaControllerBridge.this.targetWidth, MediaControllerBridge.this.targetHeight, MediaControllerBridge.this.offsetX, MediaControllerBridge.this.offsetY);
                    }
                    MediaControllerBridge.this.refreshLayout();
                }
            }

            @Override
            public final void onFrameShown(Bitmap bitmap) {
                // Poster frames from the container go out as onReceivedPosterImage.
                MediaControllerBridge.this.dispatchEvent("onReceivedPosterImage", 0L, 0L, bitmap);
            }

            @Override
            public final void onHidden() {
                // Only a change in whether isFlagsClear holds triggers a relayout: 3 to 12 flips
                // true to false and refreshes, while 1 to 5 stays true and does not.
                int oldSafeState = MediaControllerBridge.this.containerState;
                MediaControllerBridge bridge = MediaControllerBridge.this;
                bridge.containerState = bridge.container.getCurrentPosition();
                if (MediaControllerBridge.isFlagsClear(oldSafeState) != MediaControllerBridge.isFlagsClear(MediaControllerBridge.this.containerState)) {
                    MediaControllerBridge.this.refreshLayout();
                }
            }

            @Override
            public final void onTouch(MotionEvent event) {
                // A vertical slide over the floating extend view tucks it away to the side.
                if (MediaControllerBridge.this.extendViewShown && MediaControllerBridge.this.offsetEnabled && !MediaControllerBridge.this.hiddenToSide && MediaControllerBridge.this.sideView != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        MediaControllerBridge.this.extendTouchY = event.getY();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        MediaControllerBridge.this.extendTouchY = -99999.0f;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE && MediaControllerBridge.this.extendTouchY != -99999.0f && !MediaControllerBridge.this.hiddenToSide) {
                        // Distance from the down point; an extendTouchY of -99999 means no down
                        // has been recorded.
                        MediaControllerBridge.this.moveDistance = Math.abs(MediaControllerBridge.this.extendTouchY - event.getY());
                        // On reaching the threshold the sentinel is restored first, so one gesture
                        // tucks the view away only once; e.g. a slop of 8 gives a 40 pixel swipe.
                        if (MediaControllerBridge.this.moveDistance >= MediaControllerBridge.this.slideThreshold) {
                            MediaControllerBridge.this.extendTouchY = -99999.0f;
                            MediaControllerBridge.this.hideExtendToSide(true);
                        }
                    }
                }
                // Embedded bridges record no touches for replay.
                if (MediaControllerBridge.this.embedded) {
                    return;
                }
                synchronized (MediaControllerBridge.this.eventLock) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Every down starts a fresh queue, so a down outside the frame also
                        // discards earlier events and records nothing.
                        MediaControllerBridge.this.pendingEvents.clear();
                        if (!containsTouch(event)) {
                            return;
                        }
                        MediaControllerBridge.this.touchRecording = true;
                        // A down inside the frame collapses an active floating view before the
                        // gesture is recorded.
                        if (MediaControllerBridge.this.floatingActive) {
                            MediaControllerBridge.this.collapseFloating();
                        }
                    }
                    if (MediaControllerBridge.this.touchRecording) {
                        // A copy is kept because the caller may reuse the event passed in after
                        // this returns.
                        MediaControllerBridge.this.pendingEvents.add(MotionEvent.obtain(event));
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            MediaControllerBridge.this.touchRecording = false;
                        }
                    }
                }
            }

            @Override
            public final boolean onTouchConsumed(MotionEvent event) {
                // Claims the touch only for a shown, non-embedded bridge whose frame contains the
                // raw screen point.
                if (MediaControllerBridge.this.embedded || !MediaControllerBridge.this.shown || !containsTouch(event)) {
                    return false;
                }
                return true;
            }

            private boolean containsTouch(MotionEvent event) {
                if (MediaControllerBridge.this.containerLayout == null) {
                    return false;
                }
                // Screen coordinates, to match the event's getRawX and getRawY.
                int[] layout = new int[2];
                MediaControllerBridge.this.containerLayout.getLocationOnScreen(layout);
                return new Rect(layout[0], layout[1], layout[0] + MediaControllerBridge.this.containerLayout.getWidth(), layout[1] + MediaControllerBridge.this.containerLayout.getHeight()).contains((int) event.getRawX(), (int) event.getRawY());
            }
        };
        this.savedLayerType = 0;
        // Close button of the floating frame. Pausing through handleCommand sets pausedByUser,
        // which is then cleared so the pause is not counted as the user's; native also gets
        // message -85.
        this.closeClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MediaControllerBridge.this.extendViewShown = false;
                MediaControllerBridge.this.handleCommand("pause", 0, 0, null);
                if (MediaControllerBridge.this.nativeHandle != 0) {
                    MediaControllerBridge.this.nativeOnMessage(MediaControllerBridge.this.nativeHandle, -85, 0, 0);
                }
                MediaControllerBridge.this.pausedByUser = false;
            }
        };
        // Player callbacks: buffering and errors are forwarded as events, source changes as
        // onDataSourceSet and info as named events; the other callbacks do nothing.
        this.playerListener = new MediaPlayerListener() {
            @Override
            public final void onStarted(MediaPlayer mp) {
            }

            @Override
            public final void onStopped(MediaPlayer mp) {
            }

            @Override
            public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            }

            @Override
            public final void onCompletion(MediaPlayer mp) {
            }

            @Override
            public final void onPrepared(MediaPlayer mp) {
            }

            @Override
            public final void onSeekComplete(MediaPlayer mp) {
            }

            @Override
            public final void onBufferingUpdate(MediaPlayer mp, int percent) {
                MediaControllerBridge.this.notifyEvent("onBufferingUpdate", percent);
            }

            @Override
            public final boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true reports the error to the player as handled.
                MediaControllerBridge.this.notifyEvent("onError", what, extra);
                return true;
            }

            @Override
            public final void onSourceSet(MediaPlayer mp, MediaSource source) {
                MediaControllerBridge.this.dispatchEvent("onDataSourceSet", 0L, 0L, source);
            }

            @Override
            public final void onInfo(MediaPlayer mp, String command, int arg1, int arg2, Object obj) {
                // Little-window info only updates the local flag and is not forwarded.
                if (command.equals("onEnterLittleWin")) {
                    MediaControllerBridge.this.littleWinActive = true;
                } else if (command.equals("onExitLittleWin")) {
                    MediaControllerBridge.this.littleWinActive = false;
                } else {
                    MediaControllerBridge.this.dispatchEvent(command, arg1, arg2, obj);
                }
            }
        };
        this.nativeHandle = nativeHandle;
        this.container = container;
        this.useSurface = useSurface;
        this.containerState = container.getCurrentPosition();
        this.embedded = embedded;
        this.containerOrientation = container.getDuration();
        this.controlsHidden = controlsHidden;
        // keepFloatingAfterSeek overrides the global setting and turns keepExtendVisible off.
        this.keepExtendVisible = GlobalSettings.getInstance().getEnableBelowFloatingWindow();
        if (keepFloatingAfterSeek) {
            this.keepExtendVisible = false;
        }
        this.preferSoftwareRender = GlobalSettings.getInstance().analyticsEnabled.get();
        this.ownTouchHandling = GlobalSettings.getInstance().getIgnoreTouchOnFloatingWin();
        this.minDuration = GlobalSettings.getInstance().getExtendViewAutoFloatMinDuration();
        this.containerBounds = this.container.getVideoRect();
        // The product of the video rect sides times 0.666, truncated: a 1080 by 1920 rect gives
        // 1381017.
        this.maxArea = (int) (this.containerBounds.width() * this.containerBounds.height() * 0.666);
        this.extendAllowed = enableAdFloating;
        this.extendFloat = enableFloatingWindow;
        this.checkDuration = enableSideShow;
        this.scaleValue = this.container.getScaleX();
        // A zero scale falls back to 1.5, which gives an 18 pixel toolbar gap in layoutBounds.
        if (this.scaleValue == 0.0d) {
            this.scaleValue = 1.5f;
        }
        this.anchorHeight = this.container.getAnchorView().getHeight();
        this.closeButton = createButton(container.getContext(), "close", this.closeClickListener);
        // A 78 by 78 pixel close button pinned to the parent's top-left corner, hidden until the
        // frame floats.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(78, 78);
        lp.addRule(9);
        lp.addRule(10);
        addView(this.closeButton, lp);
        this.closeButton.setVisibility(View.INVISIBLE);
        this.touchSlop = ViewConfiguration.get(container.getContext()).getScaledTouchSlop();
        // The extend view gets its own close button only when it may float and has content. Its
        // click exits the floating extend view, reports that and sends native message -84.
        if (this.extendFloat && extendContent != null) {
            this.extendCloseButton = createButton(container.getContext(), "close", new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MediaControllerBridge.this.exitExtendView();
                    MediaControllerBridge.this.eventSink.onEvent("onExitExtendViewFloatWindow", 1L, 0L, null);
                    if (MediaControllerBridge.this.nativeHandle != 0) {
                        MediaControllerBridge.this.nativeOnMessage(MediaControllerBridge.this.nativeHandle, -84, 0, 0);
                    }
                }
            });
            this.extendCloseButton.setVisibility(View.INVISIBLE);
        }
        // Without a surface the view starts invisible; moveTo, onSeek and message 90 check for
        // that state before laying out the extend view.
        if (!this.useSurface) {
            setVisibility(View.INVISIBLE);
        }
        // The frame exists before the container listener can call into it, and the player is
        // attached before the bridge joins activeBridges.
        attachToContainer();
        container.addListener(this.containerListener);
        attachMediaPlayer();
        activeBridges.add(this);
        // Native gets message 113 only when the event sink is an EventSinkAdapter.
        if (this.eventSink instanceof EventSinkAdapter) {
            long handle = this.nativeHandle;
            if (handle != 0) {
                nativeOnMessage(handle, 113, 0, 0);
            }
        }
    }

    /**
     * Native factory; the ignored flag is dropped and the other arguments pass through in order.
     */
    @CalledByNative
    public static MediaControllerBridge create(long nativeHandle, MediaControllerContainer container, int playerId,
                                               boolean enterFloating, boolean enableSide, boolean embedded,
                                               boolean overlayAvailable, boolean controlsHidden,
                                               boolean enterFloatingOnFullScreen, boolean useSurface,
                                               String mediaUri, String pageUrl, boolean enableCenterOverlay,
                                               boolean ignored, boolean enableTransitionFilter,
                                               boolean enableUrlToolbar, boolean enableAdFloating,
                                               boolean enableFloatingWindow, boolean enableSideShow,
                                               boolean keepFloatingAfterSeek) {
        return new MediaControllerBridge(nativeHandle, container, playerId, enterFloating, enableSide, embedded,
                overlayAvailable, controlsHidden, enterFloatingOnFullScreen, useSurface,
                mediaUri, pageUrl, enableCenterOverlay, enableTransitionFilter, enableUrlToolbar, enableAdFloating,
                enableFloatingWindow, enableSideShow, keepFloatingAfterSeek);
    }

    /**
     * Throws away any previous frame, detaching it and this view from it, then builds a fresh
     * BringToFrontLayout that holds this view at full size; attaching it is left to the caller.
     */
    private void attachToContainer() {
        if (this.container != null) {
            if (this.containerLayout != null) {
                if (this.containerLayout.getParent() != null) {
                    ((ViewGroup)this.containerLayout.getParent()).removeView(this.containerLayout);
                }
                this.containerLayout.removeView(this);
            }
            this.containerLayout = new BringToFrontLayout(this.container.getContext());
            this.containerLayout.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    @CalledByNative
    public void destroy() {
        // The order matters: the pending refresh runs while container is still set, the player and
        // the listener are released, and views are detached before container and nativeHandle are
        // cleared.
        Logger.log(Log.WARN, logTag, "destroy");
        activeBridges.remove(this);
        if (this.hideRunnable != null) {
            removeCallbacks(this.hideRunnable);
            refreshLayout();
        }
        detachMediaPlayer();
        if (this.container != null) {
            this.container.removeListener(this.containerListener);
        }
        detachViews();
        this.container = null;
        this.nativeHandle = 0;
        this.surface = null;
        // Drops every posted runnable, including commands and events reposted from other threads.
        this.handler.removeCallbacksAndMessages(null);
        if (this.superToolbar != null) {
            if (this.superToolbar.getParent() != null) {
                ((ViewGroup)this.superToolbar.getParent()).removeView(this.superToolbar);
            }
            Logger.verbose("ucmedia", "removeSuperToolBar");
            this.superToolbar = null;
        }
        removeExtendViews();
        super.destroy();
    }

    private void detachViews() {
        // Nothing is undone when the frame is not attached, which also leaves parentView and its
        // layer type untouched.
        if (this.containerLayout.getParent() == null) {
            return;
        }
        if (this.containerLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup)this.containerLayout.getParent()).removeView(this.containerLayout);
        }
        if (this.superToolbar != null && (this.superToolbar.getParent() instanceof ViewGroup)) {
            ((ViewGroup)this.superToolbar.getParent()).removeView(this.superToolbar);
        }
        if (this.extendContent != null && (this.extendContent.getParent() instanceof ViewGroup)) {
            ((ViewGroup)this.extendContent.getParent()).removeView(this.extendContent);
        }
        // Only the non-embedded path changed the layer type, so only it restores savedLayerType.
        if (this.parentView != null) {
            if (!this.embedded) {
                this.parentView.setLayerType(this.savedLayerType, null);
            }
            this.parentView = null;
        }
    }

    /**
     * Adds the toolbar at full width to the top of the anchor's parent. refreshLayout calls
     * attachContainerView first, which sets parentView whenever it attaches the frame.
     */
    private void attachToolbar() {
        if (this.superToolbar != null && this.superToolbar.getParent() == null) {
            ((ViewGroup)this.parentView.getParent()).addView(this.superToolbar, -1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    /**
     * Attaches the extend container once, falling back to the anchor view for parentView and
     * giving up while the container has no anchor; the content fills it and the close button sits
     * top-left.
     */
    private void attachExtendView() {
        if (this.extendContainer != null && this.extendContainer.getParent() == null) {
            if (this.parentView == null) {
                if (this.container.getAnchorView() == null) {
                    return;
                }
                this.parentView = this.container.getAnchorView();
            }
            ((ViewGroup)this.parentView.getParent()).addView(this.extendContainer, -1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            this.extendContainer.addView(extendContent, -1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP));
            if (this.extendCloseButton != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(78, 78);
                layoutParams.addRule(9);
                layoutParams.addRule(10);
                this.extendContainer.addView(this.extendCloseButton, -1, layoutParams);
            }
        }
    }

    /**
     * Turns extendFloat off and lays the extend view out again, which with the flag off places it
     * at its inline page position.
     */
    private void exitExtendView() {
        if (this.extendFloat) {
            this.extendFloat = false;
            if (this.extendCloseButton != null) {
                this.extendCloseButton.setVisibility(View.INVISIBLE);
            }
            this.extendViewShown = false;
            layoutExtendView(this.targetX, this.targetY, this.targetWidth, this.targetHeight, this.offsetX, this.offsetY);
        }
    }

    /**
     * Detaches and forgets the extend container, content, close button and side tab. A view that
     * was floating while the duration was still zero sets extendViewPending, which keeps the frame
     * eligible to float until message 90 brings a duration.
     */
    private void removeExtendViews() {
        if (this.extendContainer != null) {
            if (this.extendContainer.getParent() != null) {
                ((ViewGroup)this.extendContainer.getParent()).removeView(this.extendContainer);
            }
            Logger.verbose("ucmedia", "remove extend view");
            if (extendContent != null && extendContent.getParent() != null) {
                ((ViewGroup)extendContent.getParent()).removeView(extendContent);
                extendContent.setVisibility(View.INVISIBLE);
            }
            if (this.extendCloseButton != null && this.extendCloseButton.getParent() != null) {
                ((ViewGroup)this.extendCloseButton.getParent()).removeView(this.extendCloseButton);
                this.extendCloseButton.setVisibility(View.INVISIBLE);
            }
            if (this.sideView != null && this.sideView.getParent() != null) {
                ((ViewGroup)this.sideView.getParent()).removeView(this.sideView);
                this.sideView.setVisibility(View.INVISIBLE);
            }
            extendContent = null;
            this.extendCloseButton = null;
            this.extendContainer = null;
            this.sideView = null;
            this.hiddenToSide = false;
            if (this.extendViewShown && this.durationSeconds == 0) {
                this.extendViewPending = true;
            }
            this.extendViewShown = false;
            Logger.debug("ucmedia", "removeExtendView");
        }
    }

    /**
     * Attaches the frame only when it is detached, first building a fresh one and refreshing
     * parentView from the container.
     */
    private void attachContainerView() {
        if (this.containerLayout.getParent() == null) {
            attachToContainer();
            this.parentView = this.container.getAnchorView();
            // Embedded frames go above the anchor's siblings at index -1. Other frames go to index
            // 0, beneath them, after the anchor is switched to a hardware layer.
            if (this.embedded) {
                if (this.containerLayout.getParent() != null) {
                    ((ViewGroup)this.containerLayout.getParent()).removeView(this.containerLayout);
                }
                ((ViewGroup)this.parentView.getParent()).addView(this.containerLayout, -1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
                return;
            }
            if (this.containerLayout.getParent() != null) {
                ((ViewGroup)this.containerLayout.getParent()).removeView(this.containerLayout);
            }
            this.savedLayerType = this.parentView.getLayerType();
            this.parentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ((ViewGroup)this.parentView.getParent()).addView(this.containerLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    @Override
    public final boolean enterFloatingWindow() {
        // Acts only while panelShown is false: it flags the renderer, hides the close button,
        // raises the frame above its siblings when not embedded, and requests state 10 before the
        // superclass call.
        if (this.floatingActive) {
            return true;
        }
        if (this.panelShown) {
            return false;
        }
        this.renderer.setFloating(true);
        hideCloseButton();
        if (!this.embedded) {
            this.container.getAnchorView().getParent().bringChildToFront(this.containerLayout);
        }
        if (this.floatingActive) {
            setVisibility(View.INVISIBLE);
        }
        requestState(10);
        return super.enterFloatingWindow();
    }

    @Override
    public final boolean exitFloatingWindow() {
        // Acts only while panelShown is true: it unflags the renderer, clears scroll and
        // full-screen-exit state, restores the floating view and puts the overlay and the anchor
        // back above the frame.
        if (this.floatingActive) {
            return true;
        }
        if (!this.panelShown) {
            return false;
        }
        this.renderer.setFloating(false);
        this.scrollOffset = 0;
        this.fullScreenExited = false;
        this.exitPending = false;
        if (this.floatingActive) {
            setVisibility(View.VISIBLE);
        }
        restoreFloating();
        if (!this.embedded) {
            if (this.container.getOverlayView() != null) {
                this.container.getAnchorView().getParent().bringChildToFront(this.container.getOverlayView());
            }
            this.container.getAnchorView().getParent().bringChildToFront(this.container.getAnchorView());
        }
        boolean superResult = super.exitFloatingWindow();
        if (!this.shown) {
            // When the bridge is not shown, the refresh waits for the next animation frame, after
            // the superclass has updated its state; destroy cancels it if it is still pending.
            this.hideRunnable = new Runnable() {
                @Override
                public final void run() {
                    MediaControllerBridge.this.hideRunnable = null;
                    MediaControllerBridge.this.refreshLayout();
                }
            };
            postOnAnimation(this.hideRunnable);
        }
        return superResult;
    }

    /**
     * Gives every button the same fixed id and no padding; a null listener leaves the click
     * handler unset.
     */
    private static ImageView setupButton(ImageView image, View.OnClickListener clickListener) {
        image.setId(com.uapp.chihuo.R.animator.mtrl_extended_fab_show_motion_spec);
        image.setPadding(0, 0, 0, 0);
        if (clickListener != null) {
            image.setOnClickListener(clickListener);
        }
        return image;
    }

    private static ImageView createButton(Context context, String drawableId, View.OnClickListener clickListener) {
        // The bitmap is looked up by name through MediaBitmaps.
        ImageView button = new DimImageView(context);
        button.setImageBitmap(MediaBitmaps.getBitmap(drawableId));
        return setupButton(button, clickListener);
    }

    private void hideCloseButton() {
        this.closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside the floating window, a down only collapses an active floating view before normal
        // handling.
        if (!this.floatingWindowOn) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && this.floatingActive) {
                collapseFloating();
            }
            return super.onTouchEvent(event);
        }
        // Default floating drag: each move shifts the frame from posY by the finger's offset from
        // the down point and adds the size of that offset to totalMoveDistance.
        if (!this.ownTouchHandling) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.touchStartY = event.getY();
                this.totalMoveDistance = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (this.touchStartY != -1.0f) {
                    this.scrolling = true;
                    int nextY = (int) (event.getY() - this.touchStartY);
                    this.totalMoveDistance += Math.abs(nextY);
                    updateBounds(this.posX, this.posY + nextY, this.boundsWidth, this.boundsHeight);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A drag longer than half the view height asks for little-window mode, e.g. 250
                // pixels against a 400 pixel view; when the view has no height the threshold is
                // 120.
                int halfHeight = this.viewHeight / 2;
                if (halfHeight <= 0) {
                    halfHeight = 120;
                }
                if (this.totalMoveDistance > halfHeight) {
                    this.eventSink.onEvent("onEnterLittleWin", 0L, 0L, null);
                }
                this.touchStartY = -1.0f;
                this.scrolling = false;
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pendingTouch = MotionEvent.obtain(event);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (this.pendingTouch != null) {
                this.container.handleTouchEvent(this.pendingTouch);
                this.pendingTouch = null;
            }
            this.container.handleTouchEvent(event);
            return true;
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (this.pendingTouch == null) {
                    this.container.handleTouchEvent(event);
                }
                this.pendingTouch = null;
            }
            return true;
        }
    }

    private boolean layoutFloatingWindow() {
        int left = 0;
        // No relayout happens during a drag, so the drag owns the frame position.
        if (this.scrolling) {
            return false;
        }
        this.layoutHelper.setOffset(0, 0);
        this.layoutHelper.setScale(1.0f);
        int top;
        int width;
        int height;
        // The frame gets a real position only when the container is not showing, native has shown
        // the video and the container state passes isFlagsClear; otherwise it is parked at x -2
        // with a 2x2 size, keeping posY.
        if (!this.container.isShowing() && this.shown && isFlagsClear(this.containerState)) {
            if (this.targetWidth < 2) {
                width = 2;
            } else {
                width = this.targetWidth;
            }
            if (this.targetHeight < 2) {
                height = 2;
            } else {
                height = this.targetHeight;
            }
            Rect videoRect = this.container.getVideoRect();
            // The floating size follows the video rect width only for target sizes above 2; e.g. a
            // 1080 wide rect gives 1080 by 607.
            if ((this.boundsHeight != height || this.boundsWidth != width || this.containerWidth == 0 || this.containerHeight == 0 || !videoRect.equals(this.containerBounds)) && width > 2 && height > 2) {
                this.containerBounds = videoRect;
                this.containerWidth = videoRect.width();
                this.containerHeight = (int) (this.containerWidth * 0.5625f);
            }
            if (this.embedded) {
                // isBelow means the video's top has scrolled above the anchor; isBottom means it
                // sits past the bottom limit, which comes 100 pixels earlier when offsets are
                // enabled.
                boolean isBelow = isBelow(this.targetY - this.offsetY, 0);
                int triggerOffset = this.offsetEnabled ? 100 : 0;
                boolean isBottom = isOutsideBounds(this.targetY - this.offsetY, triggerOffset);
                boolean shouldEnterFloating = true;
                Iterator<MediaControllerBridge> iterator = activeBridges.iterator();
                while (iterator.hasNext()) {
                    MediaControllerBridge otherBridge = iterator.next();
                    // Once this video plays, any other bridge's visible extend view is put back
                    // inline.
                    if (otherBridge != this && this.playbackStarted && otherBridge.extendContainer != null && otherBridge.extendContainer.getVisibility() == View.VISIBLE) {
                        otherBridge.exitExtendView();
                    }
                    if (otherBridge == this || !otherBridge.shown) {
                        continue;
                    }
                    // Another shown bridge blocks floating unless both bridges have real positions
                    // and this bridge's floating spot misses the other's vertical band; with
                    // neither isBelow nor isBottom, the search ends without floating.
                    if (this.targetX != -2 || this.targetY != -2) {
                        if (otherBridge.targetHeight == 2 && otherBridge.targetWidth == 2) {
                            continue;
                        }
                        int y;
                        if (isBelow) {
                            y = this.containerOrientation;
                        } else if (isBottom) {
                            y = this.anchorHeight - this.targetHeight;
                        } else {
                            shouldEnterFloating = false;
                            break;
                        }
                        // E.g. y 0 with height 200, against another bridge at posY 300 with height
                        // 200: 0 plus 200 is below 300, so there is no overlap and the loop goes
                        // on.
                        int otherY = otherBridge.posY;
                        // No overlap with the other visible player: keep looking.
                        if (y > otherBridge.targetHeight + otherY || y + this.targetHeight < otherY) {
                            continue;
                        }
                    }
                    shouldEnterFloating = false;
                    break;
                }
                if (shouldEnterFloating) {
                    // An oversized frame or a close request keeps the frame inline; a close
                    // request is used up by a single decision.
                    if (this.containerWidth * this.containerHeight > this.maxArea) {
                        shouldEnterFloating = false;
                    } else if (this.closeRequested) {
                        this.closeRequested = false;
                        shouldEnterFloating = false;
                    } else {
                        // The frame floats when it is off the top, or off the bottom with a
                        // floating extend view not yet dismissed; when the video is long enough
                        // (over 30 seconds with controls) or an extend view floats or waits; when
                        // playback has started or the frame already floats; and only outside
                        // little-window and panel modes.
                        shouldEnterFloating = (isBelow || isBottom && this.extendFloat && !this.extendDismissed)
                                && (!this.controlsHidden && this.durationSeconds > 30L || this.extendViewShown || this.extendViewPending)
                                && (this.playbackStarted || this.floatingWindowOn || this.extendViewShown)
                                && !this.littleWinActive && !this.panelShown;
                    }
                }
                if (shouldEnterFloating) {
                    // Entering sends onEnterFloatingWindow and native message -79 once per
                    // transition, and shows the close button unless the default floating window or
                    // the button was disabled.
                    if (!this.floatingWindowOn) {
                        Logger.verbose("ucmedia", "enter floating window");
                        this.eventSink.onEvent("onEnterFloatingWindow", this.floatingWindowDisabled ? 1L : 0L, 0L, null);
                        nativeOnMessage(this.nativeHandle, -79, 0, 0);
                        if (!this.floatingWindowDisabled && !this.closeButtonDisabled) {
                            this.closeButton.setVisibility(View.VISIBLE);
                        }
                    }
                    this.floatingWindowOn = true;
                    if (!this.floatingWindowDisabled) {
                        boolean placeBelow = isBelow(this.targetY - this.offsetY, 0);
                        // isPlacedOut means the target lies below the anchor's height. Without
                        // keepExtendVisible this does not pin the frame to the bottom: a floating
                        // extend view sends it to the top, otherwise it stays at its page
                        // position.
                        boolean isPlacedOut = this.offsetY + this.anchorHeight - this.containerOrientation < this.targetY;
                        if (isPlacedOut && !this.keepExtendVisible) {
                            if (this.extendFloat) {
                                placeBelow = true;
                            }
                            isPlacedOut = false;
                        }
                        // Placement is the top strip at containerOrientation, the bottom strip at
                        // anchorHeight minus containerHeight, or the page position; the size is
                        // the floating size and left stays 0.
                        if (placeBelow) {
                            top = this.containerOrientation;
                        } else if (isPlacedOut) {
                            top = this.anchorHeight - this.containerHeight;
                        } else {
                            top = this.targetY + this.containerOrientation - this.offsetY;
                        }
                        width = this.containerWidth;
                        height = this.containerHeight;
                    } else {
                        // With the default floating window disabled, the frame keeps its page
                        // position and target size while the floating flags and events still
                        // apply.
                        left = this.targetX - this.offsetX;
                        top = this.targetY + this.containerOrientation - this.offsetY;
                    }
                } else {
                    if (this.floatingWindowOn) {
                        // Leaving sends onExitFloatingWindow and -80; an unstarted video with the
                        // close button disabled also sends -85.
                        Logger.verbose("ucmedia", "exit floating window");
                        this.eventSink.onEvent("onExitFloatingWindow", this.floatingWindowDisabled ? 1L : 0L, 0L, null);
                        nativeOnMessage(this.nativeHandle, -80, 0, 0);
                        if (!this.floatingWindowDisabled) {
                            if (this.nativeHandle != 0 && !this.playbackStarted && this.closeButtonDisabled) {
                                nativeOnMessage(this.nativeHandle, -85, 0, 0);
                            }
                            hideCloseButton();
                        }
                        // After a real floating session with playback started, or with no extend
                        // content, extendDismissed blocks later bottom floating driven by the
                        // extend view.
                        if ((this.playbackStarted || this.extendContent == null) && width != 2 && height != 2) {
                            this.extendDismissed = true;
                        }
                    }
                    this.floatingWindowOn = false;
                    left = this.targetX - this.offsetX;
                    top = this.targetY + this.containerOrientation - this.offsetY;
                }
            } else {
                // Non-embedded frames follow the page position as given.
                left = this.targetX - this.offsetX;
                top = this.targetY - this.offsetY + this.containerOrientation;
            }
        } else {
            top = this.posY;
            left = -2;
            width = 2;
            height = 2;
        }
        return updateBounds(left, top, width, height);
    }

    private boolean layoutInline() {
        // While the container shows, the frame spans the width from scrollOffset down, with -1
        // sizes that layout params treat as match-parent. Otherwise it fills the visible part of
        // its parent, using the parent's full height.
        boolean showing = this.container.isShowing();
        int left = 0;
        int top;
        int height;
        if (showing) {
            top = this.scrollOffset;
            height = -1;
        } else {
            Rect visibleRect = new Rect();
            View parent = (View) this.containerLayout.getParent();
            if (parent == null) {
                // Nothing to do before the frame is attached.
                return false;
            }
            parent.getLocalVisibleRect(visibleRect);
            left = visibleRect.left;
            top = visibleRect.top;
            height = parent.getHeight();
        }
        return updateBounds(left, top, -1, height);
    }

    @CalledByNative
    public void moveTo(int x, int y, int width, int height, int offsetX, int offsetY) {
        boolean orContent;
        // Each call is dropped while a deferred show is counting down; e.g. message 9 with arg1 2
        // drops two calls, and the third marks the bridge shown.
        if (this.showPending) {
            if (this.skipFrameCount > 0) {
                Logger.verbose("mediaperf", "ignore position - x/y/w/h " + x + "/" + y + "/" + width + "/" + height);
                this.skipFrameCount--;
                return;
            }
            this.shown = true;
            this.eventSink.onEvent("onShow", 0L, 0L, null);
            this.showPending = false;
        }
        // The extend view is laid out here only while this view is invisible and the geometry has
        // changed.
        if (getVisibility() == View.INVISIBLE) {
            orContent = this.targetX != x || this.targetY != y || this.targetWidth != width || this.targetHeight != height || this.offsetX != offsetX || this.offsetY != offsetY;
        } else {
            orContent = false;
        }
        if (orContent) {
            layoutExtendView(x, y, width, height, offsetX, offsetY);
        }
        this.targetX = x;
        this.targetY = y;
        this.targetWidth = width;
        this.targetHeight = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Geometry is stored even while hidden, so the next show starts from the latest position.
        if (!this.shown) {
            Logger.verbose("mediaperf", "Invisible, ignore position - x/y/w/h " + x + "/" + y + "/" + width + "/" + height);
        } else {
            refreshLayout();
        }
    }

    @Override
    public final void pauseOtherBridges() {
        // Other bridges with activeFlag set get state 10, and every other bridge is marked
        // suspended.
        for (MediaControllerBridge bridge : activeBridges) {
            if (bridge != this) {
                if (bridge.activeFlag) {
                    bridge.requestState(10);
                }
                bridge.suspended = true;
            }
        }
    }

    /**
     * Reports the floating extend view to the sink and to native with -83, then marks it shown;
     * its only caller checks extendViewShown first, so this runs once per float.
     */
    private void enterExtendFloat() {
        Logger.debug("ucmedia", "extend view enter float");
        this.eventSink.onEvent("onEnterExtendViewFloatWindow", 0L, 0L, null);
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, -83, 0, 0);
        }
        this.extendViewShown = true;
    }

    private void animateToSide(boolean manual) {
        // Brings the extend view back from the side tab; nothing happens unless it is hidden.
        Logger.verbose("ucmedia", "Try to hide Side View and show Extend View, mHideToSide: " + this.hiddenToSide);
        if (this.hiddenToSide) {
            this.extendContainer.setVisibility(View.VISIBLE);
            this.showingExtendView = true;
            ObjectAnimator horizontalExtendAni;
            // The tab slides out by sideWidth over 50 ms, to the left when it sits on the left.
            if (this.sideOnLeft) {
                horizontalExtendAni = ObjectAnimator.ofFloat(this.sideView, "translationX", 0.0f, (float) (this.sideWidth * -1));
            } else {
                horizontalExtendAni = ObjectAnimator.ofFloat(this.sideView, "translationX", 0.0f, (float) this.sideWidth);
            }
            horizontalExtendAni.setDuration(50);
            this.extendContainer.getLayoutParams();
            ObjectAnimator dragToRightAni = ObjectAnimator.ofFloat(this.extendContainer, "translationX", 0.0f);
            ObjectAnimator downToOriAni = ObjectAnimator.ofFloat(this.extendContainer, "translationY", (float) this.containerOrientation);
            ObjectAnimator drawFromMinToMaxAni = ObjectAnimator.ofFloat(this.extendContainer, "alpha", 0.0f, 1.0f);
            AnimatorSet toExtendAni = new AnimatorSet();
            toExtendAni.setDuration(250);
            toExtendAni.setInterpolator(new AccelerateDecelerateInterpolator());
            toExtendAni.playTogether(dragToRightAni, downToOriAni, drawFromMinToMaxAni);
            // Manual returns from a tab click then slide and fade the extend view back to x 0 and
            // y containerOrientation over 250 ms; automatic returns show it at once at full alpha.
            // onAnimationEnd finishes the job.
            AnimatorSet fromSideAni = new AnimatorSet();
            if (!manual) {
                fromSideAni.playSequentially(horizontalExtendAni);
                this.extendContainer.setVisibility(View.VISIBLE);
                this.extendContainer.setAlpha(1.0f);
            } else {
                fromSideAni.playSequentially(horizontalExtendAni, toExtendAni);
            }
            fromSideAni.addListener(this);
            fromSideAni.start();
        }
    }

    private void ensureSideView() {
        // Adds the side tab once, when it exists, is detached and parentView is set; its size
        // comes from its layout params or defaults to 50 by 150.
        if (this.sideView != null && this.sideView.getParent() == null && this.parentView != null) {
            int height = 150;
            int width = 50;
            ViewGroup.LayoutParams sideParams = this.sideView.getLayoutParams();
            if (sideParams != null) {
                height = sideParams.height;
                width = sideParams.width;
            }
            this.sideWidth = width;
            ((ViewGroup)this.parentView.getParent()).addView(this.sideView, -1, new FrameLayout.LayoutParams(width, height, Gravity.TOP));
            // The tab starts just off the chosen edge, centred on sideAnchorY; e.g. 400 with a
            // height of 150 gives y 325.
            if (this.sideOnLeft) {
                this.sideView.setX((float) (width * -1));
            } else {
                this.sideView.setX((float) this.containerBounds.width());
            }
            this.sideView.setY((float) (this.sideAnchorY - (height / 2)));
            this.sideView.requestLayout();
            this.sideView.invalidate();
            this.sideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A tab click re-enables side show, animates the extend view back and sends
                    // native -86.
                    MediaControllerBridge.this.sideShowEnabled = true;
                    MediaControllerBridge.this.animateToSide(true);
                    if (MediaControllerBridge.this.nativeHandle != 0) {
                        MediaControllerBridge.this.nativeOnMessage(MediaControllerBridge.this.nativeHandle, -86, 0, 0);
                    }
                }
            });
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The hide branch ends with the extend view invisible and the tab visible, then runs a
        // queued show if pendingShowExtend is set. The show branch clears the hidden state and
        // lays the extend view out at the current geometry.
        if (this.hidingExtendView) {
            Logger.verbose("ucmedia", "Animation end (hide extend view, show side view");
            if (this.extendContainer != null) {
                this.extendContainer.setVisibility(View.INVISIBLE);
            }
            ensureSideView();
            if (this.sideView != null) {
                this.sideView.setVisibility(View.VISIBLE);
            }
            this.hidingExtendView = false;
            if (this.pendingShowExtend) {
                this.pendingShowExtend = false;
                animateToSide(false);
            }
        } else if (this.showingExtendView) {
            this.hiddenToSide = false;
            this.showingExtendView = false;
            Logger.verbose("ucmedia", "Animation end (show extend view, hide side view");
            layoutExtendView(this.targetX, this.targetY, this.targetWidth, this.targetHeight, this.offsetX, this.offsetY);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    private void hideExtendToSide(boolean forMinTouch) {
        // Marks the view hidden and resets extendAnchorY so that the next float records a fresh
        // anchor.
        this.sideShowEnabled = false;
        this.hiddenToSide = true;
        this.hidingExtendView = true;
        this.extendAnchorY = -99999;
        int width = this.containerBounds.width();
        Logger.verbose("ucmedia", "Start animation (hide extend view, show side view");
        // The extend view slides off by the video rect width, to the left when sideOnLeft is set,
        // while fading out over 500 ms.
        ObjectAnimator horizontalExtendAni = ObjectAnimator.ofFloat(this.extendContainer, "translationX", 0.0f, (float) width);
        if (this.sideOnLeft) {
            horizontalExtendAni = ObjectAnimator.ofFloat(this.extendContainer, "translationX", 0.0f, (float) (width * -1));
        }
        ObjectAnimator drawFromMaxToMinAni = ObjectAnimator.ofFloat(this.extendContainer, "alpha", 1.0f, 0.0f);
        AnimatorSet toSideAni = new AnimatorSet();
        toSideAni.setDuration(500);
        toSideAni.setInterpolator(new AccelerateDecelerateInterpolator());
        toSideAni.playTogether(horizontalExtendAni, drawFromMaxToMinAni);
        ensureSideView();
        ObjectAnimator horizontalSideAni;
        // The tab animation moves it by sideWidth over 50 ms.
        if (this.sideOnLeft) {
            horizontalSideAni = ObjectAnimator.ofFloat(this.sideView, "translationX", (float) (this.sideWidth * -1), 0.0f);
        } else {
            horizontalSideAni = ObjectAnimator.ofFloat(this.sideView, "translationX", 0.0f, (float) (this.sideWidth * -1));
        }
        horizontalSideAni.setDuration(50);
        // A previous swipe animation is cancelled before a new one starts.
        if (this.sideAnimator != null) {
            this.sideAnimator.cancel();
        }
        // A swipe plays the slide-off and then the tab animation after a 100 ms delay;
        // layoutExtendView reads sideAnimator to finish it early.
        if (forMinTouch) {
            this.sideAnimator = new AnimatorSet();
            this.sideAnimator.addListener(this);
            this.sideAnimator.playSequentially(toSideAni, horizontalSideAni);
            this.sideAnimator.setStartDelay(100);
            this.sideAnimator.start();
            return;
        }
        // Without a swipe, the extend view is moved off to the left at its floating size with no
        // animation, and only the tab animation runs.
        ViewGroup.LayoutParams layoutParams = this.extendContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = this.extendWidth;
            layoutParams.height = this.extendHeight;
        }
        this.extendContainer.setX((float) (width * -1));
        this.extendContainer.setY((float) this.containerOrientation);
        this.extendContainer.requestLayout();
        AnimatorSet fromSideAniSet = new AnimatorSet();
        fromSideAniSet.addListener(this);
        fromSideAniSet.playSequentially(horizontalSideAni);
        fromSideAniSet.start();
    }

    // True when the position lies below the lowest point at which the view still fits above the margin.
    private boolean isOutsideBounds(int value, int margin) {
        // E.g. anchorHeight 1800, containerOrientation 100 and margin 100 give a limit of 1600, so
        // 1650 is outside.
        return value > this.anchorHeight - this.containerOrientation - margin;
    }

    private void layoutExtendView(int targetX, int targetY, int targetWidth, int targetHeight,
                                  int offsetX, int offsetY) {
        // Lays the extend view out for a page geometry: inline, floating at the top or bottom, or
        // tucked to the side. Nothing happens without an extend container or its layout params.
        if (this.extendContainer != null) {
            attachExtendView();
            ViewGroup.LayoutParams params = this.extendContainer.getLayoutParams();
            if (params != null) {
                int newX = 0;
                // With offsets enabled, the bottom limit comes 100 pixels early, and the top test
                // needs 100 minus the height above: a 300 pixel high video counts as above only
                // past y -200.
                int bottomOffset = this.keepExtendVisible ? targetHeight : 0;
                int triggerOffset = this.offsetEnabled ? 100 : bottomOffset;
                int toolbarOffset = this.offsetEnabled ? 100 - targetHeight : 0;
                boolean isBelow = isBelow(targetY - offsetY, toolbarOffset);
                boolean isBottom = isOutsideBounds(targetY - offsetY, triggerOffset);
                // Without keepExtendVisible, a bottom position floats at the top instead.
                if (isBottom && !this.keepExtendVisible) {
                    isBottom = false;
                    isBelow = true;
                }
                // A duration under minDuration, 0 included, keeps a checked extend view inline.
                if (this.checkDuration && this.durationSeconds < this.minDuration) {
                    isBottom = false;
                    isBelow = false;
                }
                int inlineX = targetX - offsetX;
                int newY = targetY + this.containerOrientation - offsetY;
                // A 2x2 target has no real position and does not float.
                if (targetWidth == 2 && targetHeight == 2) {
                    isBelow = false;
                    isBottom = false;
                }
                // A fixed extend view hides while the video is off screen and is restored only if
                // this code hid it.
                if (this.extendAllowed && !this.extendFloat) {
                    if (isBelow || isBottom) {
                        this.extendContainer.setVisibility(View.INVISIBLE);
                        this.extendHiddenForSide = true;
                    } else if (this.extendHiddenForSide) {
                        this.extendHiddenForSide = false;
                        this.extendContainer.setVisibility(View.VISIBLE);
                    }
                }
                if (this.extendFloat) {
                    // Back on screen: the close button hides, a floating exit is reported, a
                    // running swipe animation is cancelled and finished at once, and the view
                    // returns from the side to sit inline.
                    if (!isBelow && !isBottom) {
                        if (this.extendCloseButton != null) {
                            this.extendCloseButton.setVisibility(View.INVISIBLE);
                        }
                        if (this.extendViewShown) {
                            this.eventSink.onEvent("onExitExtendViewFloatWindow", 0L, 0L, null);
                        }
                        if (this.hidingExtendView && this.sideAnimator != null) {
                            this.sideAnimator.cancel();
                            onAnimationEnd(this.sideAnimator);
                            this.sideAnimator = null;
                        }
                        animateToSide(false);
                        this.extendViewShown = false;
                        newX = inlineX;
                    } else if (sideShowEnabled) {
                        // The floating size is the anchor width, with 0.5625 of it as height, e.g.
                        // 1080 by 607, placed in the bottom or the top strip.
                        targetWidth = this.container.getAnchorView().getWidth();
                        targetHeight = (int) (targetWidth * 0.5625f);
                        this.extendHeight = targetHeight;
                        this.extendWidth = targetWidth;
                        if (isBottom) {
                            newY = this.anchorHeight - targetHeight;
                        } else if (isBelow) {
                            newY = this.containerOrientation;
                        }
                        if (!this.extendViewShown) {
                            enterExtendFloat();
                        }
                        // The first float with offsets enabled records its anchor, the swipe
                        // threshold and the tab centre; e.g. y 100 and height 607 give a centre of
                        // 403.
                        if (this.offsetEnabled && this.extendAnchorY == -99999 && !this.hiddenToSide) {
                            this.extendAnchorY = newY;
                            this.slideThreshold = this.touchSlop * 5;
                            this.sideAnchorY = (int) (newY + targetHeight * 0.5);
                        }
                        if (this.extendCloseButton != null) {
                            this.extendCloseButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With side show off, the view tucks to the side unless it is already
                        // there.
                        if (this.extendCloseButton != null) {
                            this.extendCloseButton.setVisibility(View.INVISIBLE);
                        }
                        if (!this.hiddenToSide) {
                            hideExtendToSide(false);
                        }
                        newX = inlineX;
                    }
                } else {
                    newX = inlineX;
                }
                // While the view is tucked away the animations own its position, so size and place
                // are left alone.
                if (!this.hiddenToSide) {
                    params.height = targetHeight;
                    params.width = targetWidth;
                    this.extendContainer.setX((float) newX);
                    this.extendContainer.setY((float) newY);
                    Logger.verbose("ucmedia", "layoutExtendView " + extendContent + ", x/y/w/h = " + newX + "/" + newY + "/" + targetWidth + "/" + targetHeight);
                    this.extendContainer.requestLayout();
                }
            }
        }
    }

    /**
     * Records and applies the frame bounds, then places the toolbar unless there is none, panel
     * mode is on or the owner hid it; nothing happens without layout params.
     */
    private void layoutBounds(int x, int y, int width, int height) {
        ViewGroup.LayoutParams params = this.containerLayout.getLayoutParams();
        if (params != null) {
            this.posX = x;
            this.posY = y;
            this.boundsWidth = width;
            this.boundsHeight = height;
            params.width = width;
            params.height = height;
            this.containerLayout.setX((float) x);
            this.containerLayout.setY((float) y);
            this.containerLayout.requestLayout();
            this.containerLayout.invalidate();
            if (!(this.superToolbar == null || this.panelShown || this.hiddenByOwner)) {
                // The parked size at a negative x requests state 10 instead of placing the
                // toolbar.
                if (x < 0 && width == 2 && height == 2) {
                    requestState(10);
                } else {
                    int toolbarX = 0;
                    if (this.refreshToolbar) {
                        restoreFloating();
                        this.refreshToolbar = false;
                    }
                    ViewGroup.LayoutParams params2 = this.superToolbar.getLayoutParams();
                    int toolbarWidth;
                    if (params2 != null) {
                        // The toolbar is no wider than the video rect.
                        if (width > this.containerBounds.width()) {
                            toolbarWidth = this.containerBounds.width();
                        } else {
                            toolbarWidth = width;
                        }
                        params2.width = toolbarWidth;
                    } else {
                        toolbarWidth = width;
                    }
                    // Picks the side closer to 60 percent of the video rect height. E.g. scale 1.5
                    // gives a gap of 18; with rect height 2000, y 1000, toolbar height 100 and
                    // frame height 600, above is 882 and below is 1618, so the toolbar goes above.
                    int offset = (int) (this.scaleValue * 12.0f);
                    int centerLine = (int) (this.containerBounds.height() * 0.6d);
                    int toolbarY = y - this.superToolbar.getHeight() - offset;
                    int heightAnchor = offset + (this.boundsHeight + y);
                    // Put the toolbar on whichever side of the video is closer to the center line.
                    if (Math.abs(toolbarY - centerLine) < Math.abs(heightAnchor - centerLine)) {
                        heightAnchor = toolbarY;
                    }
                    // A negative x leaves the toolbar at 0.
                    if (x >= 0) {
                        toolbarX = x;
                    }
                    Logger.verbose("ucmedia", "layoutSuperToolbar x/y/w: " + toolbarX + "/" + y + "/" + toolbarWidth);
                    this.superToolbar.setX((float) toolbarX);
                    this.superToolbar.setY((float) heightAnchor);
                    this.superToolbar.requestLayout();
                }
            }
            Logger.verbose("ucmedia", "layoutInternal x/y/w/h = " + x + "/" + y + "/" + width + "/" + height);
            // A visible frame with a real size drops the extend views.
            if (getVisibility() == View.VISIBLE && width != 2 && height != 2) {
                removeExtendViews();
            }
        }
    }

    private boolean updateBounds(int x, int y, int width, int height) {
        // E.g. containerWidth 1080 and width 1440 give a scale of 0.75 when the container's Y
        // scale is at most 1; with a Y scale of 2 the width becomes 720, which fits, so the scale
        // stays 1.
        if (!(width == 2 || !this.scaleInitialized || this.floatingWindowOn)) {
            this.scaleInitialized = false;
            if (width > this.containerWidth) {
                if (this.container.getScaleY() <= 1.0d) {
                    this.scaleFactor = ((float) this.containerWidth) / ((float) width);
                } else {
                    int scaledWidth = (int) (((double) width) / this.container.getScaleY());
                    if (scaledWidth > this.containerWidth) {
                        this.scaleFactor = ((float) this.containerWidth) / ((float) scaledWidth);
                    }
                }
            }
        }
        // Any width above containerWidth is then scaled, 1440 to 1080 in that example, and a
        // negative x is clamped to 0.
        if (this.scaleFactor != 1.0d && width > this.containerWidth) {
            if (x < 0) {
                x = 0;
            }
            width = (int) (this.scaleFactor * ((float) width));
        }
        // Unchanged bounds skip the layout; the result is true in both cases.
        if (this.posX == x && this.posY == y && this.boundsHeight == height && this.boundsWidth == width) {
            return true;
        }
        layoutBounds(x, y, width, height);
        return true;
    }

    @CalledByNative
    public void shouldProvideSurfaceNow() {
        // Native's request is answered by a full relayout, which also attaches the frame if it is
        // detached.
        refreshLayout();
    }

    @CalledByNative
    public void attachMediaPlayer() {
        // Looks the player up by playerId in the shared registry; when there is none, nothing else
        // happens.
        this.mediaPlayer = MediaPlayerManager.players.get(this.playerId);
        if (this.mediaPlayer != null) {
            Logger.log(Log.INFO, logTag, "attach to " + this.mediaPlayer);
            this.mediaPlayer.addListener(this.playerListener);
            // The bridge shows only while the player is playing and no floating view is active.
            boolean isVisible = this.mediaPlayer.isPlaying();
            if (this.floatingActive) isVisible = false;
            showBridge(isVisible);
            int mediaPlayerType = this.mediaPlayer.getDuration();
            if (isVisible) {
                // When the player's getDuration value changed from a non-zero value other than 2,
                // the surface is recreated; after a 2, or with no change, the existing surface is
                // handed over.
                if (this.lastPlayerType != 0 && mediaPlayerType != this.lastPlayerType) {
                    if (this.lastPlayerType != 2) {
                        Logger.verbose(logTag, "MediaPlayer type changed(" + mediaPlayerType + " <- " + this.lastPlayerType + "), we have to recreate surface");
                        this.renderer.recreateSurface();
                    } else if (this.surface != null) {
                        this.mediaPlayer.setSurface(this.surface);
                    }
                } else if (this.surface != null) {
                    this.mediaPlayer.setSurface(this.surface);
                }
            }
            // The value is stored for the next attach, and any stats already received are pushed
            // to the player.
            this.lastPlayerType = this.mediaPlayer.getDuration();
            applyStats();
        }
    }

    @CalledByNative
    public void detachMediaPlayer() {
        // Unregisters the listener and clears the player's surface before dropping the reference;
        // a second call does nothing.
        if (this.mediaPlayer != null) {
            Logger.log(Log.INFO, logTag, "detach from " + this.mediaPlayer);
            this.mediaPlayer.removeListener(this.playerListener);
            this.mediaPlayer.setSurface((Surface) null);
            this.mediaPlayer = null;
        }
    }

    @Override
    public final int getCurrentPosition() {
        // With a player attached, its getVideoWidth result is returned; otherwise the cached
        // currentPosition, set by seekTo and by native messages 104 and 3.
        if (this.mediaPlayer != null) {
            return this.mediaPlayer.getVideoWidth();
        }
        return this.currentPosition;
    }

    @Override
    public final void requestPlay() {
        // Play and pause requests go to native as 52 and 53, and are skipped after destroy.
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, 52, 0, 0);
        }
    }

    @Override
    public final void requestPause() {
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, 53, 0, 0);
        }
    }

    @Override
    public final void notifyHidden() {
        // Native hears -78 first; the extend views are removed only when the frame is not parked
        // at size 2.
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, -78, 0, 0);
        }
        if (this.boundsWidth != 2 && this.boundsHeight != 2) {
            removeExtendViews();
        }
    }

    @Override
    public final Object handleCommand(String command, int arg1, int arg2, Object obj) {
        // Maps controller commands to native command ids. Known commands return TRUE, snapshot
        // returns its own result and unknown commands return FALSE.
        switch (command) {
            case "start":
            case "preStart":
                executeCommand(1, 0);
                break;
            case "pause":
                // Marks the pause as the user's; callers that pause on their own clear the flag
                // afterwards.
                this.pausedByUser = true;
                executeCommand(2, 0);
                break;
            case "seekTo":
                Logger.verbose("mediaperf", "MediaControllerBridge seekTo(from controller) ".concat(String.valueOf(arg1)));
                // Caches the target and clears firstRenderNotified so the first frame after the
                // seek is reported again.
                this.currentPosition = arg1;
                executeCommand(3, arg1);
                this.firstRenderNotified = false;
                break;
            case "enterFullScreen":
                executeCommand(4, 0);
                break;
            case "exitFullScreen":
                // Resets scroll state and marks the full-screen exit, so later scroll
                // notifications are ignored until the floating exit clears it.
                this.scrollOffset = 0;
                this.fullScreenExited = true;
                executeCommand(5, 0);
                break;
            case "setMuted":
                executeCommand(11, arg1);
                break;
            case "enterLittleWin":
                this.littleWinActive = true;
                executeCommand(7, arg1);
                break;
            case "exitLittleWin":
                this.littleWinActive = false;
                executeCommand(8, arg1);
                break;
            case "snapshot":
                return takeSnapshot(arg1, arg2);
            case "setVideoScalingMode":
                this.renderer.setScalingMode(arg1);
                break;
            case "notifySurface":
                notifySurface(obj);
                break;
            case "disableDefaultFloatingWindow":
                Logger.verbose("ucmedia", "disableDefaultFloatingWindow " + arg1 + ", is fixed: " + this.floatingWindowOn);
                // Only 1 disables the default floating window; any other value enables it again.
                this.floatingWindowDisabled = arg1 == 1;
                break;
            case "refreshAndRetry":
                this.retryState = null;
                executeCommand(12, arg1);
                break;
            case "disableDefaultCloseButton":
                this.closeButton.setVisibility(View.INVISIBLE);
                this.closeButtonDisabled = true;
                break;
            case "setPlaybackRate":
                // The rate is sent multiplied by ten and truncated: 1.5 becomes 15 and 0.75
                // becomes 7. Other types are ignored but still return TRUE.
                if (obj instanceof Float) {
                    executeCommand(13, (int) (((Float) obj).floatValue() * 10.0f));
                    break;
                } else {
                    if (obj instanceof Double) {
                        executeCommand(13, (int) (((Double) obj).floatValue() * 10.0f));
                        break;
                    }
                    break;
                }
            case "rotateScreen":
                ScreenUtil.toggleOrientation(getContext());
                break;
            case "closeFloatingWindow":
                Logger.verbose("ucmedia", "closeFloatingWindow");
                // Acts only while floating: a playing video is paused without counting as the
                // user's; otherwise closeRequested vetoes the next floating decision, and a
                // relayout applies it.
                if (this.floatingWindowOn) {
                    this.extendViewShown = false;
                    if (this.playbackStarted) {
                        handleCommand("pause", 0, 0, null);
                        this.pausedByUser = false;
                        break;
                    }
                    this.closeRequested = true;
                    refreshLayout();
                }
                break;
            default:
                return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    public final void onEvent(final String event, final long arg1, final long arg2, final Object obj) {
        // Events from other threads are reposted to the handler's looper and handled there.
        if (Looper.myLooper() != this.handler.getLooper()) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    MediaControllerBridge.this.onEvent(event, arg1, arg2, obj);
                }
            });
            return;
        }
        switch (event) {
            case "onSetBGPlaying":
                // Native gets 106 with arg1 truncated to int.
                if (this.nativeHandle != 0) {
                    nativeOnMessage(this.nativeHandle, 106, (int) arg1, 0);
                }
                break;
            case "onEnterFullScreen":
            case "onExitFullScreen":
                break;
            case "onExitLittleWin":
                // Little-window events update the flag after sending command 8 or 7; entering also
                // hides the floating close button first.
                executeCommand(8, 0);
                this.littleWinActive = false;
                break;
            case "onEnterLittleWin":
                if (this.floatingWindowOn) {
                    hideCloseButton();
                }
                executeCommand(7, 0);
                this.littleWinActive = true;
                break;
            default:
                break;
        }
    }

    @Override
    public final void handleSurface(Surface surface) {
        // A new surface gets a handle. When c.q is set, the handle comes from its a method with a
        // SurfaceWrapper and is then sent to native; otherwise native returns it. An exception
        // here is logged and the handle is left as it was.
        if (surface != null) {
            if (org.chromium.base.process_launcher.c.q != null) {
                try {
                    this.surfaceHandle = org.chromium.base.process_launcher.c.q.a(new SurfaceWrapper(surface, false));
                    nativeOnSurfaceCreatedWithSurfaceHandle(this.nativeHandle, this.surfaceHandle);
                } catch (Exception e) {
                    Logger.log(Log.ERROR, "ucmedia", "onSurfaceCreated exception ".concat(String.valueOf(e)));
                }
            } else {
                this.surfaceHandle = nativeOnSurfaceCreatedWithSurface(this.nativeHandle, surface);
            }
        } else if (this.surfaceHandle != 0) {
            if (org.chromium.base.process_launcher.c.q != null) {
                try {
                    if (this.nativeHandle != 0) {
                        nativeOnSurfaceDestroyed(this.nativeHandle, this.surfaceHandle);
                    }
                    org.chromium.base.process_launcher.c.q.b(this.surfaceHandle);
                } catch (Exception e) {
                    Logger.log(Log.ERROR, "ucmedia", "onSurfaceDestroyed exception: ".concat(String.valueOf(e)));
                }
            } else {
                nativeOnSurfaceDestroyed(this.nativeHandle, this.surfaceHandle);
            }
            this.surfaceHandle = 0;
            if (this.pendingSurfaceHandle != 0) {
                if (this.nativeHandle != 0) {
                    nativeOnSurfaceCreatedWithSurfaceHandle(this.nativeHandle, this.pendingSurfaceHandle);
                }
            } else if (this.surface != null) {
                attachSurface(this.surface);
            }
        }
    }

    @CalledByNative
    public void setPoster(String url) {
        this.container.setTitle(url);
    }

    @CalledByNative
    public void setSrcWhenDeferLoad(String url) {
        dispatchEvent("onSetSrc", 0L, 0L, url);
    }

    private void applyStats() {
        // Needs both stats and a player; attachMediaPlayer calls it again, so stats sent early
        // still reach the player.
        if (!this.stats.isEmpty() && this.mediaPlayer != null) {
            this.mediaPlayer.setHeaders(this.stats);
        }
    }

    @CalledByNative
    public void notifyStats(HashMap<String, String> stats) {
        // Replaces the whole map rather than merging into it.
        this.stats = stats;
        applyStats();
    }

    private void hideOtherBridges() {
        for (MediaControllerBridge bridge : activeBridges) {
            if (bridge != this) {
                // Other bridges in panel mode whose player is missing or not prepared leave that
                // mode when this one shows.
                if ((bridge.mediaPlayer == null || !bridge.mediaPlayer.isPrepared()) && bridge.panelShown) {
                    bridge.exitFloatingWindow();
                }
            }
        }
    }

    @CalledByNative
    public void onNotify(int message, long arg1, long arg2, Object obj) {
        // Message 104 is left out of the verbose log.
        if (message != 104) {
            Logger.verbose(logTag, "notify - " + message + "/" + arg1 + "/" + arg2);
        }
        if (message == -82) {
            boolean visibility;
            // -82 shows or hides the side tab while the view is tucked away, otherwise the extend
            // container, plus the close button while floating; arg2 1 also removes the extend
            // views.
            if (arg1 != 0) {
                visibility = true;
            } else {
                visibility = false;
            }
            boolean resetStatus = arg2 == 1;
            Logger.verbose("ucmedia", "set extend view " + (visibility ? "visible" : "invisible") + ", arg1: " + arg1);
            if (this.hiddenToSide) {
                if (this.sideView != null) {
                    this.sideView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
                }
            } else if (this.extendContainer != null) {
                this.extendContainer.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
            }
            if (this.extendViewShown && this.extendCloseButton != null) {
                this.extendCloseButton.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
            }
            if (resetStatus) {
                removeExtendViews();
            }
        } else if (message == 104) {
            // Messages 104 and 3 cache the position; 3 and -72 also re-arm the first-render
            // report.
            this.currentPosition = (int) arg1;
        } else if (message == 3) {
            Logger.verbose("mediaperf", "MediaControllerBridge kSeekTo(from native) ".concat(String.valueOf(arg1)));
            this.currentPosition = (int) arg1;
            this.firstRenderNotified = false;
        } else if (message == -72) {
            this.firstRenderNotified = false;
        } else if (message == -73) {
            Logger.verbose("mediaperf", "Got metadata, show media controller");
        } else if (message == -61) {
            notifyEvent("onPrepared", arg1);
        } else if (message == -62) {
            Logger.verbose("mediaperf", "video size changed: " + arg1 + "x" + arg2);
            notifyEvent("onVideoSizeChanged", arg1, arg2);
        } else if (message == -67) {
            notifyEvent("onBeforeCreateMediaPlayer");
        } else if (message == 96) {
            // 96 replays a recorded touch whose time is within 2 ms of arg1, dropping older ones
            // and stopping, without consuming it, at a newer one. E.g. with times 100, 110 and
            // 120, arg1 111 drops 100 and replays 110; arg1 105 only drops 100.
            synchronized (this.eventLock) {
                if (!this.pendingEvents.isEmpty() && !this.embedded) {
                    MotionEvent touchEvent = this.pendingEvents.firstElement();
                    while (touchEvent != null) {
                        if (Math.abs(touchEvent.getEventTime() - arg1) < 2) {
                            this.pendingEvents.remove(0);
                            break;
                        } else if (touchEvent.getEventTime() >= arg1) {
                            touchEvent = null;
                            break;
                        } else {
                            this.pendingEvents.remove(0);
                            if (!this.pendingEvents.isEmpty()) {
                                touchEvent = this.pendingEvents.firstElement();
                            } else {
                                touchEvent = null;
                            }
                        }
                    }
                    if (touchEvent != null && !this.embedded && this.containerLayout != null) {
                        // Moves the event from page to frame coordinates by removing the target
                        // position, adding back the offsets and subtracting containerOrientation.
                        touchEvent.setLocation(touchEvent.getX() - ((float) this.targetX) + ((float) this.offsetX), (touchEvent.getY() - ((float) this.targetY) + ((float) this.offsetY)) - ((float) this.containerOrientation));
                        this.containerLayout.dispatchTouchEvent(touchEvent);
                    }
                }
            }
        } else if (message == 91) {
            notifyEvent("onSeekComplete");
        } else if (message == 90) {
            notifyEvent("onDurationChanged", arg1);
            // Milliseconds to whole seconds, e.g. 95500 to 95. A known duration ends the pending
            // state, and the extend view is laid out again while this view is invisible.
            this.durationSeconds = arg1 / 1000;
            this.extendViewPending = false;
            if (getVisibility() == View.INVISIBLE) {
                layoutExtendView(this.targetX, this.targetY, this.targetWidth, this.targetHeight, this.offsetX, this.offsetY);
            }
        } else if (message == 62) {
            notifyEvent("onCompletion");
        } else if (message == 9) {
            Logger.verbose("mediaperf", "Received CommandID.kShow, visible when got metadata");
            // 9 shows at once when arg1 is at most 0, making unprepared rival bridges leave panel
            // mode; otherwise moveTo skips arg1 updates first.
            this.skipFrameCount = (int) arg1;
            if (this.skipFrameCount <= 0) {
                this.showPending = false;
                this.shown = true;
                this.eventSink.onEvent("onShow", arg1, arg2, null);
                hideOtherBridges();
                refreshLayout();
            } else {
                this.showPending = true;
            }
        } else if (message == 10) {
            // 10 cancels a pending show and hides the video; outside panel mode,
            // layoutFloatingWindow parks the frame.
            this.showPending = false;
            this.shown = false;
            if (!this.panelShown) {
                layoutFloatingWindow();
            }
        } else if (message == 4) {
            enterFloatingWindow();
        } else if (message == 5) {
            exitFloatingWindow();
        } else if (message == 100) {
            exitFloatingWindow();
        } else if (message == 99) {
            enterFloatingWindow();
        } else if (message == 107) {
            // 107 outside panel mode sets exitPending, which executeCommand consumes on command 5.
            if (!this.panelShown) {
                this.exitPending = true;
            }
            enterFloatingWindow();
        } else if (message == 60) {
            notifyEvent("onPlay");
        } else if (message == 61) {
            notifyEvent("onPause");
        } else if (message == 93) {
            notifyEvent("onStop");
        } else if (message == 97) {
            // 97 switches embedding: embedded raises the anchor, otherwise the frame is raised and
            // touch recording is reset.
            this.embedded = arg1 == 1;
            if (this.embedded) {
                this.container.getAnchorView().bringToFront();
            } else {
                this.containerLayout.bringToFront();
                this.touchRecording = false;
                this.pendingEvents.clear();
            }
        } else if (message == -71) {
            // -71 and -70 clear and set hiddenByOwner, which stops layoutBounds from placing the
            // toolbar; -70 also requests state 10.
            this.hiddenByOwner = false;
            if (this.floatingActive) {
                setVisibility(View.VISIBLE);
            }
            restoreFloating();
        } else if (message == -70) {
            this.hiddenByOwner = true;
            if (this.floatingActive) {
                setVisibility(View.INVISIBLE);
            }
            requestState(10);
        } else if (message == 108) {
            notifyEvent("onShouldCloseLittleWin");
        } else if (message == 98) {
            this.eventSink.onEvent("onMutedChanged", arg1, arg2, null);
        } else {
            Logger.log(Log.INFO, logTag, "invalid notify - " + message + "/" + arg1 + "/" + arg2);
        }
    }

    @Override
    public final void refreshLayout() {
        // Attaching comes first because the toolbar needs parentView and both layouts work on the
        // attached frame.
        attachContainerView();
        attachToolbar();
        if (this.panelShown) {
            layoutInline();
        } else {
            layoutFloatingWindow();
        }
    }

    @Override
    public final void attachSurface(Surface surface) {
        // The player takes the surface only while playing with no floating view active.
        super.attachSurface(surface);
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying() && !this.floatingActive) {
            this.mediaPlayer.setSurface(surface);
        }
        // In surface mode a handle is created only when none is current, and it is kept as
        // pendingSurfaceHandle; handleSurface re-sends it after the current handle is destroyed.
        if (!this.useSurface) return;
        if (this.surfaceHandle == 0) {
            if (org.chromium.base.process_launcher.c.q != null) {
                try {
                    this.pendingSurfaceHandle = org.chromium.base.process_launcher.c.q.a(new SurfaceWrapper(surface, false));
                    if (this.nativeHandle != 0) {
                        nativeOnSurfaceCreatedWithSurfaceHandle(this.nativeHandle, this.pendingSurfaceHandle);
                    }
                } catch (Exception e) {
                    Logger.log(Log.ERROR, "ucmedia", "onSurfaceCreated exception ".concat(String.valueOf(e)));
                }
            } else if (this.nativeHandle != 0) {
                this.pendingSurfaceHandle = nativeOnSurfaceCreatedWithSurface(this.nativeHandle, surface);
            }
        }
    }

    @Override
    public final void notifyFirstRender() {
        // Reports at most once until a seek or message 3 or -72 re-arms it, sending the current
        // time truncated to int.
        if (!this.playbackStarted || this.firstRenderNotified) {
            return;
        }
        this.firstRenderNotified = true;
        Logger.verbose("mediaperf", "notify first render");
        if (this.nativeHandle != 0) {
            nativeOnMessage(this.nativeHandle, 105, (int) System.currentTimeMillis(), 0);
        }
    }

    @Override
    public final void releaseSurface() {
        // The player loses the surface only if it is playing; in surface mode the pending handle
        // is destroyed and reset to 0, with exceptions logged.
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.setSurface((Surface) null);
        }
        if (this.useSurface) {
            if (org.chromium.base.process_launcher.c.q != null) {
                try {
                    if (this.nativeHandle != 0) {
                        nativeOnSurfaceDestroyed(this.nativeHandle, this.pendingSurfaceHandle);
                    }
                    org.chromium.base.process_launcher.c.q.b(this.pendingSurfaceHandle);
                } catch (Exception e) {
                    Logger.log(Log.ERROR, "ucmedia", "onSurfaceDestroyed exception: ".concat(String.valueOf(e)));
                }
            } else if (this.nativeHandle != 0) {
                nativeOnSurfaceDestroyed(this.nativeHandle, this.pendingSurfaceHandle);
            }
            this.pendingSurfaceHandle = 0;
        }
    }

    private void executeCommand(final int messageId, final int messageValue) {
        // Runs on the handler's looper, reposting itself from other threads; after destroy it only
        // logs.
        if (Looper.myLooper() != this.handler.getLooper()) {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    MediaControllerBridge.this.executeCommand(messageId, messageValue);
                }
            });
        } else if (this.nativeHandle != 0 && this.container != null) {
            // Command 5 with preferSoftwareRender or a pending exit shows the container and is
            // still sent. Otherwise -69 goes first in surface mode and exitFloatingWindow replaces
            // the command. Command 4 likewise becomes -68 and enterFloatingWindow unless
            // preferSoftwareRender is set.
            if (messageId == 5) {
                if (this.preferSoftwareRender || this.exitPending) {
                    this.exitPending = false;
                    this.container.show();
                } else {
                    if (this.useSurface) {
                        nativeExecute(this.nativeHandle, -69, messageValue);
                    }
                    exitFloatingWindow();
                    return;
                }
            } else if (messageId == 4 && !this.preferSoftwareRender) {
                if (this.useSurface) {
                    nativeExecute(this.nativeHandle, -68, messageValue);
                }
                enterFloatingWindow();
                return;
            }
            nativeExecute(this.nativeHandle, messageId, messageValue);
        } else {
            Logger.log(Log.WARN, logTag, "want to execute " + messageId + ", but I have already destroyed.");
        }
    }

    @CalledByNative
    public void onSetDataSource(String mediaUri, String pageUrl, String title) {
        // The event carries the parsed URI, the page URL and the title; the surface is recreated
        // unless little-window mode is on.
        HashMap info = new HashMap();
        info.put("mediaUri", Uri.parse(mediaUri));
        info.put("pageUrl", pageUrl);
        info.put("title", title);
        if (!this.littleWinActive) {
            this.renderer.recreateSurface();
        }
        dispatchEvent("onDataSourceSet", 0L, 0L, info);
    }

    // True when no bits other than the lowest three are set.
    static boolean isFlagsClear(int flags) {
        // E.g. 5 passes and 9 fails.
        return (flags & ~7) == 0;
    }

    /**
     * Strict less-than: a value equal to compare does not count as below.
     */
    private static boolean isBelow(int num, int compare) {
        return num < compare;
    }

    /**
     * Native entry points; each takes this bridge's nativeHandle.
     */
    private native void nativeExecute(long handle, int messageId, int messageValue);

    private native void nativeOnMessage(long handle, int message, int arg1, int arg2);

    private native int nativeOnSurfaceCreatedWithSurface(long handle, Surface surface);

    private native void nativeOnSurfaceCreatedWithSurfaceHandle(long handle, int surfaceHandle);

    private native void nativeOnSurfaceDestroyed(long handle, int surfaceHandle);

    /**
     * Frame around the bridge view. When it turns visible while the bridge is embedded it posts
     * one raise to the front, and turning non-visible cancels a queued raise.
     */
    final class BringToFrontLayout extends FrameLayout {
        Runnable pendingBringToFront;

        public BringToFrontLayout(Context context) {
            super(context);
        }

        @Override
        protected final void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            // Any value other than 0, which is View.VISIBLE, cancels the pending raise.
            if (visibility != 0) {
                if (this.pendingBringToFront != null) {
                    MediaControllerBridge.this.handler.removeCallbacks(this.pendingBringToFront);
                    this.pendingBringToFront = null;
                }
            } else if (MediaControllerBridge.this.embedded && this.pendingBringToFront == null) {
                this.pendingBringToFront = new BringToFrontTask();
                MediaControllerBridge.this.handler.post(this.pendingBringToFront);
            }
        }

        final class BringToFrontTask implements Runnable {
            private BringToFrontTask() {
            }

            @Override
            public final void run() {
                BringToFrontLayout.this.pendingBringToFront = null;
                // Rechecks embedding, attachment and the window token, since state may have
                // changed while the task waited.
                if (MediaControllerBridge.this.embedded && BringToFrontLayout.this.getParent() != null && BringToFrontLayout.this.getWindowToken() != null) {
                    Logger.verbose(MediaControllerBridge.this.logTag, "bringToFront");
                    BringToFrontLayout.this.bringToFront();
                }
            }
        }
    }
}
