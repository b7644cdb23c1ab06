/*
 * Stand-in for Chromium's MessagePort of the native web core's Java (not served): a page's message channel port; a type only here.
 */
package org.chromium.content_public.browser;

public class MessagePort {
}
