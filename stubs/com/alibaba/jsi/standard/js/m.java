/*
 * Part of the Alibaba JSI stand-in (not served): a number; d tells whether it is an integer.
 */
package com.alibaba.jsi.standard.js;

public class m extends w {
    public final double a;
    public final boolean d;

    public m(long value) {
        this.a = value;
        this.d = true;
    }

    public m(double value) {
        this.a = value;
        this.d = !Double.isInfinite(value) && value == Math.rint(value);
    }

    @Override
    Object js() {
        return a;
    }
}
