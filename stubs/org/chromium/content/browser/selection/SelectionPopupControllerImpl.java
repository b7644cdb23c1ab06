/*
 * Stand-in for Chromium's SelectionPopupControllerImpl of the native web core's Java (not served): only its class, which the core's startup
 * preloads (WebviewClassPreloadTask).
 */
package org.chromium.content.browser.selection;

public class SelectionPopupControllerImpl {
}
