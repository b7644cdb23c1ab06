// Stand-in for the UC WebView SDK's internals (com.uc.webview.export.internal.utility, not served): the core's and
// the SDK's versions and the core's native library table ({name, size, crc32}), read from the classes in the loader
// (class and field names are this stand-in's); null when the loader has no core.
package com.uc.webview.export.internal.utility;

public final class LibraryUtil {
    private LibraryUtil() {
    }

    public static String getCoreVersion(ClassLoader loader) {
        return (String) SdkShellUtils.readStaticField(loader, "com.uc.webview.browser.shell.Build$Version", "NAME");
    }

    public static String getSdkVersion(ClassLoader loader) {
        return (String) SdkShellUtils.readStaticField(loader, "com.uc.webview.export.Build$Version", "NAME");
    }

    public static String[][] getNativeLibraries(ClassLoader loader) {
        return (String[][]) SdkShellUtils.readStaticField(loader, "com.uc.webview.browser.shell.NativeLibraries", "LIBRARIES");
    }
}
