/*
 * Timing record for one web view, identified by a hash code and carrying the callback that reports
 * it. PerformanceStat subtracts buildTimestamp from the report time.
 */
package com.uc.application.plworker.stats;

public final class WebViewStatInfo {
    /**
     * Package-private so that PerformanceStat, in the same package, can read it.
     */
    long buildTimestamp;
    public StatCallback callback;
    private int hashCode;
    public long loadUrlTimestamp;
    public String mUrl;
    private long coreStartLoading;
    private long coreT0DocHeader;
    private long coreT1FirstElement;
    private long coreT2FirstScreen;
    private long coreT3LoadFinished;

    /**
     * Called with the info and a report time on the same clock as buildTimestamp.
     */
    public interface StatCallback {
        void onStatReport(WebViewStatInfo webViewStatInfo, long timestamp);
    }

    public WebViewStatInfo(int hashCode, StatCallback statCallback) {
        this.hashCode = hashCode;
        this.callback = statCallback;
    }

    @Override
    public final String toString() {
        // Lists every field for logging, including the private core load timestamps.
        return "WebViewStatInfo{mUrl='" + this.mUrl + "', mHashCode='" + this.hashCode + "', mTimestampBuildWebView=" + this.buildTimestamp + ", mTimeStampLoadUrl=" + this.loadUrlTimestamp + ", mCoreStartLoading=" + this.coreStartLoading + ", mCoreT0_REC_DOC_HEADER=" + this.coreT0DocHeader + ", mCoreT1_DRAW_FIRST_ELEMENT=" + this.coreT1FirstElement + ", mCoreT2_DRAW_FIRST_SCREENT=" + this.coreT2FirstScreen + ", mCoreT3_LOAD_FINISHED=" + this.coreT3LoadFinished + ", mCallback=" + this.callback + '}';
    }
}
