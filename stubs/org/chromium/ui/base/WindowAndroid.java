/*
 * Stand-in for Chromium's WindowAndroid of the native web core's Java (not served): the window a page is shown in; a_2
 * is its observer interface (a marker here).
 */
package org.chromium.ui.base;

public class WindowAndroid {
    public interface a_2 {
    }
}
