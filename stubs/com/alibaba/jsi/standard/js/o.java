/*
 * Part of the Alibaba JSI stand-in (not served): an object.
 */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.c;

import org.mozilla.javascript.Scriptable;

public class o extends w {
    final Scriptable object;

    public o(Scriptable object) {
        this.object = object;
    }

    @Override
    Object js() {
        return object;
    }

    /** A property; null when absent. */
    public w b(c context, String name) {
        Object value = Rhino.get(object, name);
        return value == null ? null : Rhino.toW(context, value);
    }

    /** Sets a property. */
    public boolean a(c context, String name, w value) {
        Rhino.put(object, name, Rhino.toJs(value));
        return true;
    }
}
