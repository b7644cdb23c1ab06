/*
 * Stand-in for Chromium's GestureStateListener of the native web core's Java (not served): the page's gesture events a
 * listener registered with the contents' GestureListenerManagerImpl hears.
 */
package org.chromium.content_public.browser;

public interface GestureStateListener {
    void onSingleTap(boolean touchConsumed);

    void onPinchStarted();

    void onPinchEnded();

    void onScrollUpdateGestureConsumed();

    void onFlingStartGesture();

    void onFlingEndGesture();

    void onScrollStarted();

    void onScrollEnded();

    void onScrollOffsetOrExtentChanged();

    void onLongPress();

    void onDestroyed();
}
