/*
 * Part of the Alibaba JSI stand-in (not served): a string.
 */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.c;

public class s extends w {
    public final String a;

    public s(String value) {
        this.a = value;
    }

    @Override
    Object js() {
        return a;
    }

    @Override
    public String b(c context) {
        return a;
    }
}
