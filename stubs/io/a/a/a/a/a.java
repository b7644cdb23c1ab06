// Stand-in for an outside SDK's toast hook, known here only by its obfuscated name io.a.a.a.a (not served):
// the host hands it the toast implementation the SDK shows its messages with; it keeps that implementation.
package io.a.a.a.a;

public final class a {

    private static volatile b toast;

    private a() {
    }

    /** Sets the host's toast implementation. */
    public static void b(b impl) {
        toast = impl;
    }
}
