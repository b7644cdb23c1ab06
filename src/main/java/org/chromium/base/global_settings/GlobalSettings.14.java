package org.chromium.base.global_settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class GlobalSettings {

    private String primaryConfigValue = "";
    private String secondaryConfigValue = "";
    /**
     * Numeric and boolean settings are wrapped in AtomicInteger and AtomicBoolean, so each get or
     * set is atomic and visible to other threads without locking. The String fields are plain
     * references and carry no such guarantee of their own.
     */
    private AtomicInteger retryLimit = new AtomicInteger(10);
    private AtomicBoolean cachePageFreeFirstThanKeep = new AtomicBoolean(false);
    private AtomicBoolean discardableReleaseFreeAfterTimeSwitch = new AtomicBoolean(true);
    /**
     * 128 * 1024 * 1024 = 134,217,728 bytes (128 MiB). The product is computed in int arithmetic.
     * It fits here, but a default of 2048 MiB or more would overflow to a negative value.
     */
    private AtomicInteger discardableLimitBytes = new AtomicInteger(128 * 1024 * 1024);
    private AtomicInteger discardableReleaseFreeAfterSecond = new AtomicInteger(10);
    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes, one sixteenth of the 128 MiB limit above.
     */
    private AtomicInteger discardableReleaseFreeUntilByte = new AtomicInteger(8 * 1024 * 1024);
    private AtomicInteger discardableDataKeepSecond = new AtomicInteger(60);
    private AtomicBoolean disconnectJavaObjectsWhenSwap = new AtomicBoolean(true);
    private String cdnHost = "";
    private String cdnPath = "";
    private String cdnScheme = "";
    private AtomicBoolean defaultOffFlag = new AtomicBoolean(false);
    private String cacheRoot = "";
    private String embedBaseName = "newembedbase";
    private AtomicBoolean defaultOffSetting = new AtomicBoolean(false);
    /**
     * Every value in this default JSON is a JSON string, including "enable" and the numeric
     * bounds. A reader gets text such as "false" or "10", not a boolean or a number.
     * "exclude_host" is an array and is empty by default.
     */
    private String embedViewSurfaceDetectConfig = "{\"enable\":\"false\",\"rate\":\"10\",\"time_min\":\"2\",\"time_max\":\"40\",\"resume_min\":\"1\",\"resume_max\":\"10\",\"exclude_host\":[]}";
    private AtomicBoolean alarmEnabled = new AtomicBoolean(false);
    private AtomicBoolean enableLottie = new AtomicBoolean(true);
    private AtomicBoolean enableLottieStatsUrl = new AtomicBoolean(false);
    private AtomicInteger enableFDSanitizer = new AtomicInteger(0);
    private AtomicBoolean enableNewAudioDecoder = new AtomicBoolean(true);
    private String adPlaybackHost = "";
    private String adSlotHost = "";
    private String adRuleUrl = "";
    private String adSourceUrl = "";
    private String adDomainList = "";
    private AtomicInteger cacheHitCount = new AtomicInteger(0);
    private AtomicInteger cacheMissCount = new AtomicInteger(0);
    private String disableShowNativeCtrlWhenLoading = "";
    private String hostListValue = "";
    /**
     * The default holds two hosts joined by "^^".
     */
    private String geolocationAllowPermisionList = "sm.cn^^m.amap.com";
    private String jsapiAsyncFunctionList = "ut.toUT2";
    /**
     * 96 * 1024 * 1024 = 100,663,296 bytes. The low-end variants default to half of their regular
     * counterparts: 48 * 1024 * 1024 = 50,331,648 bytes.
     */
    private AtomicInteger grDiscardableLimitByte = new AtomicInteger(96 * 1024 * 1024);
    private AtomicInteger grDiscardableLowEndLimitByte = new AtomicInteger(48 * 1024 * 1024);
    /**
     * Same 96 MiB and 48 MiB pair as the discardable limits above, so the regular and low-end
     * values line up one-to-one.
     */
    private AtomicInteger grResourceCacheLimitByte = new AtomicInteger(96 * 1024 * 1024);
    private AtomicInteger grResourceCacheLowEndLimitByte = new AtomicInteger(48 * 1024 * 1024);
    private String blockedUrlList = "";
    private AtomicBoolean blockingEnabled = new AtomicBoolean(false);
    private String deviceIdPrefix = "";
    private String deviceModel = "";
    private String deviceBrand = "";
    /**
     * Public and mutable, so code outside this class can change it without a setter.
     * isFeatureEnabled reads it for the "IsRunningInWebViewSdk" key.
     */
    public AtomicBoolean analyticsEnabled = new AtomicBoolean(false);
    private String mapsgrpOutput = "s42GY8~d5,2#4dH5";
    private String heartbeatRule = "alive=5;playing=3";
    private String pluginListValue = "";
    private AtomicInteger mediaCodecType = new AtomicInteger(0);
    private String deeplinkScheme = "";
    private String appDataDir = "";
    private AtomicBoolean inlinePlayEnabled = new AtomicBoolean(true);
    private String autoplayMacText = "";
    private String allowedOriginPattern = "*";
    /**
     * The default is negative, so any check that treats this value as a duration must allow for
     * values below zero.
     */
    private AtomicInteger pageLoadTimeoutMs = new AtomicInteger(-1);
    private AtomicBoolean cookieSyncEnabled = new AtomicBoolean(false);
    private AtomicBoolean metaAutoplayDisabled = new AtomicBoolean(false);
    private AtomicBoolean enableMSEAdaptive = new AtomicBoolean(true);
    private AtomicInteger mseListType = new AtomicInteger(0);
    private AtomicInteger sessionTimeoutSeconds = new AtomicInteger(180);
    private AtomicBoolean featureStatsEnabled = new AtomicBoolean(true);
    private AtomicBoolean cacheEnabled = new AtomicBoolean(true);
    private String defaultVLinkColor = "";
    private AtomicInteger formSaveMode = new AtomicInteger(1);
    private AtomicBoolean pageEnableForceDefaultVLinkColor = new AtomicBoolean(false);
    private String pageImageLinkUnderlineType = "";
    private String fallbackUrl = "";
    private String netLogPath = "";
    private AtomicInteger sizeLimit = new AtomicInteger(2048);
    private AtomicInteger syncMode = new AtomicInteger(1);
    private AtomicBoolean extraSwitch = new AtomicBoolean(false);
    /**
     * The default is negative; keep that in mind wherever this value feeds arithmetic or a range
     * check.
     */
    private AtomicInteger compressionLevel = new AtomicInteger(-1);
    private String versionFlag = "1";
    private AtomicInteger batchSize = new AtomicInteger(1);
    private AtomicBoolean enabledByDefault = new AtomicBoolean(true);
    private AtomicInteger keywordHyperlinkLength = new AtomicInteger(256);
    private AtomicInteger fitScreenTextWrapTimeout = new AtomicInteger(60);
    private String cloudBoostHost = "";
    private String adBlockRules = "";
    private String countryCode = "";
    private AtomicBoolean enableFitScreenTextWrap = new AtomicBoolean(false);
    private AtomicBoolean bugReportEnabled = new AtomicBoolean(false);
    private AtomicBoolean feedbackEnabled = new AtomicBoolean(false);
    private String blankPageUrl = "";
    private String crjzMslIgcbs = "";
    private String bwListMissileReject = "";
    private String bwListCbcloseDirect = "";
    private String activityStatus = "";
    private String bwListForceDirect = "";
    /**
     * Public and mutable like analyticsEnabled. isFeatureEnabled reads it directly for the
     * "IsLowEndDevice" key.
     */
    public AtomicBoolean lowEndDevice = new AtomicBoolean(false);
    private String dnsFallbackHost = "";
    private String allowPopupList = "";
    private String corsOriginPattern = "*";
    private String fakeAncestorOriginList = "*adcdn.example/ltjs/*";
    /**
     * The default places "|" after every entry, including the last one.
     */
    private String cdParamNetErrorRetryOpt = "-21|-107|";
    private String axSupportServiceList = "";
    private String pluginPath = "";
    private String crjzBizadOpt = "";
    private AtomicInteger imageFilterMinW = new AtomicInteger(1);
    /**
     * Unlike imageFilterMinW above, these three are plain floats with no atomic wrapper. They get
     * no cross-thread visibility guarantee from their type.
     */
    private float imageFilterMinH = 0.3f;
    private float imageFilterMinCssW = 1.0f;
    private float imageFilterMinCssH = 30.0f;
    private AtomicBoolean abtestFlag = new AtomicBoolean(true);
    private String crjzNhData = "";
    private AtomicInteger imgFilterMinW = new AtomicInteger(100);
    private String layoutName = "";
    private String autoplayHost = "";
    /**
     * Same trailing-"|" form as the default above, with a single entry.
     */
    private String coreIncognitoExcludes = "-301|";
    private AtomicBoolean blackBlockEnabled = new AtomicBoolean(true);

    private GlobalSettingsNotifier settingsStore;
    /**
     * Single shared instance. It is volatile so that once the reference is written, other threads
     * see it and the fully constructed object behind it without taking a lock. It stays null until
     * assigned.
     */
    private static volatile GlobalSettings instance = null;
	/**
	 * HashMap is not synchronized, so concurrent writes, or a write during a read, need outside
	 * coordination. The final modifier pins only the reference, not the map's contents.
	 */
	protected final HashMap<Integer, ArrayList<String>> listsByType;


    /**
     * Maps a feature key to its current boolean value. Keys must match exactly and
     * case-sensitively, spelling included, because callers pass these literal strings. Renaming a
     * case label does not fail to compile; the old key silently stops matching. An unknown key
     * returns false, which looks the same as a known feature that is off. A null key throws
     * NullPointerException, as any switch on a String does.
     */
    public final boolean isFeatureEnabled(String featureName) {
        switch (featureName) {
            case "adaptive_layout_enable":
                return getAdaptiveLayoutEnable();
            case "CachePageFreeFirstThanKeep":
                return getCachePageFreeFirstThanKeep();
            case "DiscardableReleaseFreeAfterTimeSwitch":
                return discardableReleaseFreeAfterTimeSwitch.get();
            case "disconnet_java_objects_when_swap":
                return getDisconnectJavaObjectsWhenSwap();
            case "crsp_wddd":
                return getDisableDefaultAudioDecoder();
            case "crxr_disable_image_view":
                return getDisableImageView();
            case "crwp_embed_view_stats_enable":
                return getEmbedViewStatsEnable();
            case "enable_gpu_stats":
                return alarmEnabled.get();
            case "enable_lottie":
                return getEnableLottie();
            case "enable_lottie_stats_url":
                return getEnableLottieStatsUrl();
            case "enable_new_audio_decoder":
                return getEnableNewAudioDecoder();
            case "ignore_touch_on_floating_win":
                return getIgnoreTouchOnFloatingWin();
            case "IsRunningInWebViewSdk":
                return analyticsEnabled.get();
            case "temp_kuying_check_with_port":
                return getTempKuyingCheckWithPort();
            case "video_hardward_accelerate":
                return getVideoUseStandardMode();
            case "video_disable_meta_autoplay":
                return getVideoDisableMetaAutoPlay();
            case "enalbe_mse_adaptive":
                return getEnableMSEAdaptive();
            case "video_enable_below_fixed":
                return getEnableBelowFloatingWindow();
            case "enable_feature_stats":
                return featureStatsEnabled.get();
            case "enable_webaudio_stats":
                return getEnableWebAudioStats();
            case "EnableForceDefaultVLinkColor":
                return getPageEnableForceDefaultVLinkColor();
            case "UBISiIsInterVersion":
                return getUBISiIsInterVersion();
            case "EnableNetLogTracing":
                return getEnableNetLogTracing();
            case "wpk_stat_pv":
                return getWPKStatPV();
            case "enable_keyword_hyperlink":
                return getEnableKeywordHyperlink();
            case "enable_keyword_hyperlink_stat":
                return getEnableKeywordHyperlinkStat();
            case "enable_fit_screen_text_wrap":
                return getEnableFitScreenTextWrap();
            case "EnableCloudBoost":
                return getEnableCloudBoost();
            case "EnableAdBlock":
                return getPageEnableAdBlock();
            case "EnableSmartReader":
                return getPageEnableSmartReader();
            case "IsNoFootmark":
                return getRecordIsNoFootmark();
            case "ForceEnableUserSelect":
                return getForceEnableUserSelect();
            case "IsLowEndDevice":
                return lowEndDevice.get();
            case "enable_preconnection":
                return getNetworkEnablePreconnection();
            case "crwc_enable_webapp":
                return isPwaWebappEnable();
            case "crwc_webapp_ambient_badge_enable":
                return isPwaWebappAmbientBadgeEnable();
            case "crwp_webpush_enable":
                return isPwaWebPushEnable();
            case "IsNightMode":
                return isNightMode();
            case "crjz_nh":
                return getEnableNetworkHosting();
            case "pin_zoom_stats_enable":
                return getPinchZoomStatsEnable();
            case "pending_onload_event":
                return getPrerenderPendingOnLoadEvent();
            case "ha_use_efs":
                return isHAUseEfs();
            case "quark_ha_use_efs":
                return getQuarkHAUseEfs();
            case "core_use_incognito":
                return getCoreUseIncognito();
            case "mojo_stat_enabled":
                return blackBlockEnabled.get();
            case "image_deep_search":
                return isImageDeepSearch();
            case "enable_block_navigation":
                return isEnableBlockNavigation();
            // Unknown keys fall through to here. A label that already appears elsewhere in this
            // switch is a compile error, so each key maps to exactly one value.
            default:
                return false;
        }
    }

    /**
     * Integer counterpart of isFeatureEnabled, with the same exact-match rule and the same
     * NullPointerException on a null key. An unknown key returns 0, so a caller cannot tell a
     * missing key from a setting stored as zero. Byte limits are int values, which caps them at
     * 2,147,483,647 bytes, just under 2 GiB.
     */
    public final int getIntSetting(String key) {
        switch (key) {
            case "CachePageNumber":
                return getCachePageNumber();
            case "CachePageNumberOnModerate":
                return getCachePageNumberOnModerate();
            case "CachePageNumberOnCritical":
                return getCachePageNumberOnCritical();
            // These four cases read the atomic fields directly rather than through a getter, so
            // each call returns the latest value set from any thread.
            case "DiscardableLimitBytes":
                return discardableLimitBytes.get();
            case "DiscardableReleaseFreeAfterSecond":
                return discardableReleaseFreeAfterSecond.get();
            case "DiscardableReleaseFreeUntilByte":
                return discardableReleaseFreeUntilByte.get();
            case "DiscardableDataKeepSecond":
                return discardableDataKeepSecond.get();
            case "enable_fd_sanitizer":
                return getEnableFDSanitizer();
            case "show_media_extend_view_type":
                return getShowMediaExtendViewType();
            case "show_native_ctrl_when_loading_type":
                return getShowNativeCtrlWhenLoadingType();
            case "GrDiscardableLimitByte":
                return getGrDiscardableLimitByte();
            case "GrDiscardableLowEndLimitByte":
                return getGrDiscardableLowEndLimitByte();
            case "GrResourceCacheLimitByte":
                return grResourceCacheLimitByte.get();
            case "GrResourceCacheLowEndLimitByte":
                return grResourceCacheLowEndLimitByte.get();
            case "MediaCodecType":
                return getMediaCodecType();
            case "crjz_preload_lifetime":
                return getPreloadResourceLifetime();
            case "mse_list_type":
                return getMSEListType();
            case "extend_view_auto_float_min_duration":
                return getExtendViewAutoFloatMinDuration();
            case "UserAgentType":
                return getNetworkUserAgentType();
            case "LinkUnderline":
                return getPageImageLinkUnderlineType();
            case "FormSave":
                return getPageFormSave();
            case "crjz_nlmn":
                return getNetLogMaxLimits();
            case "crjz_nlrate":
                return getNetLogUploadCrashSdkSampleRate();
            case "GenerateNetLog":
                return getGenerateNetLog();
            case "wpk_stat_sample_rate":
                return getWPKStatSampleRate();
            case "max_dom_tree_depth":
                return getMaxDomTreeDepth();
            case "keyword_hyperlink_count":
                return getKeywordHyperlinkCount();
            case "keyword_hyperlink_interval":
                return getKeywordHyperlinkInterval();
            case "keyword_hyperlink_length":
                return getKeywordHyperlinkLength();
            case "LayoutStyle":
                return getPageLayoutStyle();
            case "ImageQuality":
                return getPageImageQuality();
            case "UBIMiScreenWidth":
                return getUBIMiScreenWidth();
            case "UBIMiScreenHeight":
                return getUBIMiScreenHeight();
            case "u3jz_https_direct":
                return getCdParamHttpsViaDirect();
            case "crjz_msl_igcbs":
                return getCdParamIgnoreCloudBoostSwitch();
            case "interaction_statistic_switch":
                return getInteractionStatisticSwitch();
            case "activity_status":
                return getActivityStatus();
            case "crwc_webapp_banner_triger":
                return getPwaWebappBannerTrigger();
            case "crjz_bizad_opt":
                return getBizAdOpt();
            case "image_filter_min_w":
                return getImgFilterMinW();
            case "image_filter_min_h":
                return getImgFilterMinH();
            case "image_filter_min_css_w":
                return getImgFilterMinCssW();
            case "image_filter_min_css_h":
                return getImgFilterMinCssH();
            case "abtest_flag":
                return getAbTestFlag();
            default:
                return 0;
        }
    }


    /**
     * Only three float keys are mapped. Every other key, including a misspelled one, yields 0.0f,
     * and a null key throws NullPointerException.
     */
    public final float getFloatSetting(String key) {
        switch (key) {
            case "crwc_webapp_banner_show":
                return getPwaWebappBannerShow();
            case "crwc_webapp_banner_reject":
                return getPwaWebappBannerReject();
            case "crwc_webapp_banner_iconcheck":
                return getPwaWebappBannerIconcheck();
            default:
                return 0.0f;
        }
    }

    /**
     * An unknown key returns the empty string, never null, so callers can use isEmpty() without a
     * null check. They cannot, however, tell an unmapped key from a setting that holds an empty
     * value. A null key throws NullPointerException.
     */
    public final String getStringSetting(String key) {
        switch (key) {
            case "adaptive_layout_blacklist":
                return getAdaptiveLayoutBlacklist();
            case "bpg_lib_path":
                return getBPGLibPath();
            case "crwp_embed_view_embed_surface_enable_list":
                return getEmbedViewEmbedSurfaceEnableList();
            case "crwp_embed_view_hybrid_render_enable_list":
                return getEmbedViewHybridRenderEnableList();
            case "disable_alive_player_limit":
                return getDisableAlivePlayerLimit();
            case "crwp_embed_view_reattach_list":
                return getEmbedViewReattachList();
            case "crwp_embed_view_transparent_type_list":
                return getEmbedViewTransparentTypeList();
            case "crwp_embed_view_surface_detect_config":
                return getEmbedViewSurfaceDetectConfig();
            case "u4xr_video_view_under_webview":
                return getEnableVideoViewUnderWebView();
            case "enable_video_super_toolbar":
                return getEnableVideoSuperToolbar();
            case "u4_focus_auto_popup_input_list":
                return getFocusAutoPopupInputWhitelist();
            case "video_popstate_disable":
                return getVideoDisablePopstate();
            case "video_enable_precise_seek":
                return getVideoEnablePreciseSeek();
            case "disable_show_native_ctrl_when_loading":
                return getDisableShowNativeCtrlWhenLoading();
            case "crsp_adffso":
                return getFFMpegAudioDecoderSoPaths();
            case "u3pb_hglist":
                return getGeolocationAllowPermisionList();
            case "jsapi_async_function_list":
                return getJsapiAsyncFunctionList();
            case "crjs_hide_ucweb_black_list":
                return getHideUcwebBlackList();
            case "crpb_ihhl":
                return getInjectJSInHeadHostList();
            case "crpb_ihjs":
                return getInjectInHeadJavaScript();
            case "crpb_ihjs_url":
                return getInjectInHeadJavaScriptUrl();
            case "MapsgrpOutput":
                return getMapsgrpOutput();
            case "media_player_limits":
                return getMediaPlayerLimits();
            case "crsp_mpplgs":
                return getMediaPlayerPlugin();
            case "disable_autoplay_man":
                return getDisableAutoplayMANList();
            case "autoplay_white_list":
                return getAutoplayWhiteList();
            case "disable_autoplay_mac":
                return getDisableAutoplayMACList();
            case "enable_preload_video_based_rh":
                return getEnablePreloadVideoBasedResponseHeader();
            case "u4xr_video_st_list":
                return getVideoUseStandardModeList();
            case "video_use_surface_view":
                return getVideoUseSurfaceView();
            case "video_disable_mse":
                return getVideoDisableMSE();
            case "u4xr_mse_list":
                return getVideoEnableMSE();
            case "local_enable_mse":
                return getLocalEnableMSE();
            case "disable_mse_adaptive_list":
                return getDisableMSEAdaptiveList();
            case "u4xr_video_stats_list":
                return getVideoEnableUploadStats();
            case "video_ignore_first_pos":
                return getVideoIgnoreFirstPos();
            case "webkitvisibilitychange_disable_whitelist":
                return getVisibilityChangeEventDisable();
            case "video_play_gesture_whitelist":
                return getMediaEnableAutoPlayList();
            case "video_fixed_sw_hostlist":
                return getMediaDisableFloatingWindow();
            case "video_disable_extend_view_float":
                return getDisableExtendViewFloat();
            case "local_video_disable_extend_view_float":
                return getLocalVideoDisableExtendViewFloat();
            case "video_ignore_seek_to_end":
                return getIgnoreSeekToEnd();
            case "crsp_dcj_wl":
                return getDispatchClickEventToJsList();
            case "SDKWebviewUA":
                return getSDKWebviewUA();
            case "crjz_block_request_rule":
                return getResourceBlockRequestRuleList();
            case "UBISn":
                return getUBISn();
            case "UBIUtdId":
                return getUBIUtdId();
            case "UBICpParam":
                return getUBICpParam();
            case "wpk_u4statline":
                return getU4StateLineSwitch();
            case "keyword_hyperlink_channel_distribution":
                return getKeywordHyperlinkChannelDistribution();
            case "keyword_hyperlink_sensitive_words":
                return getKeywordHyperlinkSensitiveWords();
            case "keyword_hyperlink_blacklist":
                return getKeywordHyperlinkBlacklist();
            case "fit_screen_text_wrap_blacklist":
                return getFitScreenTextWrapBlacklist();
            case "t2_stat_render_process_connected":
                return getT2StatRenderProcessConnected();
            case "t2_stat_render_process_ready":
                return getT2StatRenderProcessReady();
            case "UBISn2":
                return getUBISn2();
            case "WifiFoxyServerAddr":
                return getNetworkWifiFoxyServerAddr();
            case "FoxyServerAddr":
                return getNetworkFoxyServerAddr();
            case "LocalFoxyServerAddr":
                return getNetworkLocalFoxyServerAddr();
            case "UBISiPlatform":
                return getUBISiPlatform();
            case "UBISiVersion":
                return getUBISiVersion();
            case "UBISiSubVersion":
                return getUBISiSubVersion();
            case "UBISiLang":
                return getUBISiLang();
            case "UBIMiMac":
                return getUBIMiMac();
            case "UBIMiSmsNo":
                return getUBIMiSmsNo();
            case "UBIMiImsi":
                return getUBIMiImsi();
            case "UBIAid":
                return getUBIAid();
            case "UBIEnAid":
                return getUBIEnAid();
            case "UBIEnUtdId":
                return getUBIEnUtdId();
            case "UBISiBrandId":
                return getUBISiBrandId();
            case "UBISiProfileId":
                return getUBISiProfileId();
            case "UBISiBuildSeq":
                return getUBISiBuildSeq();
            case "UBIDn":
                return getUBIDn();
            case "UBISiPrd":
                return getUBISiPrd();
            case "UBISiBtype":
                return getUBISiBtype();
            case "UBISiCh":
                return getUBISiCh();
            case "UBISiBmode":
                return getUBISiBmode();
            case "UBISiPver":
                return getUBISiPver();
            case "UBIMiLi":
                return getUBIMiLi();
            case "UBIMiGi":
                return getUBIMiGi();
            case "UBIMiWifi":
                return getUBIMiWifi();
            case "UBIMiBrand":
                return getUBIMiBrand();
            case "UBIMiModel":
                return getUBIMiModel();
            case "UBIOaid":
                return getUBIOaid();
            case "UBIOaidCache":
                return getUBIOaidCache();
            case "crjz_cors_whitelist":
                return getCORSWhiteList();
            case "u3jz_x_online_host":
                return getCdParamXOnlineHost();
            case "crjz_neretry":
                return getCdParamNetErrRetryByMissile();
            case "crjz_msl_delrl":
                return getCdParamDeleteMissileSmartRules();
            case "crjz_ctm_ptn":
                return getCdParamMissileCustomizedPattern();
            case "u3jz_img2pr_gmt":
                return getCdParamImageToMissileTimeRange();
            case "u3jz_pry_errtm":
                return getCdParamMissileErrorToDirectTime();
            case "u3jz_defpar":
                return getCdParamDefaultCdSmartRule();
            case "u3jz_defpar_host":
                return getCdParamDefaultCdHostSmartRule();
            case "crjz_msl_drvf":
                return getCdParamMissileDirectVerify();
            case "crjz_msl_drvf_url":
                return getCdParamMissileForbidPageUrl();
            case "localfoxy_list":
                return getBwListLocalServer();
            case "bwlist_https_proxy":
                return getBwListHttpsToMissile();
            case "bwlist_img_wap_deny":
                return getBwListMissileImageReject();
            case "bwlist_wap_deny":
                return getBwListMissileReject();
            case "bwlist_wap_force":
                return getBwListMissileForce();
            case "bwlist_cbclose_direct":
                return getBwListCbcloseDirect();
            case "u3jz_def_rule_bl":
                return getBwListDefaultSmartRuleDirect();
            case "bwlist_force_direct":
                return getBwListForceDirect();
            case "bwlist_ucswitch_domain":
                return getBwListGz2Config();
            case "UBISiBuildSeqSec":
                return getUBISiBuildSeqSec();
            case "crjz_preconn_urls":
                return getBwListPreConnectUrls();
            case "enable_get_cache_file_list":
                return getEnableGetCacheFileList();
            case "enable_before_play_callback_list":
                return getEnableBeforePlayCallbackList();
            case "core_lib_path":
                return getCoreLibPath();
            case "allow_popup_list":
                return getAllowPopupList();
            case "enable_preload_video_source_list":
                return getEnablePreloadVideoSourceList();
            case "fake_ancestor_origin_list":
                return getFakeAncestorOriginList();
            case "crjz_nerrop":
                return getNetErrorRetryOpt();
            case "ax_support_service_list":
                return getAxSupportServiceList();
            case "twd_dump_rate":
                return getThreadWatchdogDumpRate();
            case "webapp_banner_blacklist":
                return getWebappBannerBlacklist();
            case "crwp_webpush_black_list":
                return getPwaWebPushBlackList();
            case "network_hosting_instance_v1":
                return getNetworkHostingServiceInstance();
            case "crjz_nh_ret":
                return getNetworkHostingRetry();
            case "crjz_nh_crret":
                return getNetworkHostingRetryCr();
            case "test_list":
                return getTestList();
            case "test_list_a":
                return getTestListA();
            case "enable_cancel_ad_302":
                return getAd302();
            case "kernel_ab_data_id":
                return getKernelABDataId();
            case "json_demo":
                return getJsonDemo();
            case "black_screen_config":
                return getBlackScreenConfig();
            case "bwlist_upld_statkeys":
                return getBwListUploadStatKeys();
            case "bwlist_ewu_urls":
                return getBwListEmbedderWarmUpUrls();
            case "GlobalDefaultUserAgent":
                return getGlobalDefaultUserAgent();
            // An empty result here means the key matched no case, which is indistinguishable from
            // a matched setting that is empty.
            default:
                return "";
        }
    }

    /**
     * The membership checks below run in native code and are bound through JNI by name. Renaming a
     * method, this class or its package breaks the binding. Calling any of them before the native
     * library is loaded throws UnsatisfiedLinkError. They are private, so only this class can
     * reach them.
     */
    private native boolean nativeAccessibleInAdaptiveLayoutBlacklist(String key);

    private native boolean nativeAccessibleInAutoplayWhiteList(String key);

    private native boolean nativeAccessibleInDisableMSEAdaptiveList(String key);

    private native boolean nativeAccessibleInDisableExtendViewFloat(String key);

    private native boolean nativeAccessibleInDisableAlivePlayerLimit(String key);

    private native boolean nativeAccessibleInCORSWhiteList(String key);

    private native boolean nativeAccessibleInBwListLocalServer(String key);

    private native boolean nativeAccessibleInBwListMissileImageReject(String key);

    private native boolean nativeAccessibleInBwListMissileReject(String key);

    private native boolean nativeAccessibleInBwListMissileForce(String key);

    private native boolean nativeAccessibleInBwListHttpsToMissile(String key);

    private native boolean nativeAccessibleInBwListCbcloseDirect(String key);

    private native boolean nativeAccessibleInBwListDefaultSmartRuleDirect(String key);

    private native boolean nativeAccessibleInBwListForceDirect(String key);

    private native boolean nativeAccessibleInBwListPreConnectUrls(String key);

    private native boolean nativeAccessibleInAllowPopupList(String key);

    private native boolean nativeAccessibleInBwListGz2Config(String key);

    private native boolean nativeAccessibleInBwListEmbedderWarmUpUrls(String key);

    private native boolean nativeAccessibleInDisableShowNativeCtrlWhenLoading(String key);

    private native boolean nativeAccessibleInDisableAutoplayMACList(String key);

    private native boolean nativeAccessibleInDisableAutoplayMANList(String key);

}
