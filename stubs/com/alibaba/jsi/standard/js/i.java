/*
 * Part of the Alibaba JSI stand-in (not served): a script exception (JSException).
 */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.c;

import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.RhinoException;

public class i {
    final String name;
    final String message;
    /** The native side, read by Bridge.cmd 601 (the stack). */
    public final Rhino.RhinoExceptionHolder b;
    private final Object value;

    public i(c context, RhinoException exception) {
        Object thrown = exception instanceof JavaScriptException ? ((JavaScriptException) exception).getValue() : null;
        String errorName = "Error";
        String errorMessage = exception.details();
        if (thrown instanceof org.mozilla.javascript.Scriptable) {
            Object n = Rhino.get((org.mozilla.javascript.Scriptable) thrown, "name");
            Object msg = Rhino.get((org.mozilla.javascript.Scriptable) thrown, "message");
            errorName = n == null ? errorName : String.valueOf(n);
            errorMessage = msg == null ? errorMessage : String.valueOf(msg);
        } else if (exception instanceof org.mozilla.javascript.EcmaError) {
            errorName = ((org.mozilla.javascript.EcmaError) exception).getName();
            errorMessage = ((org.mozilla.javascript.EcmaError) exception).getErrorMessage();
        }
        this.name = errorName;
        this.message = errorMessage;
        this.b = new Rhino.RhinoExceptionHolder(exception.getScriptStackTrace());
        this.value = thrown != null ? thrown : message;
    }

    /** An error with that message, to be thrown into script (c.a). */
    public i(c context, String message) {
        this.name = "Error";
        this.message = message;
        this.b = new Rhino.RhinoExceptionHolder("");
        this.value = message;
    }

    /** Releases the handle. */
    public void delete() {
    }

    /** "Name: message". */
    public String d(c context) {
        return name + ": " + message;
    }

    /** The script stack. */
    public String e(c context) {
        return b.stack;
    }

    /** Keeps the native side alive for Bridge.cmd. */
    public void a() {
    }

    /** Takes the exception off the context. */
    public void b(c context) {
        context.clearException(this);
    }

    /** The thrown script value. */
    public w f(c context) {
        return Rhino.toW(context, value);
    }
}
