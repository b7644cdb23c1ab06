package org.chromium.base.timing;

/**
 * Stands in for the UC web core's hidden-string table (native web core's Java, a host that is not here; callers name
 * it `timing.b_2`): its strings are hidden and not decoded here, so a(id) answers the empty string.
 */
public final class b_2 {
    public static String a(int id) {
        return "";
    }
}
