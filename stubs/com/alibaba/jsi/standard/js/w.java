/*
 * Part of the Alibaba JSI stand-in (not served): a script value handle (JSValue).
 */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.c;

public abstract class w {
    /** The Rhino value. */
    abstract Object js();

    /** Releases the handle; Rhino values are garbage collected. */
    public void delete() {
    }

    public boolean nO() {
        return this instanceof f;
    }

    public boolean nP() {
        return this instanceof m;
    }

    public boolean nQ() {
        return this instanceof o;
    }

    public boolean nR() {
        return this instanceof s;
    }

    /** The value as a string. */
    public String b(c context) {
        org.mozilla.javascript.Context.enter();
        try {
            return org.mozilla.javascript.Context.toString(js());
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }
}
