/*
 * Contract for a count that can be read, set and reset, with ResetListener registration.
 */
package com.uc.browser.download.downloader.impl;

public
interface TaskSpeedTracker {



    int getCount();

    void setCount(int count);

    void addListener(ResetListener resetListener);

    void reset();

    interface ResetListener {
        void onReset();
    }
}
