/*
 * Stand-in for the base class of the core's AwRenderProcess (Chromium's AwSupportLibIsomorphic, part of the native web
 * core's Java, not served): the native side creates and binds render process handles; nothing is shared here.
 */
package org.chromium.android_webview;

public abstract class RenderProcessBase {
}
