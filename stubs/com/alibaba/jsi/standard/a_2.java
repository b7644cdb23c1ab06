/*
 * Stand-in for Alibaba JSI's exception handler of a context (not served): told of each script
 * exception (a script error, type 0) and of Java exceptions raised from bound Java code.
 */
package com.alibaba.jsi.standard;

import com.alibaba.jsi.standard.js.i;

public class a_2 {
    /** Returns whether the exception was handled; by default it stays pending on the context. */
    public boolean a(c context, i exception, int type) {
        return false;
    }

    public boolean a(c context, Throwable throwable) {
        return false;
    }
}
