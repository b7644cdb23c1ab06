/*
 * Stand-in for Chromium's mojo bindings runtime of the native web core's Java (not served; the core's renamed build
 * names its classes by letters): f is DataHeader, a struct's header (size in bytes a, elements or version b).
 */
package org.chromium.mojo.bindings;

public final class f {
    public final int a;
    public final int b;

    public f(int size, int elementsOrVersion) {
        this.a = size;
        this.b = elementsOrVersion;
    }
}
