/*
 * Converts a Java value into a script value by its exact runtime class: values already of type w
 * pass through, JSONObject is serialised and parsed on the script side, and String, Integer,
 * Double, Float, Long and Boolean are wrapped directly.
 */
package com.uc.application.plworker.bridge;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.a_2;
import com.alibaba.jsi.standard.js.f;
import com.alibaba.jsi.standard.js.m;
import com.alibaba.jsi.standard.js.s;
import com.alibaba.jsi.standard.js.w;
import com.alibaba.jsi.standard.js.x;

public final class JsValueConverter {

    /**
     * null and any unlisted class, such as Short, give a new x; a ValueMarker gives as.nL()
     * instead when both as and nL() are non-null.
     */
    public static w toJsValue(a_2 as, Object value, c context) {
        if (value == null) {
            return new x();
        }
        if (value instanceof w) {
            return (w)value;
        }
        Class<?> valueClz = value.getClass();
        // Class equality, not instanceof, so a JSONObject subclass falls to the last branch;
        // parseJson can also return null here when the context or its Mk is null.
        if (valueClz == JSONObject.class) {
            JSONObject strval = (JSONObject)value;
            return JsonBridge.parseJson(strval.toJSONString(), context);
        } else if (valueClz == String.class) {
            String strval = (String)value;
            return new s(strval);
        } else if (valueClz == Integer.TYPE || valueClz == Integer.class) {
            Integer strval = (Integer)value;
            return new m(strval);
        } else if (valueClz == Double.TYPE || valueClz == Double.class) {
            Double strval = (Double)value;
            return new m(strval);
        } else if (valueClz == Float.TYPE || valueClz == Float.class) {
            Float strval = (Float)value;
            return new m(strval);
        } else if (valueClz == Long.TYPE || valueClz == Long.class) {
            Long strval = (Long)value;
            return new m(strval);
        } else if (valueClz == Boolean.TYPE || valueClz == Boolean.class) {
            Boolean strval = (Boolean)value;
            return new f(strval);
        } else {
            if (value instanceof ValueMarker && as != null && as.nL() != null) {
                return as.nL();
            }
            return new x();
        }
    }
}
