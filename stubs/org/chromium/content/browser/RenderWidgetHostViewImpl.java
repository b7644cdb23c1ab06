/*
 * Stand-in for Chromium's RenderWidgetHostViewImpl of the native web core's Java (not served): the view of a page's render widget; a type only here.
 */
package org.chromium.content.browser;

public class RenderWidgetHostViewImpl {
}
