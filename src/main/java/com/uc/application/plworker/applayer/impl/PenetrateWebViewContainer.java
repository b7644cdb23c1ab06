/*
 * A layer view that hosts one WorkerContainer page over the app and can let touches pass through
 * nearly transparent pixels. bind asks AppLayer's popDelegate to build the web container from the
 * request's config. setWebView then adds that container as a child and registers an
 * AppLayerJsPlugin interceptor with the delegate, which onDestroy removes again. The view starts
 * invisible; show makes it visible, notifies AppLayer and fires PopLayer.Displayed into the page.
 * Closing on request, or on detaching from the window, goes through AppLayer.removeAppLayer with
 * the request's uuid and a reason.
 */
package com.uc.application.plworker.applayer.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.uc.application.plworker.ConfigService;
import com.uc.application.plworker.Log;
import com.uc.application.plworker.applayer.AppLayer;
import com.uc.application.plworker.applayer.AppLayerJsPlugin;
import com.uc.application.plworker.applayer.api.AppLayerPlugin;
import com.uc.application.plworker.applayer.api.LayerConfigItem;
import com.uc.application.plworker.applayer.layermanager.PopRequest;
import com.uc.application.plworker.applayer.layermanager.view.AppLayerBaseView;
import com.uc.application.plworker.container.WorkerContainer;
import com.uc.base.module.service.Services;

public class PenetrateWebViewContainer extends AppLayerBaseView<WorkerContainer, PopRequest> {

    private LayerConfigItem configItem;
    private String cacheCloseReason;
    private AppLayerPlugin cacheListener;
    /**
     * Uptime stamps from SystemClock.uptimeMillis for creation and the latest show; 0 means not
     * set.
     */
    private long createdAtMillis = 0L;
    private long shownAtMillis = 0L;

    private boolean detachedOnce = false;
    private int penetrateAlpha = 0;

    public PenetrateWebViewContainer(Context context) {
        super(context);
        this.init();
    }

    public PenetrateWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    /**
     * Shared by both constructors. It records the creation time, creates the interceptor bound to
     * this view and hides the view until show is called.
     */
    private void init() {
        this.createdAtMillis = SystemClock.uptimeMillis();
        this.cacheListener = new AppLayerJsPlugin(this);
        this.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void bind(Context c, PopRequest context) {
        super.bind(c, context);

        // The container is built by the delegate from the request's config, so the request must
        // carry its config before bind.
        WorkerContainer view = AppLayer.getInstance().popDelegate.createWebView(context.config);
        this.setWebView(view);
    }

    public final void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        AppLayer.getInstance().popDelegate.removeInterceptors(cacheListener);

        if (webView != null) {
            webView.destroy();
        }

        removeAllViews();
    }

    public final void loadDataWithBaseUrl(String baseUrl, String data) {
        if (webView == null) {
            return;
        }
        webView.loadDataWithBaseUrl(baseUrl, data);
    }

    /**
     * Whether the layer keeps a drawing cache of its page (the web container turns it off).
     */
    public void setUseCacheMark(boolean useCacheMark) {
        setDrawingCacheEnabled(useCacheMark);
    }

    public PopRequest getPopRequest() {
        return request;
    }

    /**
     * Touches on pixels of the layer whose alpha is below this value (0..255) go through to what
     * lies under the layer.
     */
    public void setPenetrateAlpha(int alpha) {
        this.penetrateAlpha = alpha;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is tested, and a penetrateAlpha of 0 (the default) turns the test off.
        // The view is drawn into a 1x1 bitmap, shifted so the touched point lands at (0,0), and
        // the top byte of that ARGB pixel is its alpha. Example: with penetrateAlpha 10, a touch
        // on a pixel drawn with alpha 0 returns false, so this view does not consume it; alpha 255
        // is dispatched normally.
        if (penetrateAlpha > 0 && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getWidth() > 0 && getHeight() > 0) {
            Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(pixel);
            canvas.translate(-ev.getX(), -ev.getY());
            draw(canvas);
            int alpha = pixel.getPixel(0, 0) >>> 24;
            pixel.recycle();
            if (alpha < penetrateAlpha) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void sendEvent(String reason, String params) {
        if (webView == null) {
            return;
        }

        webView.evaluateScript(reason, params);
    }

    public String getUrl() {
        if (webView == null) {
            return null;
        }

        return webView.getUrl();
    }

    public void setWebView(WorkerContainer webView) {
        // Passing the current container again does nothing. Otherwise the old container's view is
        // removed before the new one is added, so only one page view is a child. webView must be
        // non-null.
        if (webView == this.webView) {
            return;
        }

        if (this.webView != null) {
            removeView(this.webView.getView());
        }

        this.webView = webView;

        AppLayer.getInstance().popDelegate.addInterceptors(cacheListener);

        getContext();

        webView.attachContainer(this);

        View view = webView.getView();

        addView(view);
    }

    public WorkerContainer getWebView() {
        return this.webView;
    }

    public final void dismissOnMainThread(String closeReason) {
        removeSelf(closeReason);
    }

    /**
     * Any error while removing is logged, not thrown, so it cannot escape from a view callback
     * such as onDetachedFromWindow.
     */
    private void removeSelf(String closeReason){
        try {
            if (AppLayer.getInstance() != null) {
                AppLayer.removeAppLayer(request.getUuid(), closeReason);
            }
        } catch (Throwable e) {
            Log.error("PenetrateWebViewContainer.removeMeOnMainThread",  e);
        }
    }

    public void show() {
        new StringBuilder("displayMeOnMainThread() called ").append(this.getUrl());
        // Reset on every call, so getShowDuration measures from the latest show.
        shownAtMillis = SystemClock.uptimeMillis();

        setVisibility(View.VISIBLE);

        AppLayer appLayer = AppLayer.getInstance();
        if (appLayer != null) {
            appLayer.notifyDisplayed(request);
        }

        // fireWebEvent uses the container directly, so show needs a container already set by bind
        // or setWebView.
        this.fireWebEvent("PopLayer.Displayed");
    }

    public void setConfigItem(LayerConfigItem configItem) {
        this.configItem = configItem;
    }

    public LayerConfigItem getConfigItem() {
        return this.configItem;
    }

    private void fireWebEvent(String eventName) {
        getWebView().fireEvent(eventName, null);
    }

    public void setCacheCloseReason(String cacheCloseReason) {
        this.cacheCloseReason = cacheCloseReason;
    }

    public String getCacheCloseReason() {
        return this.cacheCloseReason;
    }

    public long getLifeDuration() {
        // Milliseconds since creation, clamped at 0; 0 also when no timestamp was recorded.
        if (this.createdAtMillis <= 0L) {
            return 0L;
        } else {
            long duration = SystemClock.uptimeMillis() - this.createdAtMillis;
            return duration > 0L ? duration : 0L;
        }
    }

    public long getShowDuration() {
        // Milliseconds since the latest show, clamped at 0; 0 if show was never called.
        if (this.shownAtMillis <= 0L) {
            return 0L;
        } else {
            long duration = SystemClock.uptimeMillis() - this.shownAtMillis;
            return duration > 0L ? duration : 0L;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!detachedOnce) {
            // Unless the appworker_enable_dfw_opt config is something other than "1" (its default
            // is "1"), detaching from the window removes the layer with the reason "detach from
            // window".
            boolean enabled = "1".equals(Services.get(ConfigService.class).getConfig("appworker_enable_dfw_opt", "1"));
            if (enabled) {
                removeSelf("detach from window");
            }
        }

        detachedOnce = false;
        super.onDetachedFromWindow();
    }
}
