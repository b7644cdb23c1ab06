package org.chromium.base.global_settings;

import android.os.Build;

import com.uc.process.SandboxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

public class GlobalSettings {
    private AtomicInteger retryLimit = new AtomicInteger(10);
    private AtomicBoolean cachePageFreeFirstThanKeep = new AtomicBoolean(false);
    private AtomicBoolean defaultOnSwitch = new AtomicBoolean(true);
    private AtomicInteger sizeLimitBytes = new AtomicInteger(134217728);
    private String contentHostWhitelist = "^^www.51cg3.com^^8736h.com^^www.51cg7.com^^yxy003.com^^sina.cn^^i.ifeng.com^^j.jxcn.cn^^weibo.com^^xw.qq.com^^m.people.cn^^m.huanqiu.com^^m.hupu.com^^tv.cctv.com^^3g.163.com";
    private String ingressUrl = "";
    /**
     * The starting value affects the no-op check. A first call of
     * setExtendViewAutoFloatMinDuration(180) matches it and returns before logging, persisting or
     * reaching native.
     */
    private AtomicInteger sessionTimeoutSeconds = new AtomicInteger(180);
    private String bilibiliMobileHost = "m.bilibili.com";
    private AtomicBoolean featureStatsEnabled = new AtomicBoolean(true);
    private AtomicBoolean cacheEnabled = new AtomicBoolean(true);
    private String defaultVLinkColor = "";
    private AtomicInteger formSaveMode = new AtomicInteger(1);
    private AtomicInteger pageImageLinkUnderlineType = new AtomicInteger(0);
    private AtomicBoolean pageEnableForceDefaultVLinkColor = new AtomicBoolean(false);
    private AtomicInteger pageFormSave = new AtomicInteger(0);
    private String sdkWebviewUA = "";
    private AtomicBoolean dnsPrefetchEnabled = new AtomicBoolean(false);
    private String dnsServers = "";
    private String netLogUrl = "";
    private String fallbackUrl = "";
    private String netLogPath = "";
    private AtomicInteger bufferSizeBytes = new AtomicInteger(2048);
    private AtomicInteger concurrencyLimit = new AtomicInteger(1);
    private AtomicBoolean compressionEnabled = new AtomicBoolean(false);
    private AtomicInteger compressionLevel = new AtomicInteger(-1);
    private String keywordHyperlinkStatVersion = "1";
    private AtomicInteger batchSize = new AtomicInteger(1);
    private AtomicBoolean enabledByDefault = new AtomicBoolean(true);
    /**
     * Every setter that gets past its no-op check writes here, so this must be non-null before the
     * first such call.
     */
    private SettingsStore settingsStore;
    protected final HashMap<Integer, ArrayList<String>> listsByType;

    /**
     * Returns ingressUrl under the same class lock that guards the other String fields.
     */
    private String getLocalVideoDisableExtendViewFloat()
    {
        SettingsHandler.checkSetting("local_video_disable_extend_view_float", true, false);
        synchronized(GlobalSettings.class)
        {
            return this.ingressUrl;
        }
    }

    @CalledByNative
    private void setExtendViewAutoFloatMinDuration(final int min_duration, boolean notifyNative) {
        // An unchanged value returns here, with no log, no store write and no native call.
        if (this.sessionTimeoutSeconds.get() == min_duration) return;
        // The field is updated before native is reached. If the last attempt rethrows, the getter
        // already reports min_duration while the store keeps the previous value.
        this.sessionTimeoutSeconds.set(min_duration);
        // With notifyNative false, the change is logged and persisted, but native is not called.
        if (!notifyNative) {
            SandboxLog.log(2, "GlobalSettings",  "Update: ExtendViewAutoFloatMinDuration = " + min_duration, null);
            this.settingsStore.setInt("extend_view_auto_float_min_duration", min_duration);
            return;
        }

        // The native call is tried up to three times below API 21, once otherwise.
        int maxAttempts;
        if (Build.VERSION.SDK_INT >= 21) {
            maxAttempts = 1;
        }
        else{
            maxAttempts = 3;
        }
        int attempt;
        // This loop never ends by running out of attempts. Each pass either succeeds and breaks,
        // or retries, or rethrows on the last attempt. For example, below API 21, two
        // UnsatisfiedLinkErrors followed by a success means the third call wins and the store is
        // written once. Retries follow each other with no pause.
        for(attempt = 0; attempt < maxAttempts; ++attempt) {
            try {
                this.nativeSetExtendViewAutoFloatMinDuration(min_duration);
            }
            catch(UnsatisfiedLinkError error) {
                if (attempt + 1 < maxAttempts) {
                    continue;
                }
                else{
                    throw error;
                }
            }
            // Persisted only after the native call has returned without an error.
            this.settingsStore.setInt("extend_view_auto_float_min_duration", min_duration);
            break;
        }
    }

    public final int getExtendViewAutoFloatMinDuration() {
        SettingsHandler.checkSetting("extend_view_auto_float_min_duration", true, false);
        return sessionTimeoutSeconds.get();
    }

    @CalledByNative
    private void setIgnoreSeekToEnd(String hostList, boolean notifyNative) {
        // String fields are not atomic, so they are read and written only under the class-wide
        // lock. That lock is shared by every instance and stays held across the native call and
        // the store write, so a slow native call blocks every other String setter and getter.
        synchronized(GlobalSettings.class){
            // A null current value counts as changed, so the incoming list is always taken in that
            // case.
            if(this.bilibiliMobileHost != null && this.bilibiliMobileHost.equals(hostList)) return;
            this.bilibiliMobileHost = hostList;
            if(!notifyNative) {
                String prefix =  "Update: IgnoreSeekToEnd = ";
                String shown = hostList;
                // Only the first 8 characters go to the log. A 20-character list is logged as its
                // first 8 characters, and a 5-character one is logged whole. The full value is
                // still stored and persisted.
                if(hostList.length() > 8) {
                    shown = hostList.substring(0, 8);
                }
                SandboxLog.log(2, "GlobalSettings", prefix + shown, null);
                this.settingsStore.setString("video_ignore_seek_to_end", hostList);
                return;
            }
            int maxAttempts;
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else {
                maxAttempts = 3;
            }
            int attempt;
            for(attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetIgnoreSeekToEnd(hostList);
                } catch(UnsatisfiedLinkError error) {
                    if(attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }

                this.settingsStore.setString("video_ignore_seek_to_end", hostList);
                break;
            }
        }
    }

    private String getIgnoreSeekToEnd(){
        // Reads the same field that setIgnoreSeekToEnd writes, under the same lock, so a reader
        // never sees a value mid-update.
        SettingsHandler.checkSetting("video_ignore_seek_to_end", true, false);
        synchronized(GlobalSettings.class) {
            return this.bilibiliMobileHost;
        }
    }

    @CalledByNative
    private void setFeatureStatsEnabled(boolean enabled, boolean notifyNative) {
        int maxAttempts;
        // compareAndSet(!enabled, enabled) succeeds only when the current value differs. A
        // repeated value returns here, and so does the loser of two concurrent calls with the same
        // value, so only one of them logs, calls native and persists.
        if(!this.featureStatsEnabled.compareAndSet(!enabled, enabled)) return;

        if(!notifyNative) {
            SandboxLog.log(2, "GlobalSettings", "Update: FeatureStatsEnabled = " + enabled, null);
        } else {
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else {
                maxAttempts = 3;
            }
            int attempt;
            for (attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetFeatureStatsEnabled(enabled);
                } catch (UnsatisfiedLinkError error) {
                    if (attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }

                break;
            }
        }
        // Reached after logging or after a successful native call. A rethrown UnsatisfiedLinkError
        // skips it, leaving the flag flipped but the store unchanged.
        this.settingsStore.setBoolean("enable_feature_stats", enabled);
    }

    @CalledByNative
    private void setEnableWebAudioStats(boolean enabled, boolean notifyNative) {
        int maxAttempts;
        // This guards cacheEnabled, which is the field getEnableWebAudioStats returns. The same
        // compareAndSet rule applies: only an actual flip gets past here.
        if(!this.cacheEnabled.compareAndSet(!enabled, enabled)) return;

        if(!notifyNative) {
            SandboxLog.log(2, "GlobalSettings", "Update: EnableWebAudioStats = " + enabled, null);
        }else {
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else {
                maxAttempts = 3;
            }

            int attempt;
            for (attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    nativeSetEnableWebAudioStats(enabled);
                } catch (UnsatisfiedLinkError error) {
                    if (attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }

        this.settingsStore.setBoolean("enable_webaudio_stats", enabled);
    }

    private boolean getEnableWebAudioStats(){
        SettingsHandler.checkSetting("enable_webaudio_stats", true, false);
        return this.cacheEnabled.get();
    }

    @CalledByNative
    private void setDispatchClickEventToJsList(String list, boolean notifyNative) {
        synchronized(GlobalSettings.class){
            // defaultVLinkColor holds this list, and getDispatchClickEventToJsList reads it back.
            // A repeated list returns here without persisting "crsp_dcj_wl".
            if(this.defaultVLinkColor != null && this.defaultVLinkColor.equals(list)) return;

            this.defaultVLinkColor = list;

            if (!notifyNative) {
                String prefix = "Update: DispatchClickEventToJsList = ";
                String shown = list;
                if(list.length() > 8) {
                    shown = list.substring(0, 8);
                }

                SandboxLog.log(2, "GlobalSettings", prefix + shown, null);
                this.settingsStore.setString("crsp_dcj_wl", list);
                return;
            }

            int maxAttempts;
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }
            else{
                maxAttempts = 3;
            }
            int attempt;
            for(attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetDispatchClickEventToJsList(list);
                }
                catch(UnsatisfiedLinkError error) {
                    if(attempt + 1 < maxAttempts) {
                        continue;
                    }
                    else{
                        throw error;
                    }
                }
                this.settingsStore.setString("crsp_dcj_wl", list);
                break;
            }
        }
    }

    private String getDispatchClickEventToJsList(){
        SettingsHandler.checkSetting("crsp_dcj_wl", true, false);
        synchronized(GlobalSettings.class){
            return  this.defaultVLinkColor;
        }
    }

    @CalledByNative
    private void setNetworkUserAgentType( final int type, boolean delay){
        int maxAttempts;
        // formSaveMode starts at 1, so a first call with 1 is a no-op and persists nothing.
        if(this.formSaveMode.get() == type) return;

        this.formSaveMode.set(type);

        if(!delay) {
            SandboxLog.log(2, "GlobalSettings", "Update: NetworkUserAgentType = " + type, null);

        } else {
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else {
                maxAttempts = 3;
            }
            int attempt;
            for (attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetNetworkUserAgentType(type);
                } catch (UnsatisfiedLinkError error) {
                    if (attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }
        // Written under "UserAgentType" on both paths, unless the native call rethrows.
        this.settingsStore.setInt("UserAgentType", type);
    }

    private int getNetworkUserAgentType(){
        SettingsHandler.checkSetting("UserAgentType", true, false);
        return this.formSaveMode.get();
    }

    @CalledByNative
    private void setPageImageLinkUnderlineType( final int type, boolean delay){
        int maxAttempts;
        if(this.pageImageLinkUnderlineType.get() ==  type) return;

        this.pageImageLinkUnderlineType.set(type);

        if(!delay) {
            SandboxLog.log(2, "GlobalSettings", "Update: PageImageLinkUnderlineType = " + type, null);

        } else {
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else {
                maxAttempts = 3;
            }
            int attempt;
            for (attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetPageImageLinkUnderlineType(type);
                } catch (UnsatisfiedLinkError error) {
                    if (attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }
        this.settingsStore.setInt("LinkUnderline", type);
    }

    private int getPageImageLinkUnderlineType(){
        SettingsHandler.checkSetting("LinkUnderline", true, false);
        return this.pageImageLinkUnderlineType.get();
    }

    @CalledByNative
    private void setPageEnableForceDefaultVLinkColor( boolean value, boolean delay){
        int maxAttempts;
        // The flip-only rule applies here: a value equal to the current one returns before logging
        // or persisting.
        if(!this.pageEnableForceDefaultVLinkColor.compareAndSet(!value,  value)) return;

        if(!delay) {
            SandboxLog.log(2, "GlobalSettings", "Update: PageEnableForceDefaultVLinkColor = " + value, null);
        } else {
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else {
                maxAttempts = 3;
            }
            int attempt;
            for (attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetPageEnableForceDefaultVLinkColor(value);
                } catch (UnsatisfiedLinkError error) {
                    if (attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }
        this.settingsStore.setBoolean("EnableForceDefaultVLinkColor", value);
    }

    private boolean getPageEnableForceDefaultVLinkColor(){
        SettingsHandler.checkSetting("EnableForceDefaultVLinkColor", true, false);
        return this.pageEnableForceDefaultVLinkColor.get();
    }

    @CalledByNative
    private void setPageFormSave( final int mode, boolean delay){
        int maxAttempts;
        // pageFormSave starts at 0, so passing 0 before any other mode does nothing.
        if(this.pageFormSave.get() == mode) return;

        this.pageFormSave.set(mode);

        if(!delay) {
            SandboxLog.log(2, "GlobalSettings", "Update: PageFormSave = " + mode, null);
        } else {
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else {
                maxAttempts = 3;
            }
            int attempt;
            for (attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetPageFormSave(mode);
                } catch (UnsatisfiedLinkError error) {
                    if (attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }
        this.settingsStore.setInt("FormSave", mode);
    }

    private int getPageFormSave(){
        // This getter passes false as the first flag where the page and UA getters pass true. Keep
        // each key's flags as they are when editing.
        SettingsHandler.checkSetting("FormSave", false, false);
        return this.pageFormSave.get();
    }

    @CalledByNative
    private void setSDKWebviewUA( final String ua,  boolean delay){
        synchronized(GlobalSettings.class) {
            if (this.sdkWebviewUA != null && this.sdkWebviewUA.equals(ua)) return;

            this.sdkWebviewUA = ua;

            if (!delay) {
                String prefix = "Update: SDKWebviewUA = ";
                String url = String.valueOf(ua);
                if (ua.length() > 8) {
                    url = ua.substring(0, 8);
                }

                SandboxLog.log(2, "GlobalSettings", prefix + url, null);
            } else {
                int maxAttempts;
                if (Build.VERSION.SDK_INT >= 21){
                    maxAttempts = 1;
                }else{
                    maxAttempts = 3;
                }
                int attempt;
                // In this branch the loop either persists and returns, or rethrows. So the store
                // write after the if/else runs only on the logging branch.
                for (attempt = 0; attempt < maxAttempts; ++attempt) {
                    try {
                        this.nativeSetSDKWebviewUA(ua);
                    } catch (UnsatisfiedLinkError error) {
                        if (attempt + 1 < maxAttempts) {
                            continue;
                        }
                        throw error;
                    }

                    this.settingsStore.setString("SDKWebviewUA", ua);
                    return;
                }
            }
            // Only the logging branch reaches this write.
            this.settingsStore.setString("SDKWebviewUA", ua);
        }
    }

    private String getSDKWebviewUA(){
        SettingsHandler.checkSetting("SDKWebviewUA", true, false);
        synchronized(GlobalSettings.class) {
            return this.sdkWebviewUA;
        }
    }

    @CalledByNative
    private void setUBISiIsInterVersion(boolean isInterVersion,  boolean delay){
        int maxAttempts;
        // dnsPrefetchEnabled holds this flag and starts false, so passing false first is a no-op.
        if(this.dnsPrefetchEnabled.compareAndSet(!isInterVersion, isInterVersion) == false) return;

        if(!delay) {
            SandboxLog.log(2, "GlobalSettings", "Update: UBISiIsInterVersion = " + isInterVersion, null);

        } else {

            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else{
                maxAttempts = 3;
            }
            int attempt;
            for (attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetUBISiIsInterVersion(isInterVersion);
                } catch (UnsatisfiedLinkError error) {
                    if (attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }
        this.settingsStore.setBoolean("UBISiIsInterVersion", isInterVersion);
    }

    private boolean getUBISiIsInterVersion(){
        SettingsHandler.checkSetting("UBISiIsInterVersion", false, false);
        return this.dnsPrefetchEnabled.get();
    }

    @CalledByNative
    private void setResourceBlockRequestRuleList( final String ruleList,  boolean delay){
        synchronized(GlobalSettings.class) {
            // dnsServers holds the rule list. As with the other String setters, a null current
            // value always counts as changed.
            if (this.dnsServers != null && this.dnsServers.equals(ruleList)) return;

            this.dnsServers = ruleList;

            if (!delay) {
                String prefix = "Update: ResourceBlockRequestRuleList = ";
                String url = String.valueOf(ruleList);
                if (ruleList.length() > 8) {
                    url = ruleList.substring(0, 8);
                }

                SandboxLog.log(2, "GlobalSettings", prefix + url, null);
            } else {
                int maxAttempts;
                if (Build.VERSION.SDK_INT >= 21){
                    maxAttempts = 1;
                }
                else{
                    maxAttempts = 3;
                }
                int attempt;
                for (attempt = 0; attempt < maxAttempts; ++attempt) {
                    try {
                        this.nativeSetResourceBlockRequestRuleList(ruleList);
                    } catch (UnsatisfiedLinkError error) {
                        if (attempt + 1 < maxAttempts) {
                            continue;
                        }
                        throw error;
                    }

                    this.settingsStore.setString("crjz_block_request_rule", ruleList);
                    return;
                }
            }
            this.settingsStore.setString("crjz_block_request_rule", ruleList);
        }
    }

    private String getResourceBlockRequestRuleList(){
        SettingsHandler.checkSetting("crjz_block_request_rule", true, false);
        synchronized(GlobalSettings.class) {
            return this.dnsServers;
        }
    }

    @CalledByNative
    private void setUBISn(final String sn, boolean delay){
        synchronized(GlobalSettings.class) {
            // netLogUrl holds this value and starts empty, so passing the empty string first
            // returns here.
            if (this.netLogUrl != null && this.netLogUrl.equals(sn)) return;

            this.netLogUrl = sn;

            if (!delay) {
                String prefix = "Update: UBISn = ";
                String url = String.valueOf(sn);
                if (sn.length() > 8) {
                    url = sn.substring(0, 8);
                }

                SandboxLog.log(2, "GlobalSettings", prefix + url, null);
            } else {
                int maxAttempts;
                if (Build.VERSION.SDK_INT >= 21){
                    maxAttempts = 1;
                }
                else{
                    maxAttempts = 3;
                }
                int attempt;
                for (attempt = 0; attempt < maxAttempts; ++attempt) {
                    try {
                        this.nativeSetUBISn(sn);
                    } catch (UnsatisfiedLinkError error) {
                        if (attempt + 1 < maxAttempts) {
                            continue;
                        }
                        throw error;
                    }

                    this.settingsStore.setString("UBISn", sn);
                    return;
                }
            }
            this.settingsStore.setString("UBISn", sn);
        }
    }

    private String getUBISn(){
        SettingsHandler.checkSetting("UBISn", false, false);
        synchronized(GlobalSettings.class) {
            return this.netLogUrl;
        }
    }

    @CalledByNative
    private void setUBIUtdId(final String utdId, boolean delay){
        synchronized(GlobalSettings.class) {
            if (this.fallbackUrl != null && this.fallbackUrl.equals(utdId)) return;

            this.fallbackUrl = utdId;

            if (!delay) {
                String prefix = "Update: UBIUtdId = ";
                String url = String.valueOf(utdId);
                if (utdId.length() > 8) {
                    url = utdId.substring(0, 8);
                }

                SandboxLog.log(2, "GlobalSettings", prefix + url, null);
            } else{
                int maxAttempts;
                if (Build.VERSION.SDK_INT >= 21){
                    maxAttempts = 1;
                }
                else{
                    maxAttempts = 3;
                }
                int attempt;
                for (attempt = 0; attempt < maxAttempts; ++attempt) {
                    try {
                        this.nativeSetUBIUtdId(utdId);
                    } catch (UnsatisfiedLinkError error) {
                        if (attempt + 1 < maxAttempts) {
                            continue;
                        }
                        throw error;
                    }

                    this.settingsStore.setString("UBIUtdId", utdId);
                    return;
                }
            }
            this.settingsStore.setString("UBIUtdId", utdId);
        }
    }

    private String getUBIUtdId(){
        SettingsHandler.checkSetting("UBIUtdId", false, false);
        synchronized(GlobalSettings.class){
            return this.fallbackUrl;
        }
    }

    @CalledByNative
    private void setUBICpParam( final String cpParam,  boolean delay){
        synchronized(GlobalSettings.class) {
            if (this.netLogPath != null && this.netLogPath.equals(cpParam)) return;

            this.netLogPath = cpParam;

            if (!delay) {
                String prefix = "Update: UBICpParam = ";
                String url = String.valueOf(cpParam);
                if (cpParam.length() > 8) {
                    url = cpParam.substring(0, 8);
                }

                SandboxLog.log(2, "GlobalSettings", prefix + url, null);
            } else {
                int maxAttempts;
                if (Build.VERSION.SDK_INT >= 21){
                    maxAttempts = 1;
                }else{
                    maxAttempts = 3;
                }
                int attempt;
                for (attempt = 0; attempt < maxAttempts; ++attempt) {
                    try {
                        this.nativeSetUBICpParam(cpParam);
                    } catch (UnsatisfiedLinkError error) {
                        if (attempt + 1 < maxAttempts) {
                            continue;
                        }
                        throw error;
                    }

                    this.settingsStore.setString("UBICpParam", cpParam);
                    return;
                }
            }
            this.settingsStore.setString("UBICpParam", cpParam);
        }
    }

    private String getUBICpParam(){
        SettingsHandler.checkSetting("UBICpParam", false, false);
        synchronized(GlobalSettings.class){
            return this.netLogPath;
        }
    }

    @CalledByNative
    private void setNetLogMaxLimits( final int mode,  boolean delay){
        int maxAttempts;
        // bufferSizeBytes holds this limit and starts at 2048, so passing 2048 first returns here
        // without persisting "crjz_nlmn".
        if(this.bufferSizeBytes.get() == mode) return;

        this.bufferSizeBytes.set(mode);

        if(!delay) {
            SandboxLog.log(2, "GlobalSettings", "Update: NetLogMaxLimits = " + mode, null);
        }else {
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else{
                maxAttempts = 3;
            }
            int attempt;
            for (attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetNetLogMaxLimits(mode);
                } catch (UnsatisfiedLinkError error) {
                    if (attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }
        this.settingsStore.setInt("crjz_nlmn", mode);
    }

    private int getNetLogMaxLimits(){
        SettingsHandler.checkSetting("crjz_nlmn", false, false);
        return this.bufferSizeBytes.get();
    }

    @CalledByNative
    private void setNetLogUploadCrashSdkSampleRate( final int rate,  boolean delay){
        int maxAttempts;
        // concurrencyLimit holds this rate and starts at 1, so passing 1 first is a no-op.
        if(this.concurrencyLimit.get() == rate) return;

        this.concurrencyLimit.set(rate);
        if(!delay) {
            SandboxLog.log(2, "GlobalSettings", "Update: NetLogUploadCrashSdkSampleRate = " + rate, null);
        }else {
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else{
                maxAttempts = 3;
            }

            int attempt;
            for (attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetNetLogUploadCrashSdkSampleRate(rate);
                } catch (UnsatisfiedLinkError error) {
                    if (attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }

        this.settingsStore.setInt("crjz_nlrate", rate);
    }

    private int getNetLogUploadCrashSdkSampleRate() {
        SettingsHandler.checkSetting("crjz_nlrate", false, false);
        return this.concurrencyLimit.get();
    }

    @CalledByNative
    private void setEnableNetLogTracing( boolean value,  boolean delay){
        int maxAttempts;
        // compressionEnabled holds this flag and starts false.
        if(!this.compressionEnabled.compareAndSet(!value,  value)) return;

        if( !delay) {
            SandboxLog.log(2, "GlobalSettings", "Update: EnableNetLogTracing = " + value, null);
        } else {
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else{
                maxAttempts = 3;
            }
            int attempt;
            for(attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetEnableNetLogTracing(value);
                }
                catch(UnsatisfiedLinkError error) {
                    if(attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }
        this.settingsStore.setBoolean("EnableNetLogTracing", value);
    }

    private boolean getEnableNetLogTracing(){
        SettingsHandler.checkSetting("EnableNetLogTracing", false, false);
        return this.compressionEnabled.get();
    }

    @CalledByNative
    private void setGenerateNetLog( final int level,  boolean delay){
        int maxAttempts;
        // compressionLevel starts at -1. Passing -1 does nothing until some other level has been
        // set.
        if(this.compressionLevel.get() == level) return;

        this.compressionLevel.set(level);
        if(!delay) {
            SandboxLog.log(2, "GlobalSettings", "Update: GenerateNetLog = " + level, null);
        } else{
            if(Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }
            else{
                maxAttempts = 3;
            }

            int attempt;
            for (attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetGenerateNetLog(level);
                } catch (UnsatisfiedLinkError error) {
                    if (attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }
        this.settingsStore.setInt(  "GenerateNetLog", level);
    }

    private int getGenerateNetLog(){
        SettingsHandler.checkSetting( "GenerateNetLog", false, false);
        return this.compressionLevel.get();
    }

    @CalledByNative
    private void setU4StateLineSwitch( final String switchValue,  boolean delay){
        synchronized(GlobalSettings.class) {
            // keywordHyperlinkStatVersion starts as "1", so a first call with "1" returns here
            // without persisting "wpk_u4statline".
            if (this.keywordHyperlinkStatVersion != null && this.keywordHyperlinkStatVersion.equals(switchValue))
                return;

            this.keywordHyperlinkStatVersion = switchValue;

            if (!delay) {
                String prefix = "Update: U4StateLineSwitch = ";
                String url = String.valueOf(switchValue);
                if (switchValue.length() > 8) {
                    url = switchValue.substring(0, 8);
                }

                SandboxLog.log(2, "GlobalSettings", prefix + url, null);
            } else {
                int maxAttempts;
                if (Build.VERSION.SDK_INT >= 21){
                    maxAttempts = 1;
                }
                else{
                    maxAttempts = 3;
                }
                int attempt;
                for (attempt = 0; attempt < maxAttempts; ++attempt) {
                    try {
                        this.nativeSetU4StateLineSwitch(switchValue);
                    } catch (UnsatisfiedLinkError error) {
                        if (attempt + 1 < maxAttempts) {
                            continue;
                        }
                        throw error;
                    }

                    this.settingsStore.setString("wpk_u4statline", switchValue);
                    return;
                }
            }
            this.settingsStore.setString("wpk_u4statline", switchValue);
        }
    }

    public final String getU4StateLineSwitch() {
        SettingsHandler.checkSetting("wpk_u4statline", false, false);
        synchronized(GlobalSettings.class) {
            return this.keywordHyperlinkStatVersion;
        }
    }

    @CalledByNative
    private void setWPKStatSampleRate( final int rate,  boolean delay){
        int maxAttempts;
        // batchSize starts at 1, so a rate of 1 is a no-op until another rate has been set.
        if(this.batchSize.get() == rate) return;

        this.batchSize.set(rate);

        if(!delay) {
            SandboxLog.log(2, "GlobalSettings", "Update: WPKStatSampleRate = " + rate, null);
        } else {
            if (Build.VERSION.SDK_INT >= 21){
                maxAttempts = 1;
            }else{
                maxAttempts = 3;
            }

            int attempt;
            for (attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetWPKStatSampleRate(rate);
                } catch (UnsatisfiedLinkError error) {
                    if (attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }

        this.settingsStore.setInt("wpk_stat_sample_rate", rate);
    }

    public final int getWPKStatSampleRate(){
        SettingsHandler.checkSetting("wpk_stat_sample_rate", false, false);
        return this.batchSize.get();
    }

    @CalledByNative
    private void setWPKStatPV( boolean pv,  boolean delay){
        int maxAttempts;
        // enabledByDefault starts true, so the first effective call must pass false.
        if(!this.enabledByDefault.compareAndSet(!pv, pv)) return;

        if(!delay) {
            SandboxLog.log(2, "GlobalSettings", "Update: WPKStatPV = " + pv, null);
        } else {
            if(Build.VERSION.SDK_INT >=  21){
                maxAttempts = 1;
            }else{
                maxAttempts = 3;
            }

            int attempt;
            for(attempt = 0; attempt < maxAttempts; ++attempt) {
                try {
                    this.nativeSetWPKStatPV(pv);
                }
                catch(UnsatisfiedLinkError error) {
                    if(attempt + 1 < maxAttempts) {
                        continue;
                    }
                    throw error;
                }
                break;
            }
        }

        this.settingsStore.setBoolean("wpk_stat_pv", pv);
    }

    private boolean getWPKStatPV(){
        // Unlike the other WPK and UBI getters, this one passes true as the first flag.
        SettingsHandler.checkSetting( "wpk_stat_pv", true, false);
        return this.enabledByDefault.get();
    }

}
