/*
 * Part of the Alibaba JSI stand-in (not served): undefined.
 */
package com.alibaba.jsi.standard.js;

import org.mozilla.javascript.Undefined;

public class x extends w {
    @Override
    Object js() {
        return Undefined.instance;
    }
}
