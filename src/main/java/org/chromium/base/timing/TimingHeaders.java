/*
 * Builds a header name by appending the decimal type to a fixed prefix.
 */
package org.chromium.base.timing;

public final class TimingHeaders {
    public static final String headerName(int type) {
        return "x-uctiming-" + String.valueOf(type);
    }
}
