/*
 * Bridges native navigation-controller calls to a Java NavigationDelegate. The constructor
 * registers the instance with NavigationControllerNatives under an id from a static counter and
 * keeps the returned handle. attachContents passes that handle into an AwContents through h_3.a.
 * After that, each @CalledByNative method forwards a back/forward query or action straight to the
 * delegate and returns its answer unchanged. The static createNavigationEntry factory lets native
 * code build NavigationEntry objects from plain fields.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;

import org.chromium.android_webview.AwContents;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.content_public.browser.NavigationEntry;

public class AwWebViewNavigationControllerClient {
    /**
     * Shared by all instances and incremented before each registration, so the first client gets
     * id 1 and the second gets id 2.
     */
    private static long sIdCounter = 0;
    /**
     * Holds the value returned by register; 0 is treated as not registered, and attachContents
     * then does nothing.
     */
    long nativeHandle = 0;
    /**
     * Every native callback dereferences this field, so a null delegate makes those calls throw
     * NullPointerException.
     */
    NavigationDelegate delegate = null;

    public interface NavigationDelegate {
        boolean canGoTo(int i);

        int getActiveIndex();

        int getEntryCount();

        int getHistoryIndex();

        int getHistoryLength();

        boolean hasBackEntry();

        boolean hasForwardEntry();

        void goBack();

        void goForward();

        void goToIndex(int i);

        void onEntryCreated(NavigationEntry navigationEntry);

        void onEntryIndexChanged(NavigationEntry navigationEntry);
    }

    interface NativeRegistry {
        long register(AwWebViewNavigationControllerClient client, long j);

        void unregister(long j, AwWebViewNavigationControllerClient client);
    }

    public AwWebViewNavigationControllerClient(NavigationDelegate navigationDelegate) {
        this.delegate = navigationDelegate;
        // Each client is registered on the native side under a fresh id.
        sIdCounter++;
        // Registration happens in the constructor, so the handle is available before
        // attachContents is called.
        this.nativeHandle = NavigationControllerNatives.getInstance().register(this, sIdCounter);
    }

    public final void attachContents(AwContents awContents) {
        // Guards against a failed or absent registration, so a zero handle is never passed into
        // the contents.
        if (this.nativeHandle != 0) {
            awContents.h_3.a(this.nativeHandle);
        }
    }

    @CalledByNative
    public boolean canGoBackOrForward(int i) {
        // The index is passed through unchanged; its meaning is decided by the delegate's canGoTo.
        return this.delegate.canGoTo(i);
    }

    @CalledByNative
    public void onGoBackOrForward(int i) {
        this.delegate.goToIndex(i);
    }

    @CalledByNative
    public boolean canGoBack() {
        return this.delegate.hasBackEntry();
    }

    @CalledByNative
    public boolean canGoForward() {
        return this.delegate.hasForwardEntry();
    }

    @CalledByNative
    public void onGoBack() {
        this.delegate.goBack();
    }

    @CalledByNative
    public void onGoForward() {
        this.delegate.goForward();
    }

    @CalledByNative
    public void onNewInternalEntryCreated(NavigationEntry navigationEntry) {
        this.delegate.onEntryCreated(navigationEntry);
    }

    @CalledByNative
    public void onInternalEntryIndexChanged(NavigationEntry navigationEntry) {
        this.delegate.onEntryIndexChanged(navigationEntry);
    }

    @CalledByNative
    public int getTotalEntryCount() {
        return this.delegate.getEntryCount();
    }

    @CalledByNative
    public int getIndexOfActiveContents() {
        return this.delegate.getActiveIndex();
    }

    @CalledByNative
    public int getBackForwardListLength() {
        return this.delegate.getHistoryLength();
    }

    @CalledByNative
    public int getBackForwardListIndex() {
        return this.delegate.getHistoryIndex();
    }

    /**
     * Called from native code only; the arguments go to the NavigationEntry constructor in the
     * same order, including the favicon Bitmap, which may be whatever native passes.
     */
    @CalledByNative
    private static NavigationEntry createNavigationEntry(int index, String url, String virtualUrl, String originalUrl, String referrerUrl, String title, Bitmap favicon, int transition, long timestamp) {
        return new NavigationEntry(index, url, virtualUrl, originalUrl, referrerUrl, title, favicon, transition, timestamp);
    }
}
