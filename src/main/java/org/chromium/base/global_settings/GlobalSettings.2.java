package org.chromium.base.global_settings;

import android.os.Build;

import com.uc.process.SandboxLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

public class GlobalSettings {
    private static volatile GlobalSettings instance;
    private AtomicBoolean adaptiveLayoutEnabled;
    private String adaptiveLayoutBlacklist;
    private String appVersion;
    private AtomicInteger retryLimit;
    private AtomicInteger cachePageNumberOnModerate;
    private AtomicInteger cachePageNumberOnCritical;
    private AtomicBoolean cachePageFreeFirstThanKeep;
    private AtomicBoolean discardableReleaseByTimeSwitch;
    private AtomicInteger discardableLimitBytes;
    private AtomicInteger discardableReleaseFreeAfterSecond;
    private AtomicInteger discardableReleaseFreeUntilByte;
    private AtomicBoolean defaultOffFlag;
    private String cacheRoot;
    private String embedBaseName;
    private AtomicBoolean defaultOffSetting;
    public AtomicBoolean isRunningInWebViewSdk;
    public AtomicBoolean analyticsEnabled;
    private GlobalSettingsNotifier settingsStore;
    protected final HashMap<Integer, ArrayList<String>> listsByType;

    /**
     * Starting values before any native update arrives. Every setter returns early when given a
     * value equal to the current one. A first update that matches a default therefore reaches
     * neither native code nor observers.
     */
    protected GlobalSettings() {
        this.adaptiveLayoutEnabled = new AtomicBoolean(true);
        this.adaptiveLayoutBlacklist = "";
        this.appVersion = "";
        // retryLimit is the field behind the "CachePageNumber" setting. It is read and written by
        // getCachePageNumber and setCachePageNumber.
        this.retryLimit = new AtomicInteger(10);
        this.cachePageNumberOnModerate = new AtomicInteger(-1);
        this.cachePageNumberOnCritical = new AtomicInteger(-1);
        this.cachePageFreeFirstThanKeep = new AtomicBoolean(false);
        this.discardableReleaseByTimeSwitch = new AtomicBoolean(true);
        // 0x8000000 is 134,217,728, which is 128 MiB if read as bytes.
        this.discardableLimitBytes = new AtomicInteger(0x8000000);
        this.discardableReleaseFreeAfterSecond = new AtomicInteger(10);
        // 0x800000 is 8,388,608, which is 8 MiB if read as bytes.
        this.discardableReleaseFreeUntilByte = new AtomicInteger(0x800000);
        this.defaultOffFlag = new AtomicBoolean(false);
        this.cacheRoot = "";
        this.embedBaseName = "newembedbase";
        this.defaultOffSetting = new AtomicBoolean(false);
        this.isRunningInWebViewSdk = new AtomicBoolean(false);
        this.analyticsEnabled = new AtomicBoolean(false);

        instance = null;
        this.settingsStore = new GlobalSettingsNotifier();
        // Each setting name is filed under a numeric type key, and getSettingNamesByType exposes
        // these lists. Types 1 to 4 each receive at least one name below, so none of those lists
        // is null after construction.
        this.listsByType = new HashMap<Integer, ArrayList<String>>();
        this.addSettingName(2, "adaptive_layout_enable");
        this.addSettingName(1, "adaptive_layout_blacklist");
        this.addSettingName(4, "bpg_lib_path");
        this.addSettingName(1, "CachePageNumber");
        this.addSettingName(1, "CachePageNumberOnModerate");
        this.addSettingName(1, "CachePageNumberOnCritical");
        this.addSettingName(2, "CachePageFreeFirstThanKeep");
        this.addSettingName(2, "DiscardableReleaseFreeAfterTimeSwitch");
        this.addSettingName(1, "DiscardableLimitBytes");
        this.addSettingName(1, "DiscardableReleaseFreeAfterSecond");
        this.addSettingName(1, "DiscardableReleaseFreeUntilByte");
        this.addSettingName(1, "DiscardableDataKeepSecond");
        this.addSettingName(2, "disconnet_java_objects_when_swap");
        this.addSettingName(2, "crsp_wddd");
        this.addSettingName(1, "crwp_embed_view_embed_surface_enable_list");
        this.addSettingName(1, "crwp_embed_view_hybrid_render_enable_list");
        this.addSettingName(1, "disable_alive_player_limit");
        this.addSettingName(2, "crxr_disable_image_view");
        this.addSettingName(1, "crwp_embed_view_reattach_list");
        this.addSettingName(4, "crwp_embed_view_transparent_type_list");
        this.addSettingName(2, "crwp_embed_view_stats_enable");
        this.addSettingName(4, "crwp_embed_view_surface_detect_config");
        this.addSettingName(2, "enable_gpu_stats");
        this.addSettingName(2, "enable_lottie");
        this.addSettingName(2, "enable_lottie_stats_url");
        this.addSettingName(1, "enable_fd_sanitizer");
        this.addSettingName(2, "enable_new_audio_decoder");
        this.addSettingName(1, "u4xr_video_view_under_webview");
        this.addSettingName(1, "enable_video_super_toolbar");
        this.addSettingName(1, "u4_focus_auto_popup_input_list");
        this.addSettingName(1, "video_popstate_disable");
        this.addSettingName(1, "video_enable_precise_seek");
        this.addSettingName(1, "show_media_extend_view_type");
        this.addSettingName(1, "show_native_ctrl_when_loading_type");
        this.addSettingName(1, "disable_show_native_ctrl_when_loading");
        this.addSettingName(4, "crsp_adffso");
        this.addSettingName(1, "u3pb_hglist");
        this.addSettingName(1, "jsapi_async_function_list");
        this.addSettingName(1, "GrDiscardableLimitByte");
        this.addSettingName(1, "GrDiscardableLowEndLimitByte");
        this.addSettingName(1, "GrResourceCacheLimitByte");
        this.addSettingName(1, "GrResourceCacheLowEndLimitByte");
        this.addSettingName(1, "crjs_hide_ucweb_black_list");
        this.addSettingName(2, "ignore_touch_on_floating_win");
        this.addSettingName(1, "crpb_ihhl");
        this.addSettingName(4, "crpb_ihjs");
        this.addSettingName(4, "crpb_ihjs_url");
        this.addSettingName(2, "IsRunningInWebViewSdk");
        this.addSettingName(4, "MapsgrpOutput");
        this.addSettingName(4, "media_player_limits");
        this.addSettingName(4, "crsp_mpplgs");
        this.addSettingName(1, "MediaCodecType");
        this.addSettingName(1, "disable_autoplay_man");
        this.addSettingName(1, "autoplay_white_list");
        this.addSettingName(2, "temp_kuying_check_with_port");
        this.addSettingName(1, "disable_autoplay_mac");
        this.addSettingName(1, "enable_preload_video_based_rh");
        this.addSettingName(1, "crjz_preload_lifetime");
        this.addSettingName(2, "video_hardward_accelerate");
        this.addSettingName(1, "u4xr_video_st_list");
        this.addSettingName(1, "video_use_surface_view");
        this.addSettingName(1, "video_disable_mse");
        this.addSettingName(2, "video_disable_meta_autoplay");
        this.addSettingName(1, "u4xr_mse_list");
        this.addSettingName(1, "local_enable_mse");
        this.addSettingName(2, "enalbe_mse_adaptive");
        this.addSettingName(1, "disable_mse_adaptive_list");
        this.addSettingName(1, "mse_list_type");
        this.addSettingName(1, "u4xr_video_stats_list");
        this.addSettingName(1, "video_ignore_first_pos");
        this.addSettingName(1, "webkitvisibilitychange_disable_whitelist");
        this.addSettingName(1, "video_play_gesture_whitelist");
        this.addSettingName(1, "video_fixed_sw_hostlist");
        this.addSettingName(2, "video_enable_below_fixed");
        this.addSettingName(1, "video_disable_extend_view_float");
        this.addSettingName(1, "local_video_disable_extend_view_float");
        this.addSettingName(1, "extend_view_auto_float_min_duration");
        this.addSettingName(1, "video_ignore_seek_to_end");
        this.addSettingName(2, "enable_feature_stats");
        this.addSettingName(2, "enable_webaudio_stats");
        this.addSettingName(1, "crsp_dcj_wl");
        this.addSettingName(1, "UserAgentType");
        this.addSettingName(1, "LinkUnderline");
        this.addSettingName(2, "EnableForceDefaultVLinkColor");
        this.addSettingName(1, "FormSave");
        this.addSettingName(4, "SDKWebviewUA");
        this.addSettingName(2, "UBISiIsInterVersion");
        this.addSettingName(4, "crjz_block_request_rule");
        this.addSettingName(4, "UBISn");
        this.addSettingName(4, "UBIUtdId");
        this.addSettingName(4, "UBICpParam");
        this.addSettingName(1, "crjz_nlmn");
        this.addSettingName(1, "crjz_nlrate");
        this.addSettingName(2, "EnableNetLogTracing");
        this.addSettingName(1, "GenerateNetLog");
        this.addSettingName(4, "wpk_u4statline");
        this.addSettingName(1, "wpk_stat_sample_rate");
        this.addSettingName(2, "wpk_stat_pv");
        this.addSettingName(1, "max_dom_tree_depth");
        this.addSettingName(2, "enable_keyword_hyperlink");
        this.addSettingName(2, "enable_keyword_hyperlink_stat");
        this.addSettingName(1, "keyword_hyperlink_count");
        this.addSettingName(1, "keyword_hyperlink_interval");
        this.addSettingName(1, "keyword_hyperlink_length");
        this.addSettingName(1, "keyword_hyperlink_channel_distribution");
        this.addSettingName(1, "keyword_hyperlink_sensitive_words");
        this.addSettingName(1, "keyword_hyperlink_blacklist");
        this.addSettingName(2, "enable_fit_screen_text_wrap");
        this.addSettingName(1, "fit_screen_text_wrap_blacklist");
        this.addSettingName(2, "EnableCloudBoost");
        this.addSettingName(2, "EnableAdBlock");
        this.addSettingName(2, "EnableSmartReader");
        this.addSettingName(1, "LayoutStyle");
        this.addSettingName(1, "ImageQuality");
        this.addSettingName(4, "t2_stat_render_process_connected");
        this.addSettingName(4, "t2_stat_render_process_ready");
        this.addSettingName(1, "UBIMiScreenWidth");
        this.addSettingName(1, "UBIMiScreenHeight");
        this.addSettingName(4, "UBISn2");
        this.addSettingName(4, "WifiFoxyServerAddr");
        this.addSettingName(4, "FoxyServerAddr");
        this.addSettingName(4, "LocalFoxyServerAddr");
        this.addSettingName(4, "UBISiPlatform");
        this.addSettingName(4, "UBISiVersion");
        this.addSettingName(4, "UBISiSubVersion");
        this.addSettingName(4, "UBISiLang");
        this.addSettingName(4, "UBIMiMac");
        this.addSettingName(4, "UBIMiSmsNo");
        this.addSettingName(4, "UBIMiImsi");
        this.addSettingName(4, "UBIAid");
        this.addSettingName(4, "UBIEnAid");
        this.addSettingName(4, "UBIEnUtdId");
        this.addSettingName(4, "UBISiBrandId");
        this.addSettingName(4, "UBISiProfileId");
        this.addSettingName(4, "UBISiBuildSeq");
        this.addSettingName(4, "UBIDn");
        this.addSettingName(4, "UBISiPrd");
        this.addSettingName(4, "UBISiBtype");
        this.addSettingName(4, "UBISiCh");
        this.addSettingName(4, "UBISiBmode");
        this.addSettingName(4, "UBISiPver");
        this.addSettingName(4, "UBIMiLi");
        this.addSettingName(4, "UBIMiGi");
        this.addSettingName(4, "UBIMiWifi");
        this.addSettingName(4, "UBIMiBrand");
        this.addSettingName(4, "UBIMiModel");
        this.addSettingName(4, "UBIOaid");
        this.addSettingName(4, "UBIOaidCache");
        this.addSettingName(1, "crjz_cors_whitelist");
        this.addSettingName(4, "u3jz_x_online_host");
        this.addSettingName(4, "crjz_neretry");
        this.addSettingName(4, "crjz_msl_delrl");
        this.addSettingName(1, "u3jz_https_direct");
        this.addSettingName(1, "crjz_msl_igcbs");
        this.addSettingName(4, "crjz_ctm_ptn");
        this.addSettingName(4, "u3jz_img2pr_gmt");
        this.addSettingName(4, "u3jz_pry_errtm");
        this.addSettingName(4, "u3jz_defpar");
        this.addSettingName(4, "u3jz_defpar_host");
        this.addSettingName(4, "crjz_msl_drvf");
        this.addSettingName(4, "crjz_msl_drvf_url");
        this.addSettingName(1, "localfoxy_list");
        this.addSettingName(1, "bwlist_https_proxy");
        this.addSettingName(1, "bwlist_img_wap_deny");
        this.addSettingName(1, "bwlist_wap_deny");
        this.addSettingName(1, "bwlist_wap_force");
        this.addSettingName(1, "bwlist_cbclose_direct");
        this.addSettingName(1, "u3jz_def_rule_bl");
        this.addSettingName(1, "bwlist_force_direct");
        this.addSettingName(1, "bwlist_ucswitch_domain");
        this.addSettingName(2, "IsNoFootmark");
        this.addSettingName(4, "UBISiBuildSeqSec");
        this.addSettingName(2, "ForceEnableUserSelect");
        this.addSettingName(2, "IsLowEndDevice");
        this.addSettingName(1, "interaction_statistic_switch");
        this.addSettingName(1, "activity_status");
        this.addSettingName(2, "enable_preconnection");
        this.addSettingName(1, "crjz_preconn_urls");
        this.addSettingName(1, "enable_get_cache_file_list");
        this.addSettingName(1, "enable_before_play_callback_list");
        this.addSettingName(4, "core_lib_path");
        this.addSettingName(1, "allow_popup_list");
        this.addSettingName(1, "enable_preload_video_source_list");
        this.addSettingName(1, "fake_ancestor_origin_list");
        this.addSettingName(4, "crjz_nerrop");
        this.addSettingName(4, "ax_support_service_list");
        this.addSettingName(4, "twd_dump_rate");
        this.addSettingName(2, "crwc_enable_webapp");
        this.addSettingName(4, "webapp_banner_blacklist");
        this.addSettingName(1, "crwc_webapp_banner_triger");
        // These three entries are the only names registered under type 3.
        this.addSettingName(3, "crwc_webapp_banner_show");
        this.addSettingName(3, "crwc_webapp_banner_reject");
        this.addSettingName(3, "crwc_webapp_banner_iconcheck");
        this.addSettingName(2, "crwc_webapp_ambient_badge_enable");
        this.addSettingName(2, "crwp_webpush_enable");
        this.addSettingName(4, "crwp_webpush_black_list");
        this.addSettingName(1, "crjz_bizad_opt");
        this.addSettingName(2, "IsNightMode");
        this.addSettingName(1, "image_filter_min_w");
        this.addSettingName(1, "image_filter_min_h");
        this.addSettingName(1, "image_filter_min_css_w");
        this.addSettingName(1, "image_filter_min_css_h");
        this.addSettingName(4, "network_hosting_instance_v1");
        this.addSettingName(1, "abtest_flag");
        this.addSettingName(2, "crjz_nh");
        this.addSettingName(4, "crjz_nh_ret");
        this.addSettingName(4, "crjz_nh_crret");
        this.addSettingName(2, "pin_zoom_stats_enable");
        this.addSettingName(1, "test_list");
        this.addSettingName(1, "test_list_a");
        this.addSettingName(4, "enable_cancel_ad_302");
        this.addSettingName(2, "pending_onload_event");
        this.addSettingName(4, "kernel_ab_data_id");
        this.addSettingName(4, "json_demo");
        this.addSettingName(2, "ha_use_efs");
        this.addSettingName(2, "quark_ha_use_efs");
        this.addSettingName(2, "core_use_incognito");
        this.addSettingName(4, "black_screen_config");
        this.addSettingName(2, "mojo_stat_enabled");
        this.addSettingName(2, "image_deep_search");
        this.addSettingName(1, "bwlist_upld_statkeys");
        this.addSettingName(1, "bwlist_ewu_urls");
        this.addSettingName(2, "enable_block_navigation");
        this.addSettingName(4, "GlobalDefaultUserAgent");
    }

    /**
     * Observers are held by settingsStore. They receive updates only for values that actually
     * changed, after the native call or log line for that change.
     */
    public final void addListener(final SettingsObserver settingsObserver) {
        this.settingsStore.addObserver(settingsObserver);
    }

    public final void removeListener(final SettingsObserver settingsObserver) {
        this.settingsStore.removeObserver(settingsObserver);
    }

    /**
     * Accepts only String values; any other object, including null, returns false and changes
     * nothing. The steps run string, boolean, int, float, and the first apply call that returns
     * true ends the attempt. A name taken by applyString never reaches the later steps.
     */
    public final boolean setFromObject(final String s, final Object o) {
        if (!(o instanceof String)) {
            return false;
        }
        final String s2 = (String)o;
        if (this.applyString(s, s2)) {
            return true;
        }
        // Only "1" or "true" in any letter case become true. Every other string, such as "0",
        // "yes" or "", is passed on as false rather than rejected.
        if (this.applyBoolean(s, s2.equals("1") || s2.equalsIgnoreCase("true"))) {
            return true;
        }
        // A value like "1.5" throws here and the exception is swallowed, so it can still be tried
        // as a float below. A parsed int that applyInt refuses also falls through to the float
        // step.
        try {
            if (this.applyInt(s, Integer.parseInt(s2))) {
                return true;
            }
        }
        catch (NumberFormatException ex) {}
        // Float.parseFloat also accepts forms such as "1e3", "NaN" or a trailing "f". A string
        // that no step accepts ends here as false.
        try {
            return this.applyFloat(s, Float.parseFloat(s2));
        }
        catch (NumberFormatException ex2) {
            return false;
        }
    }

    /**
     * Types outside 1 to 4 return null. The list returned is the one stored in listsByType, not a
     * copy, so a caller that modifies it changes the registry.
     */
    public final ArrayList<String> getSettingNamesByType(final int n) {
        switch (n) {
            default: {
                return null;
            }
            case 4: {
                return this.listsByType.get(4);
            }
            case 3: {
                return this.listsByType.get(3);
            }
            case 2: {
                return this.listsByType.get(2);
            }
            case 1: {
                return this.listsByType.get(1);
            }
        }
    }

    /**
     * Creates the list for a type on first use. Names are appended in call order, and a repeated
     * name is stored again.
     */
    private void addSettingName(final int i, final String s) {
        ArrayList<String> value;
        if ((value = this.listsByType.get(i)) == null) {
            value = new ArrayList<String>();
            this.listsByType.put(i, value);
        }
        value.add(s);
    }

    @CalledByNative
    private void setAdaptiveLayoutEnable(final boolean b, boolean b2) {
        // compareAndSet(!b, b) succeeds only when the value actually flips. A repeated call with
        // the current value skips the native call, the log line and the observer notification.
        if (this.adaptiveLayoutEnabled.compareAndSet(!b, b)) {
            if (b2) {
                // Older platforms get a few attempts at the native call before the link error is rethrown.
                final int n = (Build.VERSION.SDK_INT < 21) ? 3 : 1;
                int n2 = 0;
                while (true) {
                    ++n2;
                    try {
                        // The field already holds b at this point. If the error is rethrown after
                        // the last attempt, the new value stays in the field but settingsStore is
                        // never told.
                        this.nativeSetAdaptiveLayoutEnable(b);
                    }
                    catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                        // The retry happens at once, with no delay. With 3 attempts, the first two
                        // link errors loop back and the third is rethrown. On SDK 21 and above the
                        // first error is rethrown.
                        if (n2 < n) {
                            continue;
                        }
                        throw unsatisfiedLinkError;
                    }
                    break;
                }
            }
            else {
                SandboxLog.log(2, "GlobalSettings", "Update: AdaptiveLayoutEnable = " + String.valueOf(b), null);
            }
            // Observers hear about the change only after the native call or the log line has
            // completed.
            this.settingsStore.setBoolean("adaptive_layout_enable", b);
        }
    }

    private boolean getAdaptiveLayoutEnable() {
        GlobalSettingsChecker.checkSetting("adaptive_layout_enable", true, false);
        return this.adaptiveLayoutEnabled.get();
    }

    @CalledByNative
    private void setAdaptiveLayoutBlacklist(final String s, boolean b) {
        // The lock is the class object, so it is shared by every instance and by setBPGLibPath.
        // getAdaptiveLayoutBlacklist waits on the same lock, so it cannot read while this update,
        // including the native call and the notification, is still running.
        synchronized (GlobalSettings.class) {
            // The null check lets a null current value be replaced without throwing. Passing the
            // text already stored returns early, with no native call or notification.
            if (this.adaptiveLayoutBlacklist != null && this.adaptiveLayoutBlacklist.equals(s)) {
                return;
            }
            this.adaptiveLayoutBlacklist = s;
            int n = 0;
            if (b) {
                final int n2 = (Build.VERSION.SDK_INT < 21) ? 3 : 1;
                while (true) {
                    ++n;
                    try {
                        this.nativeSetAdaptiveLayoutBlacklist(s);
                    }
                    catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                        if (n < n2) {
                            continue;
                        }
                        throw unsatisfiedLinkError;
                    }
                    break;
                }
            }
            else {
                // Only the first 8 characters are logged, so "abc.com,def.com" appears as
                // "abc.com,". s must be non-null on this branch because s.length() is called.
                SandboxLog.log(2, "GlobalSettings", "Update: AdaptiveLayoutBlacklist = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            this.settingsStore.setString("adaptive_layout_blacklist", s);
        }
    }

    private String getAdaptiveLayoutBlacklist() {
        // The check runs before the lock is taken. The read itself uses the same class lock as the
        // setter, so it never returns while setAdaptiveLayoutBlacklist is midway through.
        GlobalSettingsChecker.checkSetting("adaptive_layout_blacklist", true, false);
        synchronized (GlobalSettings.class) {
            return this.adaptiveLayoutBlacklist;
        }
    }

    @CalledByNative
    public void setBPGLibPath(final String s, final boolean b) {
        // The path is kept in the appVersion field, and getBPGLibPath returns that field. The
        // class lock orders this setter against the blacklist setter and both string getters.
        synchronized (GlobalSettings.class) {
            if (this.appVersion != null && this.appVersion.equals(s)) {
                return;
            }
            this.appVersion = s;
            if (b) {
                final int n3 = (Build.VERSION.SDK_INT < 21) ? 3 : 1;
                int n4 = 0;
                while (true) {
                    ++n4;
                    try {
                        this.nativeSetBPGLibPath(s);
                    }
                    catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                        if (n4 < n3) {
                            continue;
                        }
                        throw unsatisfiedLinkError;
                    }
                    break;
                }

            }
            else {
                // Same 8-character truncation as the blacklist log; a null s fails here.
                SandboxLog.log(2, "GlobalSettings", "Update: BPGLibPath = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }

            this.settingsStore.setString("bpg_lib_path", s);
        }
    }

    private String getBPGLibPath() {
        GlobalSettingsChecker.checkSetting("bpg_lib_path", true, false);
        // Reads appVersion under the class lock held by setBPGLibPath; that field is where the
        // library path is stored.
        synchronized (GlobalSettings.class) {
            return this.appVersion;
        }
    }

    @CalledByNative
    private void setCachePageNumber(int n, boolean b) {
        // An unchanged value returns early with no native call or notification. The field is
        // updated before the native call, so a rethrown link error leaves the new value stored but
        // unannounced.
        if (this.retryLimit.get() == n) {
            return;
        }
        this.retryLimit.set(n);
        if (b) {
            final int n2 = (Build.VERSION.SDK_INT < 21) ? 3 : 1;
            int i = 0;
            while (true) {
                ++i;
                try {
                    this.nativeSetCachePageNumber(n);
                }
                catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                    if (i < n2) {
                        continue;
                    }
                    throw unsatisfiedLinkError;
                }
                break;
            }
        }
        else {
            SandboxLog.log(2, "GlobalSettings", "Update: CachePageNumber = " + String.valueOf(n), null);
        }
        this.settingsStore.setInt("CachePageNumber", n);
    }

    private int getCachePageNumber() {
        GlobalSettingsChecker.checkSetting("CachePageNumber", false, false);
        return this.retryLimit.get();
    }

    @CalledByNative
    private void setCachePageNumberOnModerate(int n, boolean b) {
        if (this.cachePageNumberOnModerate.get() == n) {
            return;
        }
        this.cachePageNumberOnModerate.set(n);
        if (b) {
            final int n2 = (Build.VERSION.SDK_INT < 21) ? 3 : 1;
            int i = 0;
            while (true) {
                ++i;
                try {
                    this.nativeSetCachePageNumberOnModerate(n);
                }
                catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                    if (i < n2) {
                        continue;
                    }
                    throw unsatisfiedLinkError;
                }
                break;
            }
        }
        else {
            SandboxLog.log(2, "GlobalSettings", "Update: CachePageNumberOnModerate = " + String.valueOf(n), null);
        }
        this.settingsStore.setInt("CachePageNumberOnModerate", n);
    }

    public final int getCachePageNumberOnModerate() {
        GlobalSettingsChecker.checkSetting("CachePageNumberOnModerate", false, false);
        return this.cachePageNumberOnModerate.get();
    }

    @CalledByNative
    private void setCachePageNumberOnCritical(int n, boolean b) {
        if (this.cachePageNumberOnCritical.get() == n) {
            return;
        }
        this.cachePageNumberOnCritical.set(n);
        if (b) {
            final int n2 = (Build.VERSION.SDK_INT < 21) ? 3 : 1;
            int i = 0;
            while (true) {
                ++i;
                try {
                    this.nativeSetCachePageNumberOnCritical(n);
                }
                catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                    if (i < n2) {
                        continue;
                    }
                    throw unsatisfiedLinkError;
                }
                break;
            }
        }
        else {
            SandboxLog.log(2, "GlobalSettings", "Update: CachePageNumberOnCritical = " + String.valueOf(n), null);
        }
        this.settingsStore.setInt("CachePageNumberOnCritical", n);
    }

    public final int getCachePageNumberOnCritical() {
        GlobalSettingsChecker.checkSetting("CachePageNumberOnCritical", false, false);
        return this.cachePageNumberOnCritical.get();
    }

    @CalledByNative
    private void setCachePageFreeFirstThanKeep(final boolean b, boolean b2) {
        // Same flip-only rule as setAdaptiveLayoutEnable. Setting the value it already holds does
        // nothing at all.
        if (this.cachePageFreeFirstThanKeep.compareAndSet(!b, b)) {
            if (b2) {
                final int n = (Build.VERSION.SDK_INT < 21) ? 3 : 1;
                int n2 = 0;
                while (true) {
                    ++n2;
                    try {
                        this.nativeSetCachePageFreeFirstThanKeep(b);
                    }
                    catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                        if (n2 < n) {
                            continue;
                        }
                        throw unsatisfiedLinkError;
                    }
                    break;
                }
            }
            else {
                SandboxLog.log(2, "GlobalSettings", "Update: CachePageFreeFirstThanKeep = " + String.valueOf(b), null);
            }
            this.settingsStore.setBoolean("CachePageFreeFirstThanKeep", b);
        }
    }

    public final boolean getCachePageFreeFirstThanKeep() {
        GlobalSettingsChecker.checkSetting("CachePageFreeFirstThanKeep", false, false);
        return this.cachePageFreeFirstThanKeep.get();
    }

    @CalledByNative
    private void setDiscardableReleaseFreeAfterTimeSwitch(final boolean b, boolean b2) {
        // The field starts as true, so the first call that has any effect must pass false.
        if (this.discardableReleaseByTimeSwitch.compareAndSet(!b, b)) {
            if (b2) {
                final int n = (Build.VERSION.SDK_INT < 21) ? 3 : 1;
                int n2 = 0;
                while (true) {
                    ++n2;
                    try {
                        this.nativeSetDiscardableReleaseFreeAfterTimeSwitch(b);
                    }
                    catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                        if (n2 < n) {
                            continue;
                        }
                        throw unsatisfiedLinkError;
                    }
                    break;
                }
            }
            else {
                SandboxLog.log(2, "GlobalSettings", "Update: DiscardableReleaseFreeAfterTimeSwitch = " + String.valueOf(b), null);
            }
            this.settingsStore.setBoolean("DiscardableReleaseFreeAfterTimeSwitch", b);
        }
    }

    @CalledByNative
    private void setDiscardableLimitBytes(int n, boolean b) {
        // Same early-return, store-then-native order as setCachePageNumber. This setting has no
        // getter in this class; the value is readable only through the field or observers.
        if (this.discardableLimitBytes.get() == n) {
            return;
        }
        this.discardableLimitBytes.set(n);
        if (b) {
            final int n2 = (Build.VERSION.SDK_INT < 21) ? 3 : 1;
            int i = 0;
            while (true) {
                ++i;
                try {
                    this.nativeSetDiscardableLimitBytes(n);
                }
                catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                    if (i < n2) {
                        continue;
                    }
                    throw unsatisfiedLinkError;
                }
                break;
            }
        }
        else {
            SandboxLog.log(2, "GlobalSettings", "Update: DiscardableLimitBytes = " + String.valueOf(n), null);
        }
        this.settingsStore.setInt("DiscardableLimitBytes", n);
    }

    @CalledByNative
    private void setDiscardableReleaseFreeAfterSecond(int n, boolean b) {
        if (this.discardableReleaseFreeAfterSecond.get() == n) {
            return;
        }
        this.discardableReleaseFreeAfterSecond.set(n);
        if (b) {
            final int n2 = (Build.VERSION.SDK_INT < 21) ? 3 : 1;
            int i = 0;
            while (true) {
                ++i;
                try {
                    this.nativeSetDiscardableReleaseFreeAfterSecond(n);
                }
                catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                    if (i < n2) {
                        continue;
                    }
                    throw unsatisfiedLinkError;
                }
                break;
            }
        }
        else {
            SandboxLog.log(2, "GlobalSettings", "Update: DiscardableReleaseFreeAfterSecond = " + String.valueOf(n), null);
        }
        this.settingsStore.setInt("DiscardableReleaseFreeAfterSecond", n);
    }

    @CalledByNative
    private void setDiscardableReleaseFreeUntilByte(int n, boolean b) {
        if (this.discardableReleaseFreeUntilByte.get() == n) {
            return;
        }
        this.discardableReleaseFreeUntilByte.set(n);
        if (b) {
            final int n2 = (Build.VERSION.SDK_INT < 21) ? 3 : 1;
            int i = 0;
            while (true) {
                ++i;
                try {
                    this.nativeSetDiscardableReleaseFreeUntilByte(n);
                }
                catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                    if (i < n2) {
                        continue;
                    }
                    throw unsatisfiedLinkError;
                }
                break;
            }
        }
        else {
            SandboxLog.log(2, "GlobalSettings", "Update: DiscardableReleaseFreeUntilByte = " + String.valueOf(n), null);
        }
        this.settingsStore.setInt("DiscardableReleaseFreeUntilByte", n);
    }

}
