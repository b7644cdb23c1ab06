/*
 * Empty concrete subclass that b_2.a() instantiates as the shared instance.
 */
package org.chromium.android_webview.common;

public final class c extends b_2
{
}
