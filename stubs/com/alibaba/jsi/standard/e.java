/*
 * Stand-in for Alibaba JSI's debug switch (not served): Rhino has no inspector, the flag is kept.
 */
package com.alibaba.jsi.standard;

public class e {
    static boolean debug;

    public static void a(boolean enable) {
        debug = enable;
    }
}
