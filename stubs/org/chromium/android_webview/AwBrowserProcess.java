// Stand-in for Chromium's AwBrowserProcess (the browser process start of the native web core's Java) (not served): the SDK glue's CoreClassLoader only loads this class ahead of first use; the
// tree calls none of its members.
package org.chromium.android_webview;

public final class AwBrowserProcess {
    private AwBrowserProcess() {
    }
}
