/*
 * Stand-in for Alibaba JSI's engine (com.alibaba.jsi.standard, a native JS engine, not served): the
 * scripts run on Mozilla Rhino. One engine per name; it makes the contexts (c) the workers run in.
 */
package com.alibaba.jsi.standard;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d {
    private static final Map<String, d> engines = new HashMap<>();
    private static String debugConnection;

    final String name;
    final List<c> contexts = new ArrayList<>();
    private boolean disposed;
    /** Set by the caller once the debug set-up has run for this engine. */
    public boolean k;

    private d(String name) {
        this.name = name;
    }

    /** JSI init: Rhino needs no native library, so init succeeds. */
    public static boolean e(Context context, Bundle bundle) {
        return true;
    }

    /** The engine of that name, or null. */
    public static synchronized d bK(String name) {
        return engines.get(name);
    }

    /** Makes the engine named by the bundle's "name". */
    public static synchronized d f(Context context, Bundle bundle) {
        String name = bundle == null ? "" : bundle.getString("name", "");
        d engine = new d(name);
        engines.put(name, engine);
        return engine;
    }

    /** Debug connection (inspector) URL; kept, nothing connects. */
    public static void bL(String connection) {
        debugConnection = connection;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public synchronized int nH() {
        return contexts.size();
    }

    /** A new context (own global scope) in this engine. */
    public synchronized c a(String name, Object options, Object extra) {
        c context = new c(this, name);
        contexts.add(context);
        return context;
    }

    /** Drops a context from this engine. */
    public synchronized void a(c context) {
        contexts.remove(context);
    }
}
