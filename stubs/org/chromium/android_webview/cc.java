/*
 * Stand-in for Chromium's safe-browsing response of the native web core's Java (not served; the core's renamed build
 * calls it android_webview.cc): the default answer, no action.
 */
package org.chromium.android_webview;

public class cc {
}
