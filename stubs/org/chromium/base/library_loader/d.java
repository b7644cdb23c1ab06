/*
 * Stand-in for Chromium's NativeLibraries of the native web core's Java (not served; known by its obfuscated name d,
 * the list e): the native libraries the core loads, the one LibraryLoader loads here.
 */
package org.chromium.base.library_loader;

public final class d {
    public static final String[] e = {"webviewuc"};

    private d() {
    }
}
