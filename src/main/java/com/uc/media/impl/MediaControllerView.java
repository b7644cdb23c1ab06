/*
 * Builds the controller in its constructor. The VideoRenderer goes in as the bottom child; then,
 * when the app's plugin factory gives a renderer, its view, toolbar, extend and side views are
 * taken from it and it is made this view's listener. Outward traffic runs from notifyEvent to
 * dispatchEvent to eventSink, which is either an adapter over those controls or a stub that only
 * logs. Inward calls arrive at invoke and onSurfaceChanged and are passed on to the abstract
 * handlers a subclass supplies. The renderer's texture callbacks drive attachSurface,
 * releaseSurface and notifyFirstRender, and LayoutHelper moves and scales it. The flags and sizes
 * are shared state for subclasses, and destroy ends all of it.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.media.MediaPlayerFactoryManager;
import com.uc.media.MediaRenderer;
import com.uc.media.Settings;
import com.uc.media.util.Logger;

/**
 * The view a page's media player is shown in: the video's render surface, the app's controls (a
 * renderer from the app's media player factory, when it gives one: its view, its toolbar and extend
 * views, its events through an EventSinkAdapter) and the controller's state. The controls' calls
 * come back through the listener: commands to handleCommand, events to onEvent, a surface of their
 * own to handleSurface.
 */
public abstract class MediaControllerView extends RelativeLayout implements MediaRenderer.MediaRendererListener {
    protected final String logTag;
    protected final int playerId;
    protected final Settings settings;
    protected final String mediaUri;
    protected final String pageUrl;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, where the
     * views may be changed.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final VideoRenderer renderer;
    protected final LayoutHelper layoutHelper;
    /**
     * Non-null from construction until destroy, which clears it so that later events are dropped.
     */
    protected MediaRenderer.MediaRendererListener eventSink;
    /**
     * Null when there is no valid plugin factory or the factory gives no renderer; every view
     * below that comes from it is then null too.
     */
    protected MediaRenderer controls;
    protected View superToolbar;
    protected View extendContent;
    protected FrameLayout extendContainer;
    protected View sideView;
    /**
     * Set by attachSurface; cleared when the texture is destroyed, but only if it is still the
     * texture's own surface.
     */
    protected Surface surface;
    protected int pendingSurfaceHandle;
    protected boolean useSurface;
    /** The player is shown in its own panel (full screen). */
    protected boolean panelShown;
    /** The app's little window holds the video. */
    protected boolean floatingActive;
    /** The inline player floats over the page. */
    protected boolean floatingWindowOn;
    protected boolean offsetEnabled;
    protected boolean extendAllowed;
    protected boolean extendFloat;
    protected boolean checkDuration;
    protected boolean extendHiddenForSide;
    protected boolean playbackStarted;
    protected boolean pausedByUser;
    protected boolean firstRenderNotified;
    protected boolean hiddenByOwner;
    protected boolean refreshToolbar;
    protected boolean exitPending;
    protected boolean closeRequested;
    protected boolean scrolling;
    protected boolean suspended;
    protected boolean activeFlag;
    /**
     * Whole seconds; invoke reports it in milliseconds.
     */
    protected long durationSeconds;
    protected int currentPosition;
    protected int anchorHeight;
    protected int viewHeight;
    protected int sideWidth;
    protected int sideAnchorY;
    protected int extendAnchorY = -99999;
    protected int controllerState;
    protected float scaleValue;
    protected float touchStartY = -1.0f;
    protected float extendTouchY = -99999.0f;
    protected float moveDistance;
    protected Object retryState;

    protected MediaControllerView(Context context, int playerId, boolean enterFloating, boolean enableSide,
                                  boolean overlayAvailable, Settings settings, String mediaUri, String pageUrl,
                                  boolean enableCenterOverlay, boolean enableTransitionFilter,
                                  boolean enableUrlToolbar, boolean keepFloatingAfterSeek) {
        super(context);
        this.logTag = "ucmedia.MediaController" + playerId;
        this.playerId = playerId;
        this.settings = settings;
        this.mediaUri = mediaUri;
        this.pageUrl = pageUrl;
        this.floatingActive = enterFloating;
        this.offsetEnabled = enableSide;
        this.renderer = new VideoRenderer(context);
        // Index 0 keeps the video beneath every view added later, including the controls.
        addView(renderer, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.layoutHelper = new LayoutHelper();
        MediaPlayerFactoryManager.PluginHolder holder = MediaPlayerFactoryManager.thirdPlugin;
        // The plugin holder is read once here; a holder without a valid factory means this view
        // has no controls.
        if (holder != null && holder.isFactoryValid()) {
            controls = holder.factory.createRenderer(0, context, pageUrl);
        }
        if (controls != null) {
            // Through this registration the controls call back into invoke and onSurfaceChanged;
            // destroy removes it again.
            controls.setListener(this);
            eventSink = new EventSinkAdapter(controls);
            View view = controls.getView();
            if (view != null) {
                addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
            // The toolbar is asked for only when the caller says an overlay is available;
            // otherwise superToolbar stays null and requestState leaves it alone.
            if (overlayAvailable) {
                superToolbar = controls.getOverlayView();
            }
            extendContent = controls.createView(1, mediaUri);
            sideView = controls.createView(2, mediaUri);
            // The container exists only when there is extend content to put in it.
            if (extendContent != null) {
                extendContainer = new FrameLayout(context);
            }
        } else {
            // Without controls, events are only logged, invoke answers null and surface changes
            // are ignored, so the callers need no separate branch.
            eventSink = new MediaRenderer.MediaRendererListener() {
                @Override
                public Object invoke(String method, int arg1, int arg2, Object extra) {
                    return null;
                }

                @Override
                public void onEvent(String event, long arg1, long arg2, Object extra) {
                    Logger.verbose(logTag, "event " + event + " " + arg1 + "/" + arg2);
                }

                @Override
                public void onSurfaceChanged(Surface surface) {
                }
            };
        }
    }

    // The app's controls call back here.
    @Override
    public final Object invoke(String method, int arg1, int arg2, Object extra) {
        // Position and duration are answered here without the subclass; everything else goes to
        // handleCommand.
        if ("getCurrentPosition".equals(method)) {
            return getCurrentPosition();
        }
        // durationSeconds 12 gives 12000.
        if ("getDuration".equals(method)) {
            return (int) (durationSeconds * 1000);
        }
        return handleCommand(method, arg1, arg2, extra);
    }

    @Override
    public final void onSurfaceChanged(Surface surface) {
        // A surface from the controls, or null when theirs is gone, reaches the subclass the same
        // way notifySurface passes one.
        handleSurface(surface);
    }

    public abstract Object handleCommand(String command, int arg1, int arg2, Object obj);

    public abstract void handleSurface(Surface surface);

    public abstract void refreshLayout();

    public abstract void requestPlay();

    public abstract void requestPause();

    public abstract void notifyHidden();

    public abstract void notifyFirstRender();

    public abstract void releaseSurface();

    public abstract void pauseOtherBridges();

    /** The render surface is there: kept for the player. */
    public void attachSurface(Surface surface) {
        this.surface = surface;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** A playback event for the controls; play, pause, stop and completion set whether playback runs. */
    protected final void notifyEvent(String event, long arg1, long arg2) {
        // The flags are updated and pauseOtherBridges runs before the controls hear of onPlay, so
        // the controls see the new state when the event arrives.
        if ("onPlay".equals(event)) {
            playbackStarted = true;
            pausedByUser = false;
            pauseOtherBridges();
        } else if ("onPause".equals(event) || "onStop".equals(event) || "onCompletion".equals(event)) {
            playbackStarted = false;
        }
        dispatchEvent(event, arg1, arg2, null);
    }

    protected final void notifyEvent(String event, long arg1) {
        notifyEvent(event, arg1, 0L);
    }

    protected final void notifyEvent(String event) {
        notifyEvent(event, 0L, 0L);
    }

    protected final void dispatchEvent(String event, long arg1, long arg2, Object obj) {
        // Null only after destroy, and events are dropped then.
        if (eventSink != null) {
            eventSink.onEvent(event, arg1, arg2, obj);
        }
    }

    /** The panel (full screen) is entered; the controls are told. */
    public boolean enterFloatingWindow() {
        panelShown = true;
        dispatchEvent("onEnterFullScreen", 0L, 0L, null);
        return true;
    }

    /**
     * Undoes enterFloatingWindow; both always return true.
     */
    public boolean exitFloatingWindow() {
        panelShown = false;
        dispatchEvent("onExitFullScreen", 0L, 0L, null);
        return true;
    }

    /** The little window gives the video back to the page. */
    protected final void collapseFloating() {
        // Only clears floatingActive and tells the controls; the renderer and the layout are left
        // as they are.
        floatingActive = false;
        dispatchEvent("onExitLittleWin", 0L, 0L, null);
    }

    /** The controls' state; 10 hides the toolbar. */
    protected final void requestState(int state) {
        controllerState = state;
        if (superToolbar != null) {
            // INVISIBLE rather than GONE keeps the toolbar's layout space while it is hidden.
            superToolbar.setVisibility(state == 10 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** The toolbar comes back unless the page's owner hid the player. */
    protected final void restoreFloating() {
        if (hiddenByOwner) {
            // The restore is remembered in refreshToolbar instead of showing a toolbar over a
            // hidden player.
            refreshToolbar = true;
            return;
        }
        // controllerState goes back to 0 whatever the previous state was, so the toolbar shows
        // again.
        controllerState = 0;
        if (superToolbar != null) {
            superToolbar.setVisibility(View.VISIBLE);
        }
    }

    protected final void showBridge(boolean visible) {
        // Only the video view's visibility changes; the controls stay as they are.
        renderer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** The current frame at the given size (null before the first frame). */
    protected final Bitmap takeSnapshot(int width, int height) {
        // isAvailable stays false until the TextureView has a SurfaceTexture, so there is no frame
        // to read yet.
        if (!renderer.isAvailable()) {
            return null;
        }
        // A non-positive width or height falls back to the view's own size: 320x180 gives a bitmap
        // of that size, while 0x180 gives the full view.
        return width > 0 && height > 0 ? renderer.getBitmap(width, height) : renderer.getBitmap();
    }

    /** A surface the controls hand over (or null when theirs is gone). */
    protected final void notifySurface(Object obj) {
        // Anything that is not a Surface reaches handleSurface as null.
        handleSurface(obj instanceof Surface ? (Surface) obj : null);
    }

    public void destroy() {
        if (controls != null) {
            // The listener is detached first, so the controls cannot call back into a view that is
            // being torn down.
            controls.setListener(null);
            controls = null;
        }
        eventSink = null;
        // Releases only the Surface the renderer made; its SurfaceTexture is left to the
        // TextureView.
        renderer.release();
        removeAllViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewHeight follows the latest layout height.
        viewHeight = h;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Both INVISIBLE and GONE count as hidden.
        if (visibility != View.VISIBLE) {
            notifyHidden();
        }
    }

    /** Places and scales the render view inside the controller. */
    public final class LayoutHelper {
        /**
         * Translation and scale are render-time transforms, so the renderer moves without a
         * relayout and the controls above stay in place.
         */
        public void setOffset(int x, int y) {
            renderer.setTranslationX(x);
            renderer.setTranslationY(y);
        }

        public void setScale(float scale) {
            renderer.setScaleX(scale);
            renderer.setScaleY(scale);
        }
    }

    /** The video's render surface: a texture view whose surface goes to the player. */
    public final class VideoRenderer extends TextureView implements TextureView.SurfaceTextureListener {
        /**
         * The Surface made from the current SurfaceTexture; null before the texture is available
         * and after release.
         */
        private Surface textureSurface;
        private boolean floating;
        /**
         * See setScalingMode; it stays 0 until set, which stretches.
         */
        private int scalingMode;
        private int videoWidth;
        private int videoHeight;

        VideoRenderer(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        public void setFloating(boolean floating) {
            this.floating = floating;
        }

        /** A new surface: the view is put back, so its texture and surface are made anew. */
        public void recreateSurface() {
            // Removing the view detaches it from the window, which destroys its SurfaceTexture and
            // runs onSurfaceTextureDestroyed. Adding it back at the same index with the same
            // params keeps its place under the controls and brings a new texture through
            // onSurfaceTextureAvailable. With no parent nothing happens.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                int index = parent.indexOfChild(this);
                ViewGroup.LayoutParams params = getLayoutParams();
                parent.removeView(this);
                parent.addView(this, index, params);
            }
        }

        /** 1 fits the video in the view, 2 fills the view (cropping), anything else stretches. */
        public void setScalingMode(int mode) {
            scalingMode = mode;
            applyScaling();
        }

        public void setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            applyScaling();
        }

        private void applyScaling() {
            // A TextureView stretches its content to the view, so the matrix rescales each axis
            // relative to the view, around its centre. In a 1000x500 view a 1920x1080 video fits
            // at scale 0.463, giving axis factors 0.889 and 1.0 (bars left and right); fill uses
            // 0.521, giving 1.0 and 1.125 (top and bottom cropped).
            int w = getWidth();
            int h = getHeight();
            Matrix matrix = new Matrix();
            if (w > 0 && h > 0 && videoWidth > 0 && videoHeight > 0 && (scalingMode == 1 || scalingMode == 2)) {
                float sx = (float) w / videoWidth;
                float sy = (float) h / videoHeight;
                float scale = scalingMode == 1 ? Math.min(sx, sy) : Math.max(sx, sy);
                matrix.setScale(scale * videoWidth / w, scale * videoHeight / h, w / 2f, h / 2f);
            }
            // With unknown sizes or another mode the identity matrix is set, which also clears any
            // earlier fit or fill.
            setTransform(matrix);
        }

        void release() {
            if (textureSurface != null) {
                textureSurface.release();
                textureSurface = null;
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // The renderer owns this Surface; release frees it.
            textureSurface = new Surface(texture);
            // The flag starts over because a new texture has not drawn a frame yet.
            firstRenderNotified = false;
            attachSurface(textureSurface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            // The view size feeds the matrix, so a resize recomputes it.
            applyScaling();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // The subclass lets go of the surface before it is released below.
            releaseSurface();
            if (surface == textureSurface) {
                surface = null;
            }
            release();
            // Returning true tells the TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            // Called for every new frame, not only the first; firstRenderNotified is reset only
            // when a new texture arrives.
            notifyFirstRender();
        }
    }
}
