package com.uc.channelsdk.activation.business;

import android.app.Activity;

import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.activation.export.UCLinkMonitor;
import com.uc.channelsdk.base.util.SystemObserver;
import com.uc.channelsdk.monitor.MonitorEvent;
import com.uc.channelsdk.monitor.MonitorEventType;

import java.util.HashMap;

/**
 * Builds the parameters of the SDK's stat events (ActivationCore#getStatsHandler).
 */
public class LinkStatsHelper {

    /**
     * Parameters that describe a link: its url, action and source app.
     */
    public static HashMap<String, String> buildStats(UCLink link) {
        HashMap<String, String> stats = new HashMap<>();
        // A null link gives an empty map, never null, so callers can still add keys to it.
        if (link == null) {
            return stats;
        }
        // Unlike the keys added with putIfNotNull, lk_url is put even when the url is null;
        // HashMap accepts null values.
        stats.put("lk_url", link.getUrl());
        stats.put("lk_src", String.valueOf(link.getLinkSource()));
        if (link.getAction() != null) {
            stats.put("lk_ac", link.getAction().getActionName());
        }
        putIfNotNull(stats, "src_pkg", link.getSrcPackageName());
        putIfNotNull(stats, "src_bid", link.getSrcBid());
        putIfNotNull(stats, "src_ch", link.getSrcChannel());
        putIfNotNull(stats, "src_scene", link.getSrcScene());
        return stats;
    }

    /**
     * Parameters of one activation request: its id (utdid + send time).
     */
    public static HashMap<String, String> buildStats(String requestId) {
        HashMap<String, String> stats = new HashMap<>();
        putIfNotNull(stats, "rq_id", requestId);
        return stats;
    }

    /**
     * Parameters common to the monitor events of one launch: the device token, the host package
     * info given to UCLinkMonitor, and the activity that opened the link.
     */
    public static HashMap<String, String> createStatsInfo(String deviceToken, Activity activity) {
        // Copies the monitor's package info, so keys added here never change the monitor's own
        // map.
        HashMap<String, String> stats = new HashMap<>(UCLinkMonitor.getInstance().getPackageInfo());
        putIfNotNull(stats, "dv_tk", deviceToken);
        if (activity != null) {
            stats.put("pg_nm", activity.getClass().getName());
            putIfNotNull(stats, "pkg_nm", SystemObserver.getPackageName(activity));
        }
        return stats;
    }

    /**
     * Reports the event under the type it carries.
     */
    public static void record(MonitorEvent event) {
        record(event, event.eventType);
    }

    /**
     * Reports one step of a link's launch (MonitorEventType) to the host's package monitor.
     */
    public static void record(MonitorEvent event, int eventType) {
        UCLinkMonitor.IPackageMonitor monitor = UCLinkMonitor.getInstance().getPackageMonitor();
        // With no host monitor set, nothing is built or reported.
        if (event == null || monitor == null) {
            return;
        }
        HashMap<String, String> info = new HashMap<>();
        if (event.statsInfo != null) {
            info.putAll(event.statsInfo);
        }
        // Order matters: link keys overwrite statsInfo, and the fixed keys below overwrite both.
        if (event.ucLink != null) {
            info.putAll(buildStats(event.ucLink));
        }
        info.put("ev_tp", String.valueOf(eventType));
        putIfNotNull(info, "biz", event.biz);
        putIfNotNull(info, "referrer", event.referrer);
        info.put("first", String.valueOf(event.firstLaunch));
        info.put("perm", String.valueOf(event.permissionShown));
        // Milliseconds since event.startTime, measured when the event is recorded.
        info.put("cost", String.valueOf(System.currentTimeMillis() - event.startTime));
        // rcv_cost is added only once a receive time is set, and never for the receive event
        // itself.
        if (event.receiveTime > 0 && eventType != MonitorEventType.EVENT_RECEIVE_UCLINK) {
            info.put("rcv_cost", String.valueOf(System.currentTimeMillis() - event.receiveTime));
        }
        monitor.onAppStat(info);
    }

    private static void putIfNotNull(HashMap<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
