/*
 * Part of the Alibaba JSI stand-in (not served): a Java callback for script functions made from a
 * template (z).
 */
package com.alibaba.jsi.standard.js;

public interface h {
    w a(a_2 arguments);
}
