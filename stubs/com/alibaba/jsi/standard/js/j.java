/*
 * Part of the Alibaba JSI stand-in (not served): a function.
 */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.c;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class j extends o {
    final Function function;

    public j(Function function) {
        super(function);
        this.function = function;
    }

    /** Calls it; null when it threw (the error is then pending on the context). */
    public w a(c context, w thisObject, w[] args) {
        Scriptable self = thisObject instanceof o ? ((o) thisObject).object : null;
        return Rhino.call(context, function, self, args);
    }

    /** Its name. */
    public String g(c context) {
        Object name = Rhino.get(function, "name");
        return name == null ? "" : String.valueOf(name);
    }
}
