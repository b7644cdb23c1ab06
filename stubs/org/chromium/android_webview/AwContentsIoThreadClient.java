/*
 * Stand-in for Chromium's AwContentsIoThreadClient of the native web core's Java (not served): what the network thread
 * asks about a page's requests; a type only here.
 */
package org.chromium.android_webview;

public abstract class AwContentsIoThreadClient {
}
