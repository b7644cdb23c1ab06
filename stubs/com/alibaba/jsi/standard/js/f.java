/*
 * Part of the Alibaba JSI stand-in (not served): a boolean.
 */
package com.alibaba.jsi.standard.js;

public class f extends w {
    public final boolean a;

    public f(boolean value) {
        this.a = value;
    }

    @Override
    Object js() {
        return a;
    }
}
