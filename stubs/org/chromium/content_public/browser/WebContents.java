/*
 * Stand-in for Chromium's WebContents of the native web core's Java (not served): the contents of a page as the content
 * layer hands them out (exitFullscreen is C()).
 */
package org.chromium.content_public.browser;

public interface WebContents {
    /** Leaves fullscreen. */
    void C();
}
