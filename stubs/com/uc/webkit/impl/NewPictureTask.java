/*
 * Stand-in for the UC web core's new-picture notice (com.uc.webkit.impl, native web core's Java, a host that is not
 * here): after a page finished, the web view's picture listener hears that the picture changed; no renderer draws here,
 * so it is told in the invalidate-only form (no picture).
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.WebViewHost;

final class NewPictureTask implements Runnable {
    private final ContentsClientAdapter owner;

    NewPictureTask(ContentsClientAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WebViewHost.PictureListener listener = owner.popupCallback;
        if (listener != null) {
            listener.onNewPicture(owner.webView, null);
        }
    }
}
