/*
 * Part of the Alibaba JSI stand-in (not served): a handle scope (JsSourceScope) of an engine;
 * Rhino needs none, exit() ends it.
 */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.d;

public class c {
    private final d engine;

    public c(d engine) {
        this.engine = engine;
    }

    public void exit() {
    }
}
