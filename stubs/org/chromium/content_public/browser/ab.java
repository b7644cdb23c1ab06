/*
 * Stand-in for Chromium's web contents observer (content_public.browser.ab) of the native web core's Java (not served): only its class, which the core's startup
 * preloads (WebviewClassPreloadTask).
 */
package org.chromium.content_public.browser;

public class ab {
}
