/*
 * Keeps a script function received as a module argument, with the id of the worker it came from,
 * and calls it later by finding that worker again through WebViewManager. If the worker's context
 * is null or its h flag is set, the call is skipped. In that case a script error is reported when
 * appworker_enable_function_report is "1", which is also its default.
 */
package com.uc.application.plworker.bridge;

import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.j;
import com.alibaba.jsi.standard.js.w;
import com.uc.application.plworker.ConfigService;
import com.uc.application.plworker.ViewInfo;
import com.uc.application.plworker.WebViewManager;
import com.uc.base.module.service.Services;

public class JsFunctionRef {
    public j function;
    private String workerId;

    public JsFunctionRef(j function, String workerId) {
        this.function = function;
        this.workerId = workerId;
    }

    /**
     * Returns null when no worker is found, when the call is skipped, or when invoking throws;
     * otherwise the function's return value.
     */
    public final w callFunction(Object params) {
        ViewInfo viewInfo = getWorker();
        if (viewInfo == null) {
            return null;
        }
        c jsContext = viewInfo.getJsContext();
        if (jsContext == null || jsContext.h) {
            if ("1".equals(Services.get(ConfigService.class).getConfig("appworker_enable_function_report", "1"))) {
                ErrorReporter.reportScriptError(viewInfo.bundleName, "function call error",
                        "", viewInfo.workerTag, "", viewInfo.getBundleRel());
            }
            return null;
        } else {
            return JsCallHelper.invokeFunction(params, function, jsContext,
                    viewInfo.bundleName, viewInfo.workerTag, viewInfo.getBundleRel());
        }
    }

    /**
     * A null function gives null here, so such a ref behaves as if its worker were gone.
     */
    public ViewInfo getWorker() {
        if (function == null) {
            return null;
        } else {
            ViewInfo viewInfo = WebViewManager.getInstance().findWorker(workerId);
            if (viewInfo == null) {
                return null;
            } else {
                return viewInfo;
            }
        }
    }
}
