/*
 * Stand-in for Alibaba JSI's Java object bridge (not served): a Java object is shown to script as an
 * object whose @JSIInterface methods are functions and whose @JSIInterface fields are read live.
 */
package com.alibaba.jsi.standard;

import com.alibaba.jsi.standard.js.Rhino;
import com.alibaba.jsi.standard.js.o;
import com.alibaba.jsi.standard.js.w;

import java.util.HashMap;
import java.util.Map;

public class JavaObjectBridge {
    public final c context;
    public final Map<String, Object> objects = new HashMap<>();

    JavaObjectBridge(c context) {
        this.context = context;
    }

    public w wrap(c context, Object object) {
        return object == null ? null : new o(Rhino.wrapJava(context, object));
    }
}
