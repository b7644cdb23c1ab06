/*
 * Process-wide holder for SDK options, reached through getInstance. It holds the server URL, log
 * and debug switches, and the optional custom stat hook, privacy observer and encryption adapter.
 * EventHelper reads the stat hook and encryption adapter afresh for each event, so setting them
 * affects later events. Every field starts false or null except the server URL.
 */
package com.uc.channelsdk.base.export;

public class ChannelGlobalSetting {
    private String serverUrl = "https://adtrack.example";
    private boolean logEnable = false;
    private boolean debug = false;
    private IChannelStat customStat;
    private PrivacyApiObserver privacyApiObserver;
    private IEncryptAdapter encryptAdapter;

    /**
     * The instance is created when Holder is first loaded, on the first getInstance call, and JVM
     * class initialization guarantees that creation happens once.
     */
    static class Holder {
        private static final ChannelGlobalSetting instance = new ChannelGlobalSetting();

        private Holder() {}
    }

    public static ChannelGlobalSetting getInstance(){
        return ChannelGlobalSetting.Holder.instance;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setLogEnable(boolean enable) {
        this.logEnable = enable;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setCustomStat(IChannelStat customStat) {
        this.customStat = customStat;
    }

    public IChannelStat getCustomStat() {
        return this.customStat;
    }

    public void setPrivacyApiObserver(PrivacyApiObserver privacyApiObserver) {
        this.privacyApiObserver = privacyApiObserver;
    }

    public PrivacyApiObserver getPrivacyApiObserver() {
        return this.privacyApiObserver;
    }

    public void setEncryptAdapter(IEncryptAdapter encryptAdapter) {
        this.encryptAdapter = encryptAdapter;
    }

    public IEncryptAdapter getEncryptAdapter() {
        return encryptAdapter;
    }
}
