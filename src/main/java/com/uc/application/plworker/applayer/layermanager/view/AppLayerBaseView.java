package com.uc.application.plworker.applayer.layermanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.uc.application.plworker.applayer.layermanager.PopRequest;

/**
 * A layer's view: attach ties it to its request (the request's view is then this one, which the
 * canvas draws at the request's level) and binds it; onDestroy is called once the canvas drops it.
 *
 * @param <W> what the layer shows (a web view container)
 * @param <R> the request that shows the layer
 */
public abstract class AppLayerBaseView<W, R extends PopRequest> extends FrameLayout {
    protected W webView;
    protected R request;

    public AppLayerBaseView(Context context) {
        super(context);
    }

    public AppLayerBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void attach(Context context, R request) {
        // Set before bind, so bind and anything it calls already see this view as the request's
        // view.
        request.view = this;
        bind(context, request);
    }

    /**
     * Subclasses that override bind should call super so that request is set.
     */
    public void bind(Context context, R request) {
        this.request = request;
    }

    /**
     * Drops the request so the view no longer refers to it after the canvas removes it.
     */
    public void onDestroy() {
        this.request = null;
    }
}
