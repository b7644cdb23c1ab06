/*
 * Stand-in for Chromium's WebContents of the native web core's Java (not served): the contents of a page as the content
 * layer hands them out; a type only here.
 */
package org.chromium.content_public.browser;

public interface WebContents {
}
