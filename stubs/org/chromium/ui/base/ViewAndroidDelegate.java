/*
 * Stand-in for Chromium's ViewAndroidDelegate of the native web core's Java (not served): the container view of a page's contents; it keeps its container view.
 */
package org.chromium.ui.base;

public class ViewAndroidDelegate {
    private final android.view.ViewGroup containerView;

    public ViewAndroidDelegate(android.view.ViewGroup containerView) {
        this.containerView = containerView;
    }

    public android.view.ViewGroup getContainerView() {
        return containerView;
    }
}
