/*
 * Part of the Alibaba JSI stand-in (not served): an argument list built through Bridge.cmd
 * (101 set at index, 103 get at index, 200 count); c is its native handle.
 */
package com.alibaba.jsi.standard.js;

import java.util.ArrayList;
import java.util.List;

public class d {
    public final List<w> c = new ArrayList<>();
    private final com.alibaba.jsi.standard.c context;

    public d(com.alibaba.jsi.standard.c context) {
        this.context = context;
    }

    /** Checks the handle before a command. */
    public void a() {
    }
}
