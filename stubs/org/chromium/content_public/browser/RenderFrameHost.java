/*
 * Stand-in for Chromium's RenderFrameHost of the native web core's Java (not served): a page's frame in the browser; a type only here.
 */
package org.chromium.content_public.browser;

public class RenderFrameHost {
}
