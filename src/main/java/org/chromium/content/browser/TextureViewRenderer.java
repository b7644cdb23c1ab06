/*
 * Adapts a TextureView to RenderSurface: when its SurfaceTexture becomes available a Surface is
 * wrapped around it and announced to the listener, and when it is destroyed that Surface is
 * released at once or later depending on releaseOnDestroy. TextureView's updateLayer method is
 * found by reflection once and called to refresh the layer on resume, on becoming visible and when
 * a texture arrives after the first frame. Each invalidate counts as a submitted frame and marks
 * the view dirty; each texture update is reported as an available frame.
 */
package org.chromium.content.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.lang.reflect.Method;

import org.chromium.base.utils.HiddenApiReflectUtil;

public final class TextureViewRenderer implements TextureView.SurfaceTextureListener, RenderSurface {
    /**
     * When true, teardown is synchronous and the destroyed callback lets TextureView release the
     * texture; when false, release is queued through the listener.
     */
    private final boolean releaseOnDestroy;
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    final MeasurableTextureView textureView;
    final RenderSurfaceListener listener;
    /**
     * Set once the first frame is drawn; later texture arrivals then refresh the layer right away.
     */
    private boolean needsRefresh;
    /**
     * Set by each invalidate, cleared after the readback in onVisibilityChanged.
     */
    boolean dirty;

    /**
     * A nested holder, so the lookup runs once, on first use of updateLayerMethod. A plain
     * declared-method lookup is tried first, then on API 28 and later the HiddenApiReflectUtil
     * route if it initializes; if none succeeds the field stays null and invokeUpdateLayer does
     * nothing.
     */
    static final class UpdateLayerHolder {
        static Method updateLayerMethod;
        static {
            Method m = null;
            try {
                m = TextureView.class.getDeclaredMethod("updateLayer");
            }catch (Throwable t) {
            }
            try {
                if (m == null && Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
                    boolean result = HiddenApiReflectUtil.initialize();
                    org.chromium.base.UcLog.logWarning("RenderSurfaceTextureView", "HiddenApiReflectUtil.initialize: " + result);
                    if (result) {
                        m = HiddenApiReflectUtil.getAccessibleMethod(TextureView.class, "updateLayer");
                    }
                }
            }catch (Throwable t) {
                // Ignore
            }
            if (m != null) {
                try {
                    // If setAccessible throws, the method is not stored.
                    m.setAccessible(true);
                    updateLayerMethod = m;
                }catch (Throwable t) {
                    // Ignore
                }
            }
            if (updateLayerMethod == null) {
                org.chromium.base.UcLog.logWarning("RenderSurfaceTextureView", "get updateLayer failure");
            }
        }
    }

    public TextureViewRenderer(Context context, RenderSurfaceListener listener, boolean releaseOnDestroy) {
        this.listener = listener;
        this.releaseOnDestroy = releaseOnDestroy;
        textureView = new MeasurableTextureView(context);
        textureView.setSurfaceTextureListener(this);
        textureView.setOpaque(false);
    }

    @Override
    public final String getTypeName() {
        return "TextureView";
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            MeasurableTextureView textureView = this.textureView;
            if (dirty || visible)
            {
                try {
                    if (sharedBitmap == null) {
                        if (Build.VERSION.SDK_INT >= 17)
                            sharedBitmap = Bitmap.createBitmap(textureView.getResources().getDisplayMetrics(),
                                    1, 1,
                                    Bitmap.Config.ARGB_8888);
                        else
                            sharedBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    }
                    // Read the texture content back into a 1x1 bitmap.
                    textureView.getBitmap(sharedBitmap);
                }catch (Throwable t) {
                    com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
                }
                dirty = false;
            }
        }
    }

    @Override
    public final void setSurfaceVisible(boolean visible) {
        if (visible) {
            textureView.invokeUpdateLayer();
        }
    }

    @Override
    public final void destroy() {
        // With the listener detached, onSurfaceTextureDestroyed no longer reaches this object;
        // fromCallback false means a queued TextureReleaser leaves the SurfaceTexture alone.
        textureView.setSurfaceTextureListener(null);
        releaseSurfaceTexture(false);
    }

    /**
     * Both fields are cleared first, so a second call finds no surface and does nothing. With
     * releaseOnDestroy only the Surface is released here, after the listener is told; otherwise
     * the listener gets a TextureReleaser.
     */
    private void releaseSurfaceTexture(boolean fromCallback) {
        final SurfaceTexture oldSurfaceTexture = surfaceTexture;
        final Surface oldSurface = surface;
        surfaceTexture = null;
        surface = null;
        if (oldSurface != null) {
            if (releaseOnDestroy) {
                listener.onSurfaceDestroyed();
                oldSurface.release();
            }
            else {
                listener.onSurfaceDestroyedAsync(new TextureReleaser(oldSurface, fromCallback, oldSurfaceTexture));
            }
        }
    }

    @Override
    public final View getView() {
        return textureView;
    }

    @Override
    public final void resume() {
        textureView.invokeUpdateLayer();
    }

    @Override
    public final void setSize(int width, int height) {
        textureView.setMeasuredSize(width, height);
    }

    @Override
    public final void onFirstFrame() {
        needsRefresh = true;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (this.surfaceTexture == null) {
            this.surfaceTexture = surfaceTexture;
            surface = new Surface(this.surfaceTexture);
        }
        listener.onSurfaceCreated(surface);
        listener.onSurfaceChanged(surface, 1, width, height);
        if (needsRefresh) {
            textureView.invokeUpdateLayer();
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // The parameter is the SurfaceTexture; the listener receives the wrapped Surface from the
        // field.
        listener.onSurfaceChanged(this.surface, 1, width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseSurfaceTexture(true);
        // TextureView releases the SurfaceTexture itself when this returns true; false leaves it
        // to the queued TextureReleaser.
        return releaseOnDestroy;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        listener.onFrameUpdated();
    }

    final class MeasurableTextureView extends TextureView {
        @SuppressWarnings("unused")
        private final Thread creatorThread = Thread.currentThread();

        MeasurableTextureView(Context context) {
            super(context);
        }

        @Override
        public final void invalidate() {
            super.invalidate();
            dirty = true;
            listener.onFrameSubmitted();
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            listener.onSizeChanged(widthMeasureSpec, heightMeasureSpec);
        }

        public final void setMeasuredSize(int width, int height) {
            super.setMeasuredDimension(width, height);
        }

        public final void invokeUpdateLayer() {
            // Reflection errors are ignored. super.invalidate skips the override above, so a
            // refresh is neither counted as a frame nor marks the view dirty.
            if (UpdateLayerHolder.updateLayerMethod == null) {
                return;
            }
            try {
                UpdateLayerHolder.updateLayerMethod.invoke(this);
            }catch (Throwable t) {
                // Ignore
            }
            super.invalidate();
        }

    }
    /**
     * One readback target for all instances, created lazily in onVisibilityChanged.
     */
    static Bitmap sharedBitmap;
}
