/*
 * Stand-in for Alibaba JSI's JSContext (not served): one Rhino global scope. Scripts are evaluated
 * in it; an uncaught script error stays pending (nB/nC) until taken.
 */
package com.alibaba.jsi.standard;

import com.alibaba.jsi.standard.java.JavaObjectBinder;
import com.alibaba.jsi.standard.js.Rhino;
import com.alibaba.jsi.standard.js.i;
import com.alibaba.jsi.standard.js.o;
import com.alibaba.jsi.standard.js.w;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;

public class c {
    public final d Mk;
    public final String name;
    public a_2 Mj = new a_2();
    public final JavaObjectBinder Mm;
    final JavaObjectBridge bridge;
    /** Disposed. */
    public boolean h;
    public ScriptableObject scope;
    private i pending;
    /** An error a Java callback asked to throw into the running script. */
    public i toThrow;

    c(d engine, String name) {
        this.Mk = engine;
        this.name = name;
        this.scope = newScope();
        this.bridge = new JavaObjectBridge(this);
        this.Mm = new JavaObjectBinder(this, bridge);
    }

    private static ScriptableObject newScope() {
        Context cx = Rhino.enter();
        try {
            return cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    /** A fresh global scope; bound objects go with the old one. */
    public void reset() {
        scope = newScope();
        pending = null;
        bridge.objects.clear();
    }

    public void dispose() {
        h = true;
        Mk.a(this);
    }

    /** Evaluates a script; null when it threw (the error is then pending). */
    public w R(String script, String sourceName) {
        Context cx = Rhino.enter();
        try {
            return Rhino.toW(this, cx.evaluateString(scope, script, sourceName, 1, null));
        } catch (RhinoException ex) {
            raise(new i(this, ex));
            return null;
        } finally {
            Context.exit();
        }
    }

    /** Records a script error and tells the exception handler. */
    public void raise(i exception) {
        pending = exception;
        if (Mj != null) {
            Mj.a(this, exception, 0);
        }
    }

    public boolean nB() {
        return pending != null;
    }

    public i nC() {
        return pending;
    }

    /** Clears the pending error (when it is taken). */
    public void clearException(i exception) {
        if (pending == exception) {
            pending = null;
        }
    }

    /** The global object. */
    public o nA() {
        return new o(scope);
    }

    /** A global property. */
    public w bJ(String name) {
        return nA().b(this, name);
    }

    /** Throws the error into the script that called into Java. */
    public void a(i error) {
        toThrow = error;
    }
}
