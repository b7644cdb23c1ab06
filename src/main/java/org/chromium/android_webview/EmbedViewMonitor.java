/*
 * Watches embedded views in a WebView and reports problems to a stats service: slow and repeated
 * getView calls, and the state of their surfaces. It is a single instance, built lazily through
 * Holder, whose settings are loaded once from debug flags or from a JSON global setting.
 * recordStart and recordEnd must be called in pairs for the same container, and time the work
 * between them. For each surface, markSurfaceDetecting and scheduleSurfaceDetect switch a small
 * state value and set the time of its next check. Every report is gated per monitor key by a
 * native call and sent off the calling thread through the AsyncTask pool.
 */
package org.chromium.android_webview;

import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.chromium.base.DebugFlags;
import org.chromium.base.UcLog;
import org.chromium.base.KLog;
import org.chromium.base.KLogImpl;
import org.chromium.base.global_settings.GlobalSettings;
import org.chromium.base.task.AsyncTask;
import org.chromium.base.wpkbridge.WPKStatsUtil;
import org.chromium.content.browser.EmbedSurface;
import org.json.JSONArray;
import org.json.JSONObject;

public class EmbedViewMonitor {
    /**
     * Read once when the class loads, so changing the debug flag later has no effect on logging
     * here.
     */
    static final boolean debug = DebugFlags.sEmbedViewLog;
    /**
     * Holds timing data per container between recordStart and recordEnd; an entry is removed when
     * recordEnd runs.
     */
    private HashMap<EmbedViewContainer, Bundle> startTimes = new HashMap<>();
    boolean enabled;
    /**
     * Sampling rate and detection time range from the settings; forced to 100 and a single value
     * when the debug detect time is set.
     */
    int rate;
    int timeMin;
    int timeMax;
    private boolean forceResume;
    private int resumeMin;
    private int resumeMax;
    private List<String> excludeHosts;

    /**
     * Holder is loaded only when instance is first used, so the settings are read once, on first
     * use.
     */
    static final class Holder {
        static final EmbedViewMonitor instance = new EmbedViewMonitor();
    }

    private EmbedViewMonitor() {
        loadConfig();
    }

    /**
     * Starting a second time for the same container before recordEnd replaces its earlier start
     * time.
     */
    public final void recordStart(EmbedViewContainer container) {
        Bundle extra = new Bundle();
        // When logging at this level is on, registers a delayed log entry with the page URL and
        // current thread, and stores its tag under "expect" so recordEnd can cancel it.
        if (KLogImpl.shouldLog(3, 3)) {
            Thread thread = Thread.currentThread();
            String url = container.mAwContents.getUrl();
            if (url != null) {
                Uri uri = Uri.parse(url);
                int exceptTag = KLog.logLazy(3, 1000, 5, new UrlThreadInfoCallable(uri, thread));
                extra.putInt("expect", exceptTag);
            }
        }
        // Wall-clock time in milliseconds, compared in recordEnd.
        extra.putLong("start", System.currentTimeMillis());
        this.startTimes.put(container, extra);
    }

    public final void recordEnd(EmbedViewContainer container) {
        // Removing the entry both reads the start data and keeps the map from growing; with no
        // matching recordStart there is nothing to time.
        Bundle extra = this.startTimes.remove(container);
        if (extra != null) {
            long start = extra.getLong("start");
            long duration = System.currentTimeMillis() - start;
            int exceptTag = extra.getInt("expect");
            // A missing "expect" reads as 0, so cancelling runs only for a tag stored by
            // recordStart.
            if (exceptTag > 0) {
                KLogImpl.cancelLazy(exceptTag);
            }
            // Only spans longer than one second count: a start at 10,000 ms and an end at 11,500
            // ms give 1,500 ms, which is logged and possibly reported; 1,000 ms exactly is not.
            if (duration > 1000) {
                if (debug) {
                    UcLog.logWarning("EmbedViewMonitor", "Slow getView, id=" + container.mID + ", time(ms)=: " + duration);
                }
                AwContents ac = container.mAwContents;
                String monitorKey = ac.getMonitorKey();
                if (nativeShouldReportGetViewSlow(monitorKey)) {
                    String url = ac.getUrl();
                    String webviewId = ac.getWebViewId();
                    String viewType = container.mViewType;
                    AsyncTask.THREAD_POOL_EXECUTOR.execute(
                            new SlowGetViewReport(this, duration, url, monitorKey, webviewId, viewType));
                }
            }
        }
        // Runs whether or not a matching start was found.
        KLogImpl.log(3, "", "afterRequestView");
    }

    /**
     * Sends a report only when native code permits one for this view's monitor key, and reads
     * nothing more otherwise.
     */
    public final void reportGetViewDuplicate(EmbedViewContainer container) {
        AwContents ac = container.mAwContents;
        String monitorKey = ac.getMonitorKey();
        if (!nativeShouldReportGetViewDuplicate(monitorKey)) {
            return;
        }
        String url = ac.getUrl();
        String webviewId = ac.getWebViewId();
        String viewType = container.mViewType;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(
                new DuplicateGetViewReport(this, url, monitorKey, webviewId, viewType));
    }

    /**
     * Matching uses contains on the host, so an entry matches any host that has it as a substring.
     * When no exclude list was configured, no host is excluded.
     */
    final boolean isExcludedHost(EmbedViewContainer container) {
        if (this.excludeHosts != null) {
            String host = "";
            try {
                // A URL that cannot be parsed is logged, and the host keeps its initial value.
                URL url = new URL(container.mAwContents.getUrl());
                host = url.getHost();
            } catch (MalformedURLException e) {
                ThrowableExtension.STRATEGY.printStackTrace(e);
            }
            Iterator iterator = this.excludeHosts.iterator();

            while (iterator.hasNext()) {
                String exclude = (String) iterator.next();
                if (host.contains(exclude)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Moves a surface from state 1 to state 2; a surface in any other state is left unchanged.
     */
    static void markSurfaceDetecting(EmbedSurface surface) {
        if (surface.monitorState == 1) {
            surface.monitorState = 2;
        }
    }

    /**
     * Reschedules a surface that is in state 2, or any surface when forceResume is set, by moving
     * it back to state 1 with a new deadline.
     */
    final void scheduleSurfaceDetect(EmbedSurface surface) {
        if (surface.monitorState == 2 || this.forceResume) {
            surface.monitorState = 1;
            long now = System.currentTimeMillis();
            double rand = Math.random();
            // Random delay between resumeMin and resumeMax seconds, in milliseconds.
            long delay = (long) ((rand * (this.resumeMax - this.resumeMin) + this.resumeMin) * 1000.0);
            surface.monitorDeadline = now + delay;
        }
    }

    /**
     * Depth-first search in child order: a direct SurfaceView child is returned before any deeper
     * one in later children, and null is returned when the tree has none.
     */
    final SurfaceView findSurfaceView(ViewGroup parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            if (child instanceof SurfaceView) {
                return (SurfaceView) child;
            }

            if (child instanceof ViewGroup) {
                SurfaceView result = findSurfaceView((ViewGroup) child);
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Runs only from the constructor, so the settings hold for the life of the single instance.
     */
    private void loadConfig() {
        int time;
        int resume;
        if (DebugFlags.sEmbedSurfaceDetectTime > 0) {
            time = DebugFlags.sEmbedSurfaceDetectTime;
            // Half the debug time, at least 1: a time of 7 gives 3, and a time of 1 gives 0, which
            // is raised to 1.
            resume = DebugFlags.sEmbedSurfaceDetectTime / 2 == 0 ? 1 : DebugFlags.sEmbedSurfaceDetectTime / 2;
            this.enabled = true;
            this.forceResume = true;
            this.rate = 100;
            this.timeMin = time;
            this.timeMax = time;
            this.resumeMin = resume;
            this.resumeMax = resume;
        } else {
            String conf = GlobalSettings.getInstance().getStringSetting("crwp_embed_view_surface_detect_config");

            try {
                // Any missing key, wrong type or bad JSON lands in the catch and disables
                // monitoring, but fields already assigned before the failure keep their values.
                JSONObject config = new JSONObject(conf);
                this.enabled = config.getBoolean("enable");
                this.forceResume = false;
                this.rate = config.getInt("rate");
                this.timeMin = config.getInt("time_min");
                this.timeMax = config.getInt("time_max");
                this.resumeMin = config.getInt("resume_min");
                this.resumeMax = config.getInt("resume_max");
                JSONArray excludeHostArr = config.getJSONArray("exclude_host");
                // An empty exclude_host array leaves excludeHosts null, which isExcludedHost
                // treats as nothing excluded.
                if (excludeHostArr.length() > 0) {
                    this.excludeHosts = new ArrayList();

                    for (int i = 0; i < excludeHostArr.length(); ++i) {
                        String host = excludeHostArr.optString(i);
                        this.excludeHosts.add(host);
                    }
                }
            } catch (Exception e) {
                this.enabled = false;
                ThrowableExtension.STRATEGY.printStackTrace(e);
            }
        }

    }

    /**
     * Sends one stats record with a fixed type code and the seven given dimensions as they are.
     */
    static void reportStats(String dimension1, String dimension2, String dimension3, String dimension4,
            String dimension5, String dimension6, String dimension7) {
        WPKStatsUtil.StatsData builder = new WPKStatsUtil.StatsData();
        builder.type = 10003;
        builder.dimension1 = dimension1;
        builder.dimension2 = dimension2;
        builder.dimension3 = dimension3;
        builder.dimension4 = dimension4;
        builder.dimension5 = dimension5;
        builder.dimension6 = dimension6;
        builder.dimension7 = dimension7;
        WPKStatsUtil.report(builder, "", "");
    }

    /**
     * Native gates, one for each kind of report, each asked with the monitor key of the view's
     * AwContents.
     */
    private static native boolean nativeShouldReportGetViewSlow(String monitorKey);

    private static native boolean nativeShouldReportGetViewDuplicate(String monitorKey);

    static native boolean nativeShouldReportSurfaceViewUnsupported(String monitorKey);

    static native boolean nativeShouldReportPenetrateFail(String monitorKey);

    static native boolean nativeShouldReportSurfaceDetectError(String monitorKey);

    static native boolean nativeShouldReportSurfaceContentEmpty(String monitorKey);
}
