/*
 * Calls a script function from Java. Arguments are converted with JsValueConverter inside a scope
 * opened on the context's Mk, and the function is called with a null receiver.
 * ErrorReporter.reportBridgeError then reports any error the call left, naming the function.
 * Exceptions are printed and give a null result, and the finally blocks exit the scope.
 */
package com.uc.application.plworker.bridge;

import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.j;
import com.alibaba.jsi.standard.js.w;

public final class JsCallHelper {

    /**
     * Passes params as one argument, so a null params still becomes a single converted value
     * rather than an empty list; returns null when jsFunction is null or the call throws.
     */
    public static w invokeFunction(Object params, j jsFunction, c context,
                                              String category, String pageName, String extraInfo) {
        w jsRet = null;
        if (jsFunction != null) {
            com.alibaba.jsi.standard.js.c scope = new com.alibaba.jsi.standard.js.c(context.Mk);
            try {
                w param = JsValueConverter.toJsValue(null, params, context);
                jsRet = invokeAndReport(jsFunction, context, category, pageName, extraInfo,
                        new w[] { param });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                scope.exit();
            }
        }
        return jsRet;
    }

    /**
     * Each element becomes its own argument in order; unlike invokeFunction, a null params array
     * skips the call and returns null.
     */
    public static w invokeFunctionWithArgs(j jsFunction, c context,
                                                      String category, String pageName, String extraInfo, Object... params) {
        w jsRet = null;
        if (jsFunction != null && params != null) {
            com.alibaba.jsi.standard.js.c scope = new com.alibaba.jsi.standard.js.c(context.Mk);
            try {
                w[] outParams = new w[params.length];
                for (int index = 0; index < outParams.length; index++) {
                    w param = JsValueConverter.toJsValue(null, params[index], context);
                    outParams[index] = param;
                }
                jsRet = invokeAndReport(jsFunction, context, category, pageName, extraInfo, outParams);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                scope.exit();
            }
        }
        return jsRet;
    }

    private static w invokeAndReport(j function, c context,
                                                String category, String pageName, String extraInfo, w[] jsWArgs) {
        w result = function.a(context, null, jsWArgs);
        String functionName = function.g(context);
        // Called after every invocation, since reportBridgeError itself returns early when nC()
        // gives nothing.
        ErrorReporter.reportBridgeError(context, category, pageName, "FunctionName " + functionName, extraInfo);
        return result;
    }
}
