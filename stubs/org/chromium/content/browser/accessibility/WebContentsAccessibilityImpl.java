/*
 * Stand-in for Chromium's WebContentsAccessibilityImpl of the native web core's Java (not served): only its class, which the core's startup
 * preloads (WebviewClassPreloadTask).
 */
package org.chromium.content.browser.accessibility;

public class WebContentsAccessibilityImpl {
}
