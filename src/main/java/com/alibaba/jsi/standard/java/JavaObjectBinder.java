package com.alibaba.jsi.standard.java;

import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.JavaObjectBridge;
import com.alibaba.jsi.standard.js.JSValue;
import com.alibaba.jsi.standard.js.JsSourceScope;

public final class JavaObjectBinder {
    private final JSContext context;
    private final JavaObjectBridge bridge;
    public JavaObjectBinder(JSContext context, JavaObjectBridge bridge) {
        this.context = context;
        this.bridge = bridge;
    }
    public final boolean bind(String name, Object object) {
        // The scope is exited in the finally block, so it closes on every path, including an
        // exception from wrap or set.
        JsSourceScope jsSourceScope = new JsSourceScope(this.context.engine);
        boolean bound;
        try {
            JavaObjectBridge bridge = this.bridge;
            Object existing = bridge.objects.get(name);
            bound = false;
            // A name that is already bound is rejected and false is returned; the existing binding
            // stays in place.
            if (existing != null) {
                new StringBuilder("Java object with name \"").append(name).append("\" already exists");
            } else {
                JSValue value = bridge.wrap(bridge.context, object);
                if (value != null) {
                    // The object is recorded before the global property is set, so it stays in the
                    // map even if set returns false.
                    bridge.objects.put(name, object);
                    JSValue global = bridge.context.getGlobalObject();
                    bound = global.set(bridge.context, name, value);
                    // Both JS handles are released once the property holds the value.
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
