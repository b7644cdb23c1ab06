/*
 * Part of the Alibaba JSI stand-in (not served): an object template whose named methods all call
 * one Java callback (h), told the method's name.
 */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.c;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.util.ArrayList;
import java.util.List;

public class z {
    private final List<String> methods = new ArrayList<>();

    public static z nV() {
        return new z();
    }

    /** Adds a method name (flags are the engine's property attributes). */
    public void m(String name, int flags) {
        methods.add(name);
    }

    /** Makes the object in that context. */
    public o a(final c context, final h callback) {
        NativeObject object = new NativeObject();
        Context cx = Rhino.enter();
        try {
            Rhino.ScriptRuntimeBridge.setup(object, context.scope);
            for (final String name : methods) {
                object.put(name, object, new BaseFunction(context.scope, ScriptableObject.getFunctionPrototype(context.scope)) {
                    @Override
                    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                        w[] values = new w[args.length];
                        for (int n = 0; n < args.length; n++) {
                            values[n] = Rhino.toW(context, args[n]);
                        }
                        w result = callback.a(new a_2(name, values, Rhino.toW(context, thisObj)));
                        Rhino.throwPending(context);
                        return Rhino.toJs(result);
                    }
                });
            }
        } finally {
            Context.exit();
        }
        return new o(object);
    }

    public void delete() {
    }
}
