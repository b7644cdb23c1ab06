/*
 * Base for modules callable from script. ModuleManager sets workerId, category, pageName and
 * extraInfo before every call. reportError uses workerId to find the worker and passes a {msg}
 * object to the onerror value of its context. destroy does nothing unless a subclass overrides it,
 * and it runs when the worker's modules are destroyed.
 */
package com.uc.application.plworker.bridge;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.j;
import com.alibaba.jsi.standard.js.w;
import com.uc.application.plworker.Log;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.WebViewManager;

public abstract class WorkerModule implements Disposable {
    public String workerId;
    protected String category;
    public String pageName;
    public String extraInfo;

    public final void setCategory(final String category) {
        this.category = category;
    }

    public final WorkerModule setPageName(final String pageName) {
        this.pageName = pageName;
        return this;
    }

    public final void setWorkerId(final String workerId) {
        this.workerId = workerId;
    }

    public final void setExtraInfo(final String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void destroy() {
    }

    protected static void logInfo(final String tag, final String message) {
        Log.debug("PLWModule", "logI() called with: tag = [" + tag + "], msg = [" + message + "]");
    }

    /**
     * Returns quietly when the worker or its context is missing and logs when the context's h flag
     * is set; onError runs only if it is of type j, both script values are then released with
     * delete(), and no statistic is sent.
     */
    protected final void reportError(String msg) {
        ViewInfo worker = WebViewManager.getInstance().findWorker(workerId);
        if (worker == null || worker.getJsContext() == null) {
            return;
        }
        c context = worker.getJsContext();
        if (context.h) {
            Log.error("PLWModule", "context isDisposed");
            return;
        }
        JSONObject error = new JSONObject();
        error.put("msg", msg);
        w errorValue = JsValueConverter.toJsValue(null, error, context);
        if (errorValue == null) {
            return;
        }
        w onError = context.bJ("onerror");
        if (onError != null) {
            if (onError instanceof j) {
                ((j) onError).a(context, null, new w[]{errorValue});
            }
            onError.delete();
        }
        errorValue.delete();
    }
}
