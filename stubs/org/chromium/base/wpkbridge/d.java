// Stand-in for the native web core's WPK factory bridge (org.chromium.base.wpkbridge.d, known only by its
// obfuscated name; not served): the WPK factory's init method looked up once, and what the host hands over for the
// core (custom fields in slot 0, configs in slot 1, callbacks under their type ids) kept by slot.
package org.chromium.base.wpkbridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class d {
    /** The WPK factory class and its init method. */
    public static Class<?> b;
    public static Method d;
    public static final Map<Integer, Object> slots = new HashMap<>();

    public static synchronized void a(int slot, Object value) {
        slots.put(slot, value);
    }
}
