/*
 * Binds a Java object under a name through a JavaObjectBridge. bind opens a scope on the context's
 * Mk and exits it in finally, so the scope closes even if a step throws. A name already in the
 * bridge's objects map is refused. Otherwise the object is wrapped and recorded, and a is called
 * on the value returned by nA. The wrapper handles are then released.
 */
package com.alibaba.jsi.standard.java;

import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.JavaObjectBridge;
import com.alibaba.jsi.standard.js.o;
import com.alibaba.jsi.standard.js.w;

public final class JavaObjectBinder {
    private final c context;
    private final JavaObjectBridge bridge;
    public JavaObjectBinder(c context, JavaObjectBridge bridge) {
        this.context = context;
        this.bridge = bridge;
    }
    public final boolean bind(String name, Object object) {
        com.alibaba.jsi.standard.js.c jsSourceScope = new com.alibaba.jsi.standard.js.c(this.context.Mk);
        boolean bound;
        try {
            JavaObjectBridge bridge = this.bridge;
            Object existing = bridge.objects.get(name);
            bound = false;
            // A name already present returns false and keeps the earlier object.
            if (existing != null) {
                new StringBuilder("Java object with name \"").append(name).append("\" already exists");
            } else {
                w value = bridge.wrap(bridge.context, object);
                // A null wrap leaves bound false and records nothing.
                if (value != null) {
                    // The object is recorded before a is called, so it stays in the map even when
                    // a returns false.
                    bridge.objects.put(name, object);
                    o global = bridge.context.nA();
                    bound = global.a(bridge.context, name, value);
                    value.delete();
                    global.delete();
                }
            }
        } finally {
            jsSourceScope.exit();
        }
        return bound;
    }
}
