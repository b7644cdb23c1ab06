/*
 * Turns a call from script into a Java method call. The script arguments are copied into a new
 * container and their count is checked against the invoker's parameter types. Each value is then
 * converted to its declared Java type, chosen by comparing that Type with a fixed set of classes,
 * so a parameter of any other type makes the call throw. Async invokers are posted to a background
 * executor and the call returns null at once; sync invokers return their result to the caller.
 */
package com.uc.application.plworker.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.Bridge;
import com.alibaba.jsi.standard.js.a_2;
import com.alibaba.jsi.standard.js.d;
import com.alibaba.jsi.standard.js.f;
import com.alibaba.jsi.standard.js.j;
import com.alibaba.jsi.standard.js.m;
import com.alibaba.jsi.standard.js.o;
import com.alibaba.jsi.standard.js.w;
import com.uc.util.base.thread.BackgroundExecutor;

import java.lang.reflect.Type;

public final class CallDispatcher {
    /**
     * Worker id given to every JsFunctionRef built here, which later uses it to look its worker up
     * again.
     */
    private String workerId;

    public CallDispatcher(String workerId) {
        this.workerId = workerId;
    }

    /**
     * Throws when the argument count differs or a value does not fit its parameter; an exception
     * from a synchronous invoke reaches the caller, while an async one is rethrown as
     * RuntimeException on the background thread.
     */
    public final w dispatch(final Object thisObject, final ModuleInvoker invoker,
                            final a_2 jsArgs, final c context) throws Exception {
        final Type[] paramTypes = invoker.getParamTypes();
        final d jsArguments = buildArguments(jsArgs, context);
        final Object[] args = new Object[paramTypes.length];
        final int argLen = paramTypes.length;
        jsArguments.a();
        // number of collected arguments
        Object argCount = Bridge.cmd(context, 200, jsArguments.c);
        // A count reply that is not a Long counts as zero. E.g. a two-parameter method called with
        // three script arguments compares 2 with 3 and throws.
        if (argLen != (argCount instanceof Long ? ((Long) argCount).intValue() : 0)) {
            throw new Exception("Method argument list not match.");
        }
        for (int i = 0; i < paramTypes.length; ++i) {
            Type paramObj = paramTypes[i];
            jsArguments.a();
            // argument at index i
            Object argValue = Bridge.cmd(context, 103, jsArguments.c, i);
            w jsObj = null;
            // A null reply leaves jsObj null, which the JsFunctionRef branch rejects through its
            // instanceof test.
            if (argValue != null) {
                jsObj = (w) argValue;
            }
            Object valObj;
            // Types are compared by identity, so a parameter must be declared as exactly one of
            // these classes or its primitive form; a value that matches no branch ends in the
            // final Boolean check and throws.
            if (paramObj == JsFunctionRef.class) {
                if (!(jsObj instanceof j)) {
                    throw new Exception("Parameter type not match.");
                }
                j jsfunc = (j)jsObj;
                valObj = new JsFunctionRef(jsfunc, workerId);
            } else if (paramObj == JSONObject.class && jsObj.nQ()) {
                // The object is turned into text by the script's JSON.stringify and parsed back on
                // the Java side, so only what survives that text form reaches the module.
                String jsonStr = JsonBridge.stringifyJson((o)jsObj, context);
                valObj = JSON.parse(jsonStr);
            } else if (paramObj == String.class && jsObj.nR()) {
                valObj = jsObj.nR() ? jsObj.b(context) : "";
            } else if ((paramObj == Integer.TYPE || paramObj == Integer.class) && jsObj.nP()) {
                int intVal = 0;
                if (jsObj.nP()) {
                    m number = (m) jsObj;
                    // Only a value whose d flag is set is accepted; otherwise an AssertionError is
                    // thrown rather than the Exception used for other mismatches.
                    if (!number.d) {
                        throw new AssertionError("Not a integer");
                    }
                    intVal = (int) number.a;
                }
                valObj = intVal;
            } else if ((paramObj == Long.TYPE || paramObj == Long.class) && jsObj.nP()) {
                valObj = jsObj.nP() ? (long) ((m)jsObj).a : 0L;
            } else if ((paramObj == Double.TYPE || paramObj == Double.class) && jsObj.nP()) {
                valObj = jsObj.nP() ? ((m)jsObj).a : 0.0;
            } else if ((paramObj == Float.TYPE || paramObj == Float.class) && jsObj.nP()) {
                valObj = jsObj.nP() ? (float) ((m)jsObj).a : 0.0f;
            } else {
                if ((paramObj != Boolean.TYPE && paramObj != Boolean.class) || !jsObj.nO()) {
                    throw new Exception("Parameter type not match.");
                }
                valObj = jsObj.nO() ? ((f)jsObj).a : false;
            }
            args[i] = valObj;
        }
        // The args array is built on this thread and read later by the Runnable; the script always
        // gets null here, whatever the method returns.
        if (invoker.isAsync()) {
            BackgroundExecutor.post(2, new Runnable() {
                public final void run() {
                    if (invoker != null) {
                        try {
                            invoker.invoke(jsArgs, thisObject, context, args);
                        } catch (Exception e) {
                            throw new RuntimeException(thisObject +
                                    "Invoker " + invoker.toString(), e);
                        }
                    }
                }
            });
            return null;
        } else {
            return invoker.invoke(jsArgs, thisObject, context, args);
        }
    }

    /**
     * The scope is exited in finally even when a copy fails; a failure is printed and the partly
     * filled container is still returned.
     */
    private static d buildArguments(a_2 jsArgs, c context) {
        com.alibaba.jsi.standard.js.c scope = new com.alibaba.jsi.standard.js.c(context.Mk);
        d jsArguments = new d(context);
        try {
            int count = jsArgs.count();
            for (int i = 0; i < count; i++) {
                w arg = jsArgs.ao(i);
                jsArguments.a();
                Bridge.cmd(context, 101, jsArguments.c, i, new Object[]{arg});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            scope.exit();
        }
        return jsArguments;
    }
}
