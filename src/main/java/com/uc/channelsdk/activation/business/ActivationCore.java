package com.uc.channelsdk.activation.business;

import com.uc.channelsdk.activation.export.ActivationConfig;
import com.uc.channelsdk.activation.export.ActivationServiceInfo;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.base.business.AbsSDKContextManager;
import com.uc.channelsdk.base.business.stat.EventHelper;

import java.util.List;

/**
 * Process-wide state of the activation SDK: its config, the host's package info (utdid, ch, bid,
 * ...), the host's service infos and install-state observer, and the stat engine.
 */
public class ActivationCore extends AbsSDKContextManager<ActivationConfig> {

    /**
     * Set by Bridge#setPackageVersionObserver; null means the SDK judges the install state itself.
     */
    public Bridge.PackageVersionObserver packageVersionObserver;

    /**
     * Set by Bridge#updateServiceInfo and sent with the activation requests.
     */
    public List<ActivationServiceInfo> serviceInfos;

    /**
     * Created with the class, so getStatsHandler never returns null, and every ActivationCore
     * shares this one engine.
     */
    private static final EventHelper sStatEngine = new EventHelper();

    /**
     * JVM class initialisation creates INSTANCE once, on the first getInstance call rather than
     * when ActivationCore loads.
     */
    public static class HostInfoHolder {
        public static final ActivationCore INSTANCE = new ActivationCore();

        private HostInfoHolder() {}
    }

    public static ActivationCore getInstance() {
        return HostInfoHolder.INSTANCE;
    }

    /**
     * The stat engine, initialised by Bridge#initialize.
     */
    public static EventHelper getStatsHandler() {
        return sStatEngine;
    }
}
