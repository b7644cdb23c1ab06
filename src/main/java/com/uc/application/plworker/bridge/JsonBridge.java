/*
 * Runs the script side's own JSON.parse and JSON.stringify, found on the object that context.nA()
 * gives, inside a scope on the context's Mk, to move data between Java JSON text and script
 * objects.
 */
package com.uc.application.plworker.bridge;

import android.text.TextUtils;

import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.j;
import com.alibaba.jsi.standard.js.o;
import com.alibaba.jsi.standard.js.s;
import com.alibaba.jsi.standard.js.w;

final class JsonBridge {
    /**
     * Returns null for empty text, a null context or a null Mk, without opening a scope.
     */
    public static o parseJson(String jsonStr, c context) {
        if (android.text.TextUtils.isEmpty(jsonStr) || context == null || context.Mk == null) {
            return null;
        }
        com.alibaba.jsi.standard.js.c scope = new com.alibaba.jsi.standard.js.c(context.Mk);
        s strVal = new s(jsonStr);
        j parseFunc = (j) ((o) context.nA().b(context, "JSON")).b(context, "parse");
        o result = (o) parseFunc.a(context, null, new w[]{strVal});
        scope.exit();
        return result;
    }

    /**
     * Returns "" when any input is missing or stringify gives null; otherwise the text in the
     * result's field a.
     */
    public static String stringifyJson(o jsObject, c context) {
        String jsonStr = "";
        if (jsObject != null && context != null && context.Mk != null) {
            com.alibaba.jsi.standard.js.c scope = new com.alibaba.jsi.standard.js.c(context.Mk);
            j stringifyFunc = (j)((o) context.nA().b(context, "JSON")).b(context, "stringify");
            s result = (s)stringifyFunc.a(context, null, new w[]{jsObject});
            if (result != null) {
                jsonStr = result.a;
            }
            scope.exit();
        }
        return jsonStr;
    }
}
