/*
 * Runs a single floating video window: a FrameLayout added to the WindowManager that holds a video
 * surface view and, on top of it, a toolbar chosen by display mode. Player callbacks and outside
 * requests are posted as messages to WindowHandler, so that all window, toolbar and statistic work
 * happens on the handler's thread. The anonymous controller turns toolbar actions into calls on
 * the LittleWindowListener and moves the window. MSG_INITIALIZE must be handled first, because it
 * creates the surface view, window parameters, toolbar and statistic object that the other
 * messages use. Playback statistics and window geometry are collected in PlayStatistic and sent
 * out through the listener's onStatistics when the window hides or the source changes.
 */
package com.uc.apollo.media.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.uc.apollo.android.SystemAlertWindowPermission;
import com.uc.apollo.media.LittleWindowConfig;
import com.uc.apollo.media.LittleWindowController;
import com.uc.apollo.media.LittleWindowToolbar;
import com.uc.apollo.media.base.WindowCompat;
import com.uc.apollo.media.base.WndPos;
import com.uc.apollo.media.impl.DataSource;
import com.uc.apollo.media.impl.DataSourceURI;
import com.uc.apollo.media.impl.MediaConstants;
import com.uc.apollo.media.impl.MediaPlayerState;
import com.uc.apollo.media.impl.PlayerListener;
import com.uc.apollo.media.widget.SurfaceListener;
import com.uc.apollo.media.widget.SurfaceProvider;
import com.uc.apollo.util.DimenUtil;
import com.uc.apollo.util.window.CompatWindowUpdater;
import com.uc.apollo.util.window.DefaultWindowUpdater;
import com.uc.apollo.util.window.WindowUpdater;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

final class LittleWindowView extends FrameLayout {
    private static final String TAG = MediaConstants.TAG_PREFIX + "LittleWindow";
    /**
     * Computed once when the class loads and used for every window parameter object and every
     * window update.
     */
    private static final int windowType = SystemAlertWindowPermission.getWindowType();

    private LittleWindowListener listener;
    private WindowManager windowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private FrameLayout.LayoutParams toolbarLayoutParams;
    private FrameLayout.LayoutParams mSurfaceViewLayoutParams;
    private SurfaceProvider surfaceProvider;
    private WindowUpdater windowHelper;
    /**
     * Package-visible so that other classes can post WindowHandler messages; the messages are
     * handled on the thread whose Looper the handler was bound to.
     */
    Handler handler;
    /**
     * Makes attachWindow add this view to the WindowManager at most once.
     */
    private boolean windowAdded;
    /**
     * Current display mode; MSG_UPDATE_POS sets it and raises modeChanged, and MSG_SHOW consumes
     * modeChanged by switching to that mode's toolbar.
     */
    private String mode = "normal";
    private boolean modeChanged = false;
    /**
     * Set from the source title, or from the page URI when the title is null or empty.
     */
    String mTitle = "";

    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Each mode keeps its own toolbar, and each toolbar keeps its own window parameters, so
     * switching toolbars restores that toolbar's window position and size.
     */
    private Map<String, LittleWindowToolbar> toolbarsByMode;
    private Map<LittleWindowToolbar, WindowManager.LayoutParams> layoutParamsByToolbar;
    private LittleWindowToolbar toolbar;

    private Surface mSurface;

    /**
     * Obtained only in MSG_INITIALIZE when a WindowManager is available, so handlers check it for
     * null.
     */
    private PlayStatistic statistic;

    private static LittleWindowView instance;

    /**
     * Position from an MSG_UPDATE_POS that arrived before the view was attached;
     * onAttachedToWindow posts it again.
     */
    private int[] pendingPosition;
    private boolean pendingFullscreen;

    /**
     * Starts GONE. The no-argument Handler binds to the calling thread's Looper, so the thread
     * that calls init must have one.
     */
    private LittleWindowView(Context context) {
        super(context);
        setVisibility(GONE);
        handler = new WindowHandler(this);
        toolbarsByMode = new HashMap<String, LittleWindowToolbar>();
        layoutParamsByToolbar = new HashMap<LittleWindowToolbar, WindowManager.LayoutParams>();
        windowAdded = false;
    }

    /**
     * Only the first call creates the instance and registers the screen-off receiver on the given
     * context; later calls do nothing.
     */
    static void init(Context context) {
        if (instance == null) {
            instance = new LittleWindowView(context);

            // when screen off, pause player.
            IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(new ScreenOffReceiver(), screenFilter);
        }
    }

    static LittleWindowView getInstance() {
        return instance;
    }

    /**
     * Maps a delay to 0 below 5000, to 10000 from 50000 upward, and to a third of the value
     * otherwise; for example 12000 becomes 4000 and 60000 becomes 10000.
     */
    static int normalizeDelay(int delay) {
        if (delay < 5000) {
            return 0;
        } else if (delay >= 50000) {
            return 10000;
        } else {
            return delay / 3;
        }
    }

    /**
     * Resets LittleWindowUtil state and the current toolbar; cached toolbars, window parameters
     * and the attached window are kept.
     */
    final void reset() {
        DimenUtil.checkThread();
        LittleWindowUtil.reset();
        if (toolbar != null) {
            toolbar.reset();
        }
    }

    final void setListener(LittleWindowListener listener) {
        DimenUtil.checkThread();
        this.listener = listener;
    }

    /**
     * Tries up to three ways in order and stops at the first success: WindowCompat.addView when it
     * is enabled, which also switches updates to CompatWindowUpdater; a plain
     * WindowManager.addView; and, only when the type is TYPE_TOAST, a retry as TYPE_PHONE. Errors
     * from the first way are dropped silently, while the others print a stack trace.
     */
    private void attachWindow() {
        if (windowAdded) {
            return;
        }

        try {
            if (WindowCompat.enabled && WindowCompat.addView(windowManager, this, mLayoutParams)) {
                windowHelper = new CompatWindowUpdater();
                windowAdded = true;
            }
        } catch (Throwable t) {
        }

        if (!windowAdded) {
            try {
                windowManager.addView(this, mLayoutParams);
                windowAdded = true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        if (!windowAdded && mLayoutParams.type == WindowManager.LayoutParams.TYPE_TOAST) {
            // try TYPE_PHONE
            try {
                // The type change stays in mLayoutParams, so that parameter object keeps
                // TYPE_PHONE for later updates.
                mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                windowManager.addView(this, mLayoutParams);
                windowAdded = true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int owl, int ooh) {
        super.onSizeChanged(w, h, owl, ooh);
    }

    /**
     * Used whenever playback is not running or the window hides; STARTED and PREPARING set the
     * flag again in MSG_STATE_CHANGED.
     */
    private void updateWindowFlags() {
        mLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        windowHelper.update(windowManager, this, mLayoutParams, windowType);
    }

    /**
     * Type 1 is sent with the current surface, which is null after surfaceDestroyed.
     */
    private void notifySurface() {
        if (listener != null) {
            listener.onSurfaceChanged(1, mSurface);
        }
    }

    /**
     * Returns the cached toolbar for the mode. Otherwise it asks the configured factory, passing
     * it the current mode field, and falls back to LittleWindowToolbarImpl when there is no
     * factory, the factory throws, or it returns null. The result is cached under the mode key, so
     * later calls for that mode get the same instance.
     */
    private LittleWindowToolbar getToolbar(String mode) {
        LittleWindowToolbar toolbar = toolbarsByMode.get(mode);

        if (toolbar != null) {
            return toolbar;
        }

        if (LittleWindowConfig.getLittleWindowToolbarFactory() != null) {
            try {
                toolbar = LittleWindowConfig.getLittleWindowToolbarFactory().create(getContext(), controller, this.mode);
            } catch (Throwable t) {
            }
        }

        if (toolbar == null) {
            toolbar = new LittleWindowToolbarImpl(getContext(), controller);
        }

        if (toolbar != null) {
            toolbarsByMode.put(mode, toolbar);
        }

        return toolbar;
    }

    /**
     * Returns the parameters cached for the toolbar, or else new ones: a 2x2 window at the
     * top-left with hardware acceleration. New parameters are not stored here; callers store them
     * through putLayoutParams. A null toolbar finds nothing in the map, so it always gets new
     * parameters.
     */
    private WindowManager.LayoutParams getLayoutParams(LittleWindowToolbar toolbar) {
        WindowManager.LayoutParams layoutParams = layoutParamsByToolbar.get(toolbar);

        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(windowType,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    -3);
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = 2;
            layoutParams.height = 2;
        }

        return layoutParams;
    }

    /**
     * Null toolbars and null parameters are ignored, so the map never holds null entries.
     */
    private void putLayoutParams(LittleWindowToolbar toolbar, WindowManager.LayoutParams layoutParams) {
        if (toolbar != null && layoutParams != null) {
            layoutParamsByToolbar.put(toolbar, layoutParams);
        }
    }

    /**
     * Passing the current toolbar does nothing. Otherwise it saves the live window parameters
     * under the old toolbar, removes the old toolbar's view, sets the surface view to INVISIBLE
     * and then VISIBLE, and applies the surface layout again. If there was no old toolbar, it
     * attaches the window first. It then loads the new toolbar's saved or new parameters into
     * mLayoutParams and adds the new toolbar above the surface. Passing null with an existing
     * toolbar only removes that toolbar.
     */
    private void switchToolbar(LittleWindowToolbar newToolbar) {
        WindowManager.LayoutParams newLayoutParams = mLayoutParams;

        if (newToolbar != null && newToolbar == toolbar) {
            return;
        }

        if (toolbar != null) {
            putLayoutParams(toolbar, newLayoutParams);
            removeView(toolbar.asView());

            surfaceProvider.asView().setVisibility(INVISIBLE);
            surfaceProvider.asView().setVisibility(VISIBLE);
            updateViewLayout(surfaceProvider.asView(), mSurfaceViewLayoutParams);
        } else if (newToolbar != null) {
            attachWindow();
        }
        toolbar = newToolbar;

        if (toolbar != null) {
            mLayoutParams = getLayoutParams(toolbar);
            putLayoutParams(toolbar, mLayoutParams);
            addView(toolbar.asView(), toolbarLayoutParams);
        }
    }

    /**
     * Called when the window is shown or a surface is set, so that counts start fresh for each
     * showing.
     */
    private void resetStatistic() {
        if (statistic != null) {
            statistic.reset();
        }
        LittleWindowActionStatistic.Factory.getInstance().reset();
    }

    /**
     * Sends the play statistic as type 2, then the shared action statistic as type 3 if it is
     * valid and not empty. The action statistic is reset even when nothing was sent.
     */
    private void reportAndReset() {
        reportStatistic();
        LittleWindowActionStatistic statistic = LittleWindowActionStatistic.Factory.getInstance();
        if (listener != null && statistic.valid()) {
            HashMap<String, String> map = statistic.toMap();
            if (map != null && map.size() > 0) {
                listener.onStatistics(3, map);
            }
        }
        statistic.reset();
    }

    /**
     * Slots 0 to 3 are filled with the window's x, y, width and height just before the snapshot is
     * taken. The statistic is reset whether or not anything was sent.
     */
    private void reportStatistic() {
        if (listener != null && statistic.valid()) {
            statistic.set(0, mLayoutParams.x);
            statistic.set(1, mLayoutParams.y);
            statistic.set(2, mLayoutParams.width);
            statistic.set(3, mLayoutParams.height);
            HashMap<String, String> map = statistic.toMap();
            if (map.size() > 0) {
                listener.onStatistics(2, map);
            }
        }

        statistic.reset();
    }

    /**
     * Does nothing before MSG_INITIALIZE has created the surface provider. The view turns
     * INVISIBLE but stays attached to the WindowManager, so a later MSG_SHOW only needs to make it
     * visible again.
     */
    final void hide() {
        if (surfaceProvider == null) {
            return;
        }
        DimenUtil.checkThread();
        reportAndReset();

        setVisibility(INVISIBLE);

        if (toolbar != null) {
            toolbar.onPause();
        }

        // Hiding drops keep-screen-on so that a hidden window does not keep the display awake.
        updateWindowFlags();

        if (listener != null) {
            listener.onWindowEvent(74);
        }

        // In normal mode the toolbar is also put back into its normal state, ready for the next
        // showing.
        if (toolbar != null && mode.equals("normal")) {
            toolbar.onNormal();
        }
    }

    /**
     * Given to every toolbar and to LittleWindowUtil. It sends user actions to the listener and
     * drops them when no listener is set.
     */
    private LittleWindowController controller = new LittleWindowController() {
        private WndPos position = new WndPos();

        @Override
        public final WndPos getWinPosition() {
            // Screen coordinates come from the view and x, y, width and height come from the
            // window parameters. The same WndPos object is reused, so a result kept from an
            // earlier call is overwritten.
            int[] location = new int[2];
            getLocationOnScreen(location);
            position.screenX = location[0];
            position.screenY = location[1];
            position.x = mLayoutParams.x;
            position.y = mLayoutParams.y;
            position.w = mLayoutParams.width;
            position.h = mLayoutParams.height;
            return position;
        }

        @Override
        public final void pause() {
            if (listener != null) {
                listener.pause();
            }
        }

        @Override
        public final void play() {
            if (listener != null) {
                listener.start();
            }
        }

        @Override
        public final void seekTo(int msec) {
            if (listener != null) {
                listener.seekTo(msec);
            }
        }

        @Override
        public final void moveTo(int x, int y, int w, int h) {
            // Ignored until MSG_INITIALIZE has created window parameters.
            if (mLayoutParams == null) {
                return;
            }

            mLayoutParams.x = x;
            mLayoutParams.y = y;
            mLayoutParams.width = w;
            mLayoutParams.height = h;

            windowHelper.update(windowManager, LittleWindowView.this, mLayoutParams, windowType);
        }

        @Override
        public final void maximize() {
            if (listener != null) {
                listener.onMaximize();
            }
        }

        @Override
        public final void close() {
            if (listener != null) {
                listener.exitLittleWin();
            }
        }
    };

    /**
     * Keeps mSurface in step with the surface provider and passes each new surface to the listener
     * at once; on destruction the listener receives null.
     */
    final class SurfaceCallback implements SurfaceListener {

        /**
         * Only stored and returned, as SurfaceListener requires.
         */
        private Object mSibling;

        @Override
        public final void surfaceCreated(Surface surface) {
            mSurface = surface;
            notifySurface();
        }

        @Override
        public final void surfaceChanged(Surface surface, int format, int width, int height) {
        }

        @Override
        public final void surfaceDestroyed(Surface surface) {
            mSurface = null;
            if (listener != null) {
                notifySurface();
            }
        }

        @Override
        public final Object getSibling() {
            return mSibling;
        }

        @Override
        public final void setSibling(Object sibling) {
            mSibling = sibling;
        }
    }

    /**
     * Player callbacks may come from any thread; each one only posts a message, so the toolbar and
     * window are touched only on the handler's thread. onPrepared is ignored, because duration and
     * size arrive through onInfo.
     */
    PlayerListener playerListener = new PlayerListener.Request() {
        @Override
        public final void onPrepared(int ownerId) {
        }

        @Override
        public final void onStateChanged(int ownerId, MediaPlayerState fromState, MediaPlayerState toState) {
            handler.obtainMessage(WindowHandler.MSG_STATE_CHANGED,
                    new int[]{ ownerId, fromState.value, toState.value }).sendToTarget();
        }

        @Override
        public final void onBufferingUpdate(int ownerId, int width, int height) {
            // The width and height given to onBufferingUpdate are handled as a change of video
            // size.
            handler.obtainMessage(WindowHandler.MSG_VIDEO_SIZE_CHANGED,
                    new int[]{ ownerId, width, height }).sendToTarget();
        }

        @Override
        public final void onInfo(int ownerId, int duration, int width, int height) {
            handler.obtainMessage(WindowHandler.MSG_INFO,
                    new int[]{ownerId, duration, width, height}).sendToTarget();
        }

        @Override
        public final void onEvent(int ownerId, int what, int arg, Object obj) {
            // Only events 71 and 72 are forwarded; the handler stores them in statistic slots 8
            // and 7.
            if (what == 72 || what == 71) {
                handler.obtainMessage(WindowHandler.MSG_EVENT,
                        new int[]{ownerId, what, arg}).sendToTarget();
            }
        }

        @Override
        public final void onCompletion(int ownerId) {
            handler.obtainMessage(WindowHandler.MSG_COMPLETION, ownerId, 0).sendToTarget();
        }
    };

    /**
     * Holds the view weakly, so queued messages do not keep it alive; a message that arrives after
     * the view is collected is dropped.
     */
    static final class WindowHandler extends Handler {
        static final int MSG_INITIALIZE = 1;
        static final int MSG_SHOW = 2;
        static final int MSG_HIDE = 3;
        static final int MSG_UPDATE_POS = 4;
        static final int MSG_UPDATE_COORDINATE = 5;
        static final int MSG_SURFACE_SET = 6;
        static final int MSG_STATE_CHANGED = 10;
        static final int MSG_VIDEO_SIZE_CHANGED = 11;
        static final int MSG_INFO = 12;
        static final int MSG_POSITION_CHANGED = 13;
        static final int MSG_COMPLETION = 14;
        static final int MSG_SOURCE = 15;
        static final int MSG_EVENT = 16;

        private WeakReference<LittleWindowView> viewRef;

        WindowHandler(LittleWindowView view) {
            viewRef = new WeakReference<LittleWindowView>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            LittleWindowView view = viewRef.get();

            if (view == null) {
                return;
            }

            switch (msg.what) {
                // Runs its work once, guarded by the null surface provider. The surface view is
                // inset by SHADOW_WIDTH on every side. If the WindowManager is missing,
                // mLayoutParams, the toolbar and the statistic stay null, the window is never
                // attached, and later handlers that check for a toolbar or statistic do nothing.
                case MSG_INITIALIZE: {
                    if (view.surfaceProvider == null) {
                        view.surfaceProvider = new SurfaceProvider.Impl(view.getContext());
                        view.surfaceProvider.addListener(view.new SurfaceCallback());

                        view.mSurfaceViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                        view.mSurfaceViewLayoutParams.leftMargin = LittleWindowUtil.SHADOW_WIDTH;
                        view.mSurfaceViewLayoutParams.topMargin = LittleWindowUtil.SHADOW_WIDTH;
                        view.mSurfaceViewLayoutParams.rightMargin = LittleWindowUtil.SHADOW_WIDTH;
                        view.mSurfaceViewLayoutParams.bottomMargin = LittleWindowUtil.SHADOW_WIDTH;

                        view.addView(view.surfaceProvider.asView(), view.mSurfaceViewLayoutParams);
                        LittleWindowUtil.setStateListener(view.stateListener);
                        LittleWindowUtil.setController(view.controller);
                        LittleWindowUtil.init();

                        view.windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
                        if (view.windowManager != null) {
                            view.statistic = PlayStatistic.Factory.getInstance();
                            // With no toolbar yet this always gives new parameters, which are
                            // stored under the toolbar below.
                            view.mLayoutParams = view.getLayoutParams(null);
                            // attachWindow, called below, may replace this with
                            // CompatWindowUpdater.
                            if (view.windowHelper == null) {
                                view.windowHelper = new DefaultWindowUpdater();
                            }

                            view.toolbarLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

                            view.toolbar = view.getToolbar(view.mode);

                            if (view.toolbar != null) {
                                view.attachWindow();
                                view.putLayoutParams(view.toolbar, view.mLayoutParams);
                                // The toolbar is added after the surface view, so FrameLayout
                                // draws it on top.
                                view.addView(view.toolbar.asView(), view.toolbarLayoutParams);
                            }
                        }
                    }
                    break;
                }
                // Applies a mode change left pending by MSG_UPDATE_POS first, so the right toolbar
                // is shown. Visibility, the surface, the statistics and event 73 are handled only
                // when a toolbar exists, but ServiceHelper is told about the change in every case.
                case MSG_SHOW: {
                    if (view.modeChanged) {
                        view.switchToolbar(view.getToolbar(view.mode));
                        view.modeChanged = false;
                    }

                    if (view.toolbar != null) {
                        if (view.mode.equals("normal")) {
                            view.toolbar.onNormal();
                        }

                        view.setVisibility(VISIBLE);

                        if (view.mSurface != null) {
                            view.notifySurface();
                        }

                        view.resetStatistic();

                        if (view.listener != null) {
                            view.listener.onWindowEvent(73);
                        }

                        LittleWindowUtil.onShown();
                    }
                    ServiceHelper.onWindowChanged();
                    break;
                }
                case MSG_HIDE: {
                    view.hide();
                    ServiceHelper.onWindowChanged();
                    break;
                }
                // obj holds the array {x, y, width, height} and the new mode, and arg1 is 1 for
                // fullscreen. When x is Integer.MIN_VALUE, only the mode change is recorded and
                // the window does not move.
                case MSG_UPDATE_POS: {
                    Object[] objects = (Object[]) msg.obj;
                    int[] position = (int[]) objects[0];
                    String newMode = (String) objects[1];
                    boolean fullscreen = msg.arg1 == 1;

                    if (!view.mode.equals(newMode)) {
                        view.mode = newMode;
                        view.modeChanged = true;
                    }

                    if (position[0] != Integer.MIN_VALUE) {
                        if (view.attached) {
                            view.mode = newMode;
                            view.pendingPosition = null;
                            view.pendingFullscreen = false;

                            LittleWindowUtil.onWindowMoving();

                            if (!isNotFloating(view.mode)) {
                                LittleWindowUtil.setEnabled(false);
                            }

                            WndPos wndPos = view.controller.getWinPosition();
                            // Converts the content rectangle into window coordinates by adding the
                            // shadow margin and taking off the status bar. For example, with a
                            // shadow width of 10 and a status bar height of 50, {100, 300, 640,
                            // 360} becomes x 90, y 240, w 660, h 380.
                            int x = position[0] - LittleWindowUtil.SHADOW_WIDTH;
                            int y = position[1] - LittleWindowUtil.SHADOW_WIDTH - wndPos.getStatusBarHeight();
                            int w = position[2] + LittleWindowUtil.SHADOW_WIDTH * 2;
                            int h = position[3] + LittleWindowUtil.SHADOW_WIDTH * 2;

                            WindowManager.LayoutParams params = view.getLayoutParams(view.getToolbar(view.mode));
                            if (params != null) {
                                // A component of -1 in the request keeps that value from the
                                // target toolbar's saved parameters.
                                if (position[0] == -1) {
                                    x = params.x;
                                }
                                if (position[1] == -1) {
                                    y = params.y;
                                }
                                if (position[2] == -1) {
                                    w = params.width;
                                }
                                if (position[3] == -1) {
                                    h = params.height;
                                }
                            }

                            // Floating mode keeps the current toolbar here; modeChanged stays set,
                            // so the next MSG_SHOW switches to the floating toolbar if it differs.
                            if (isNotFloating(newMode)) {
                                LittleWindowToolbar toolbar = view.getToolbar(view.mode);
                                if (toolbar != null) {
                                    view.switchToolbar(toolbar);
                                }
                            }

                            if (view.toolbar != null) {
                                // For fullscreen, the toolbar is hidden and the change from the
                                // current geometry is posted for animation; for example, a current
                                // x of 90 and a target of 0 give a delta of -90. Otherwise the
                                // window moves at once.
                                if (fullscreen) {
                                    int delta = x - wndPos.x;
                                    int dw = w - wndPos.w;
                                    int dh = h - wndPos.h;
                                    int dy = y - wndPos.y;
                                    view.setToolbarVisibility(INVISIBLE);
                                    view.handler.obtainMessage(MSG_UPDATE_COORDINATE, new int[] { delta, dy, dw, dh }).sendToTarget();
                                } else {
                                    view.controller.moveTo(x, y, w, h);
                                }

                                if (newMode.equals("floating")) {
                                    view.toolbar.onFloating();
                                } else if (newMode.equals("normal")) {
                                    view.toolbar.onNormal();
                                }
                            }
                        } else {
                            // not attached yet, replayed from onAttachedToWindow
                            view.pendingPosition = position;
                            view.mode = newMode;
                            view.pendingFullscreen = fullscreen;
                        }
                    }
                    break;
                }
                // obj holds the x, y, width and height changes relative to the current window, and
                // LittleWindowUtil animates them.
                case MSG_UPDATE_COORDINATE: {
                    int[] position = (int[]) msg.obj;
                    LittleWindowUtil.animate(position[0], position[1], position[2], position[3]);
                    break;
                }
                // Sends the current surface again, if there is one, and restarts the statistics
                // for the new playback.
                case MSG_SURFACE_SET: {
                    if (view.mSurface != null) {
                        view.notifySurface();
                    }

                    view.resetStatistic();
                    break;
                }
                // Uses the target state at index 2. STARTED and PREPARING set keep-screen-on;
                // every other state clears it and shows the toolbar as paused.
                case MSG_STATE_CHANGED:
                    if (view.toolbar != null) {
                        int[] states = (int[]) msg.obj;
                        MediaPlayerState state = MediaPlayerState.from(states[2]);
                        switch (state) {
                            case STARTED:
                                view.mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                view.windowHelper.update(view.windowManager, view, view.mLayoutParams, windowType);
                                view.toolbar.onPlay();
                                break;
                            case PREPARING:
                                view.mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                                view.windowHelper.update(view.windowManager, view, view.mLayoutParams, windowType);
                                view.toolbar.onPreparing();
                                break;
                            default:
                                view.updateWindowFlags();
                                view.toolbar.onPause();
                                break;
                        }
                    }
                    break;
                // Returns early when the size is unchanged, which avoids a needless relayout;
                // otherwise it records the size in slots 4 and 5 and lays the window out again.
                case MSG_VIDEO_SIZE_CHANGED: {
                    int[] sizes = (int[]) msg.obj;
                    if (view.mVideoWidth == sizes[1] && view.mVideoHeight == sizes[2]) {
                        break;
                    }
                    if (view.statistic != null) {
                        view.statistic.set(4, sizes[1]);
                        view.statistic.set(5, sizes[2]);
                    }
                    view.mVideoWidth = sizes[1];
                    view.mVideoHeight = sizes[2];
                    LittleWindowUtil.resetLayout();
                    LittleWindowUtil.updateVideoSize(false, view.mVideoWidth, view.mVideoHeight);
                    if (view.toolbar != null) {
                        view.toolbar.onVideoSizeChanged(view.mVideoWidth, view.mVideoHeight);
                    }
                    break;
                }
                // Always records the duration in slot 6 and the size in slots 4 and 5, but lays
                // out again only when the size differs. The toolbar is told it is prepared in
                // every case.
                case MSG_INFO: {
                    int[] infos = (int[]) msg.obj;
                    if (view.statistic != null) {
                        view.statistic.set(6, infos[1]);
                        view.statistic.set(4, infos[2]);
                        view.statistic.set(5, infos[3]);
                    }
                    if (view.mVideoWidth != infos[2] || view.mVideoHeight != infos[3]) {
                        view.mVideoWidth = infos[2];
                        view.mVideoHeight = infos[3];
                        LittleWindowUtil.resetLayout();
                        LittleWindowUtil.updateVideoSize(false, view.mVideoWidth, view.mVideoHeight);
                    }
                    if (view.toolbar != null) {
                        view.toolbar.onPrepared(infos[1], view.mVideoWidth, view.mVideoHeight);
                    }
                    break;
                }
                // arg1 carries the playback position from onPositionChanged.
                case MSG_POSITION_CHANGED:
                    if (view.statistic != null) {
                        view.statistic.updatePosition(msg.arg1);
                    }
                    if (view.toolbar != null) {
                        view.toolbar.onPositionChanged(msg.arg1);
                    }
                    break;
                case MSG_COMPLETION:
                    if (view.toolbar != null) {
                        view.toolbar.onCompletion();
                    }
                    break;
                // Statistics for the old source are reported before the new source takes over. The
                // first mark(9) goes into the old report; reportStatistic then resets, so the
                // second mark goes into the fresh statistic. A source that is not a DataSourceURI
                // only causes this report.
                case MSG_SOURCE:
                    if (view.statistic != null && view.statistic.valid()) {
                        view.statistic.mark(9);
                        view.reportStatistic();
                        view.statistic.mark(9);
                    }
                    if (msg.obj instanceof DataSourceURI) {
                        DataSourceURI source = (DataSourceURI) msg.obj;
                        view.mTitle = source.title;
                        if (view.mTitle == null || view.mTitle.isEmpty()) {
                            view.mTitle = source.pageUri;
                        }
                        if (view.toolbar != null) {
                            // The toolbar gets the raw title, not the page-URI fallback, and
                            // string concatenation turns a null uri into "null".
                            view.toolbar.onSourceChanged(source.pageUri, "" + source.uri, source.title);
                        }
                    }
                    break;
                // The owner id at index 0 is not used; events are ignored until MSG_INITIALIZE has
                // created the statistic.
                case MSG_EVENT: {
                    int[] objects = (int[]) msg.obj;

                    int what = objects[1];
                    int arg = objects[2];

                    if (view.statistic == null) {
                        break;
                    }

                    switch (what) {
                        case 71:
                            view.statistic.set(8, arg);
                            break;
                        case 72:
                            view.statistic.set(7, arg);
                            break;
                    }
                    break;
                }
            }
        }
    }

    final void onPositionChanged(int position) {
        handler.obtainMessage(WindowHandler.MSG_POSITION_CHANGED, position, 0).sendToTarget();
    }

    /**
     * Any DataSource is posted, but only a DataSourceURI changes the title and the toolbar.
     */
    final void setSource(DataSource source) {
        handler.obtainMessage(WindowHandler.MSG_SOURCE, source).sendToTarget();
    }

    /**
     * True for every mode except "floating".
     */
    private static boolean isNotFloating(String anyOneExceptFloating) {
        return !anyOneExceptFloating.equals("floating")
                && !anyOneExceptFloating.equals("floating");
    }

    private boolean attached;

    /**
     * Sends any position that arrived before attachment again, with the current mode and
     * fullscreen flag; because attached is now true, the handler applies it and clears the pending
     * fields.
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (pendingPosition != null) {
            handler.obtainMessage(WindowHandler.MSG_UPDATE_POS,
                    pendingFullscreen ? 1 : 0, 0, new Object[]{ pendingPosition, mode }).sendToTarget();
        }
    }

    /**
     * LittleWindowUtil calls these; the toolbar is hidden between onStart and onStop.
     */
    private LittleWindowUtil.StateListener stateListener = new LittleWindowUtil.StateListener() {
        @Override
        public final void onStart() {
            setToolbarVisibility(INVISIBLE);
        }

        @Override
        public final void onStop() {
            setToolbarVisibility(VISIBLE);
        }
    };

    /**
     * Needs a non-null toolbar. When the toolbar becomes visible, the window is laid out again,
     * and if no video size is known yet (both 0), LittleWindowUtil's default video size is used.
     */
    private void setToolbarVisibility(int visibility) {
        toolbar.setVisibility(visibility);
        if (visibility == VISIBLE) {
            LittleWindowUtil.resetLayout();
            if (mVideoWidth == 0 && mVideoHeight == 0) {
                LittleWindowUtil.updateVideoSize(true, LittleWindowUtil.defaultVideoWidth, LittleWindowUtil.defaultVideoHeight);
            }
        }
    }

    /**
     * Pauses playback through the listener when the screen turns off; it reads the static
     * instance, so it does nothing before init or when no listener is set.
     */
    static final class ScreenOffReceiver extends BroadcastReceiver {
        private ScreenOffReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    if (instance != null && instance.listener != null) {
                        instance.listener.pause();
                    }
                }
            }
        }
    }
}
