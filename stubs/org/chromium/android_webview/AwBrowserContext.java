/*
 * Stand-in for Chromium's AwBrowserContext of the native web core's Java (not served): the browser profile the contents
 * belong to; a type only here.
 */
package org.chromium.android_webview;

public class AwBrowserContext {
}
