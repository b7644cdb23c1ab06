/*
 * Mutable flag holder for one page load, written by WebLoadPlugin's callbacks: startLoad clears it
 * for a new navigation and markLoadFinished records completion.
 */
package com.uc.application.plworker.plugin;

public final class WebLoadState {
    public boolean t3Ready;
    public boolean t0Ready;

    public boolean loadFinished;

    public boolean loadError;

    public boolean loadStarted;


    public String mUrl;

    public void startLoad(String url) {
        reset();

        mUrl = url;
        loadStarted = true;
    }

    public void markLoadFinished() {
        loadFinished = true;
    }

    /**
     * loadStarted is not cleared here, but startLoad sets it to true right afterwards anyway.
     */
    private void reset() {
        t3Ready = false;
        t0Ready = false;
        loadFinished = false;
        loadError = false;
        mUrl = null;
    }

    @Override
    public String toString() {
        return "WebLoadState{" +
                "mT3Ready=" + t3Ready +
                "mT0Ready=" + t0Ready +
                ", mLoadFinished=" + loadFinished +
                ", mLoadError=" + loadError +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
