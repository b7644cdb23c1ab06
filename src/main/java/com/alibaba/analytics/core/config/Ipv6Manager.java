/*
 * Lazily created singleton that decides whether IPv6 reporting is on. isEnable needs neither its
 * own nor SwitchConfig's disabled flag to be set, and needs HostConfig to return an endpoint.
 * RuntimeMode then decides: mode 2 enables outright, mode 3 enables a share of devices set by
 * SampleConfig, and any other mode disables.
 */
package com.alibaba.analytics.core.config;

import com.alibaba.analytics.utils.HashUtils;
import com.alibaba.analytics.utils.Logger2;
import com.alibaba.analytics.core.AnalyticsContext;
import com.ut.device.UTDevice;

public final class Ipv6Manager {

    public boolean disabled = false;
    public boolean active = false;
    public SwitchConfig config = new SwitchConfig();
    public SampleConfig sampler = new SampleConfig();
    public HostConfig hostConfig = new HostConfig();

    public static Ipv6Manager instance;
    private Ipv6Manager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized Ipv6Manager getInstance(){
        if (instance == null) {
            instance = new Ipv6Manager();
        }
        return instance;
    }

    public final boolean isEnable() {

        if(disabled){
            return false;
        }
        if(config.disabled){
            return false;
        }
        if(hostConfig.getEndpoint() == null){
            return false;
        }

        int utMode = RuntimeMode.getMode();
        if(utMode == 2){
            return true;
        }else if(utMode == 3){
            // sample by the device id hash, in units of 1/10000
            SampleConfig sampleConfig = sampler;
            String utdid = UTDevice.getUtdid(AnalyticsContext.getInstance().mContext);
            // Devices with no utdid, or with that fixed all-f value, are never sampled in.
            if (utdid != null && !utdid.equals("ffffffffffffffffffffffff")) {
                int abs = Math.abs(HashUtils.hashCode(utdid));
                Logger2.d("SampleIpv6Listener", "hashcode", Integer.valueOf(abs), "sample", Integer.valueOf(sampleConfig.sampleRate));
                // A hash of 123456 gives bucket 3456, so a sampleRate of 5000 enables it and 3000
                // does not; a rate of 10000 or more admits every device that reaches this check.
                if (abs % 10000 < sampleConfig.sampleRate) {
                    return true;
                }
            }
        }

        return false;
    }
}
