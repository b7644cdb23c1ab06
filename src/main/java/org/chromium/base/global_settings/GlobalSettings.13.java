package org.chromium.base.global_settings;

import java.util.ArrayList;
import java.util.HashMap;

// Applies incoming setting values by key, sending each key to its matching setter for
// boolean, int, float and String values. Each method returns false for an unknown key.
public class GlobalSettings {
    protected final HashMap<Integer, ArrayList<String>> stringListsById;

    /**
     * Dispatches a boolean setting by its exact key. For example, applyBoolean("IsNightMode",
     * true) calls setUIIsNightMode(true, true) and returns true. A key from another type's table
     * returns false here and sets nothing. The method is final, so subclasses cannot change which
     * setter a key reaches.
     */
    public final boolean applyBoolean(String key, boolean value) {
        // Java's switch on a String throws NullPointerException when key is null, so a null key
        // never reaches the default branch. Matching uses String.equals, so it is exact and
        // case-sensitive: "isnightmode" does not match "IsNightMode".
        switch (key) {
            // Each case label is the key string that callers send, not a name chosen for
            // readability. Renaming a label, even to fix its style or spelling, makes incoming
            // values for the old key fall through to false. The keys in this method mix snake_case
            // and CamelCase, and each must stay exactly as written.
            case "adaptive_layout_enable":
                // Every setter in these tables gets true as its second argument. New cases should
                // follow the same pattern so that all keys are applied alike.
                setAdaptiveLayoutEnable(value, true); break;
            case "CachePageFreeFirstThanKeep":
                setCachePageFreeFirstThanKeep(value, true); break;
            case "DiscardableReleaseFreeAfterTimeSwitch":
                setDiscardableReleaseFreeAfterTimeSwitch(value, true); break;
            case "disconnet_java_objects_when_swap":
                setDisconnectJavaObjectsWhenSwap(value, true); break;
            case "crsp_wddd":
                setDisableDefaultAudioDecoder(value, true); break;
            case "crxr_disable_image_view":
                setDisableImageView(value, true); break;
            case "crwp_embed_view_stats_enable":
                setEmbedViewStatsEnable(value, true); break;
            case "enable_gpu_stats":
                setEnableGpuStats(value, true); break;
            case "enable_lottie":
                setEnableLottie(value, true); break;
            case "enable_lottie_stats_url":
                setEnableLottieStatsUrl(value, true); break;
            case "enable_new_audio_decoder":
                setEnableNewAudioDecoder(value, true); break;
            case "ignore_touch_on_floating_win":
                setIgnoreTouchOnFloatingWin(value, true); break;
            case "IsRunningInWebViewSdk":
                setIsRunningInWebViewSdk(value, true); break;
            case "temp_kuying_check_with_port":
                setTempKuyingCheckWithPort(value, true); break;
            // The key text and the setter name need not agree. The key is fixed by the sender, and
            // the setter can be renamed freely, as long as this label stays the same.
            case "video_hardward_accelerate":
                setVideoUseStandardMode(value, true); break;
            case "video_disable_meta_autoplay":
                setVideoDisableMetaAutoPlay(value, true); break;
            case "enalbe_mse_adaptive":
                setEnableMSEAdaptive(value, true); break;
            case "video_enable_below_fixed":
                setEnableBelowFloatingWindow(value, true); break;
            case "enable_feature_stats":
                setFeatureStatsEnabled(value, true); break;
            case "enable_webaudio_stats":
                setEnableWebAudioStats(value, true); break;
            case "EnableForceDefaultVLinkColor":
                setPageEnableForceDefaultVLinkColor(value, true); break;
            case "UBISiIsInterVersion":
                setUBISiIsInterVersion(value, true); break;
            case "EnableNetLogTracing":
                setEnableNetLogTracing(value, true); break;
            case "wpk_stat_pv":
                setWPKStatPV(value, true); break;
            case "enable_keyword_hyperlink":
                setEnableKeywordHyperlink(value, true); break;
            case "enable_keyword_hyperlink_stat":
                setEnableKeywordHyperlinkStat(value, true); break;
            case "enable_fit_screen_text_wrap":
                setEnableFitScreenTextWrap(value, true); break;
            case "EnableCloudBoost":
                setEnableCloudBoost(value, true); break;
            case "EnableAdBlock":
                setPageEnableAdBlock(value, true); break;
            case "EnableSmartReader":
                setPageEnableSmartReader(value, true); break;
            case "IsNoFootmark":
                setRecordIsNoFootmark(value, true); break;
            case "ForceEnableUserSelect":
                setForceEnableUserSelect(value, true); break;
            case "IsLowEndDevice":
                setIsLowEndDevice(value, true); break;
            case "enable_preconnection":
                setNetworkEnablePreconnection(value, true); break;
            case "crwc_enable_webapp":
                setPWAWebappEnable(value, true); break;
            case "crwc_webapp_ambient_badge_enable":
                setPWAWebappAmbientBadgeEnable(value, true); break;
            case "crwp_webpush_enable":
                setPWAWebPushEnable(value, true); break;
            case "IsNightMode":
                setUIIsNightMode(value, true); break;
            case "crjz_nh":
                setEnableNetworkHosting(value, true); break;
            case "pin_zoom_stats_enable":
                setPinchZoomStatsEnable(value, true); break;
            case "pending_onload_event":
                setPrerenderPendingOnLoadEvent(value, true); break;
            case "ha_use_efs":
                setHAUseEfs(value, true); break;
            // There is no prefix or substring matching. "quark_ha_use_efs" and "ha_use_efs" are
            // separate keys that reach separate setters.
            case "quark_ha_use_efs":
                setQuarkHAUseEfs(value, true); break;
            case "core_use_incognito":
                setCoreUseIncognito(value, true); break;
            case "mojo_stat_enabled":
                setMojoStatEnabled(value, true); break;
            case "image_deep_search":
                setImageDeepSearch(value, true); break;
            case "enable_block_navigation":
                setEnableBlockNavigation(value, true); break;
            // An unknown key is reported by returning false rather than by throwing an exception.
            // The value is then dropped and no setter runs.
            default:
                return false;
        }

        // True means only that the key was recognised and its setter returned normally. An
        // exception thrown by a setter propagates to the caller, and this line is not reached.
        return true;
    }

    /**
     * Dispatches an int setting by its exact key. The value is passed through with no range check,
     * so a negative or zero count reaches the setter as given. For example,
     * applyInt("CachePageNumber", 3) calls setCachePageNumber(3, true) and returns true.
     * applyInt("IsNightMode", 1) returns false, because that key is listed only under booleans.
     */
    public final boolean applyInt(String key, int value) {
        // Java rejects duplicate case labels at compile time, so within one method each key maps
        // to exactly one setter. The same key text could still appear in another method's table,
        // where it would be matched separately for that type.
        switch (key) {
            case "CachePageNumber":
                setCachePageNumber(value, true); break;
            case "CachePageNumberOnModerate":
                setCachePageNumberOnModerate(value, true); break;
            case "CachePageNumberOnCritical":
                setCachePageNumberOnCritical(value, true); break;
            case "DiscardableLimitBytes":
                setDiscardableLimitBytes(value, true); break;
            case "DiscardableReleaseFreeAfterSecond":
                setDiscardableReleaseFreeAfterSecond(value, true); break;
            case "DiscardableReleaseFreeUntilByte":
                setDiscardableReleaseFreeUntilByte(value, true); break;
            case "DiscardableDataKeepSecond":
                setDiscardableDataKeepSecond(value, true); break;
            case "enable_fd_sanitizer":
                setEnableFDSanitizer(value, true); break;
            case "show_media_extend_view_type":
                setShowMediaExtendViewType(value, true); break;
            case "show_native_ctrl_when_loading_type":
                setShowNativeCtrlWhenLoadingType(value, true); break;
            case "GrDiscardableLimitByte":
                setGrDiscardableLimitByte(value, true); break;
            case "GrDiscardableLowEndLimitByte":
                setGrDiscardableLowEndLimitByte(value, true); break;
            case "GrResourceCacheLimitByte":
                setGrResourceCacheLimitByte(value, true); break;
            case "GrResourceCacheLowEndLimitByte":
                setGrResourceCacheLowEndLimitByte(value, true); break;
            case "MediaCodecType":
                setMediaCodecType(value, true); break;
            case "crjz_preload_lifetime":
                setPreloadResourceLifetime(value, true); break;
            case "mse_list_type":
                setMSEListType(value, true); break;
            case "extend_view_auto_float_min_duration":
                setExtendViewAutoFloatMinDuration(value, true); break;
            case "UserAgentType":
                setNetworkUserAgentType(value, true); break;
            case "LinkUnderline":
                setPageImageLinkUnderlineType(value, true); break;
            case "FormSave":
                setPageFormSave(value, true); break;
            case "crjz_nlmn":
                setNetLogMaxLimits(value, true); break;
            case "crjz_nlrate":
                setNetLogUploadCrashSdkSampleRate(value, true); break;
            case "GenerateNetLog":
                setGenerateNetLog(value, true); break;
            case "wpk_stat_sample_rate":
                setWPKStatSampleRate(value, true); break;
            case "max_dom_tree_depth":
                setMaxDomTreeDepth(value, true); break;
            case "keyword_hyperlink_count":
                setKeywordHyperlinkCount(value, true); break;
            case "keyword_hyperlink_interval":
                setKeywordHyperlinkInterval(value, true); break;
            case "keyword_hyperlink_length":
                setKeywordHyperlinkLength(value, true); break;
            case "LayoutStyle":
                setPageLayoutStyle(value, true); break;
            case "ImageQuality":
                setPageImageQuality(value, true); break;
            case "UBIMiScreenWidth":
                setUBIMiScreenWidth(value, true); break;
            case "UBIMiScreenHeight":
                setUBIMiScreenHeight(value, true); break;
            case "u3jz_https_direct":
                setCdParamHttpsViaDirect(value, true); break;
            case "crjz_msl_igcbs":
                setCdParamIgnoreCloudBoostSwitch(value, true); break;
            case "interaction_statistic_switch":
                setInteractionStatisticSwitch(value, true); break;
            case "activity_status":
                setActivityStatus(value, true); break;
            case "crwc_webapp_banner_triger":
                setPWAWebappBannerTrigger(value, true); break;
            case "crjz_bizad_opt":
                setBizAdOpt(value, true); break;
            case "image_filter_min_w":
                setImgFilterMinW(value, true); break;
            case "image_filter_min_h":
                setImgFilterMinH(value, true); break;
            case "image_filter_min_css_w":
                setImgFilterMinCssW(value, true); break;
            case "image_filter_min_css_h":
                setImgFilterMinCssH(value, true); break;
            case "abtest_flag":
                setAbTestFlag(value, true); break;
            // An int key that is not listed here returns false, even if the key is known to
            // another apply method.
            default:
                return false;
        }

        return true;
    }

    /**
     * Dispatches a float setting by its exact key. Only three keys are accepted here. The value
     * goes to the setter unchanged, including NaN or infinity, since nothing here tests it.
     */
    public final boolean applyFloat(String key, float value) {
        switch (key) {
            case "crwc_webapp_banner_show":
                setPWAWebappBannerShow(value, true); break;
            case "crwc_webapp_banner_reject":
                setPWAWebappBannerReject(value, true); break;
            case "crwc_webapp_banner_iconcheck":
                setPWAWebappBannerIconcheck(value, true); break;
            // A float key that is not listed here returns false, and the value is dropped.
            default:
                return false;
        }

        return true;
    }

    /**
     * Dispatches a String setting by its exact key. Only the key is switched on; the value itself
     * is never inspected here. A null or empty value is handed to the matching setter as is.
     */
    public final boolean applyString(String key, String value) {
        // This table has the most entries. Each label must be unique within this switch, or the
        // class will not compile, so check for an existing label before adding a key.
        switch (key) {
            case "adaptive_layout_blacklist":
                setAdaptiveLayoutBlacklist(value, true); break;
            case "bpg_lib_path":
                setBPGLibPath(value, true); break;
            case "crwp_embed_view_embed_surface_enable_list":
                setEmbedViewEmbedSurfaceEnableList(value, true); break;
            case "crwp_embed_view_hybrid_render_enable_list":
                setEmbedViewHybridRenderEnableList(value, true); break;
            case "disable_alive_player_limit":
                setDisableAlivePlayerLimit(value, true); break;
            case "crwp_embed_view_reattach_list":
                setEmbedViewReattachList(value, true); break;
            case "crwp_embed_view_transparent_type_list":
                setEmbedViewTransparentTypeList(value, true); break;
            case "crwp_embed_view_surface_detect_config":
                setEmbedViewSurfaceDetectConfig(value, true); break;
            case "u4xr_video_view_under_webview":
                setEnableVideoViewUnderWebView(value, true); break;
            case "enable_video_super_toolbar":
                setEnableVideoSuperToolbar(value, true); break;
            case "u4_focus_auto_popup_input_list":
                setFocusAutoPopupInputWhitelist(value, true); break;
            case "video_popstate_disable":
                setVideoDisablePopstate(value, true); break;
            case "video_enable_precise_seek":
                setVideoEnablePreciseSeek(value, true); break;
            case "disable_show_native_ctrl_when_loading":
                setDisableShowNativeCtrlWhenLoading(value, true); break;
            case "crsp_adffso":
                setFFMpegAudioDecoderSoPaths(value, true); break;
            case "u3pb_hglist":
                setGeolocationAllowPermisionList(value, true); break;
            case "jsapi_async_function_list":
                setJsapiAsyncFunctionList(value, true); break;
            case "crjs_hide_ucweb_black_list":
                setHideUcwebBlackList(value, true); break;
            case "crpb_ihhl":
                setInjectJSInHeadHostList(value, true); break;
            case "crpb_ihjs":
                setInjectInHeadJavaScript(value, true); break;
            case "crpb_ihjs_url":
                setInjectInHeadJavaScriptUrl(value, true); break;
            case "MapsgrpOutput":
                setMapsgrpOutput(value, true); break;
            case "media_player_limits":
                setMediaPlayerLimits(value, true); break;
            case "crsp_mpplgs":
                setMediaPlayerPlugin(value, true); break;
            case "disable_autoplay_man":
                setDisableAutoplayMANList(value, true); break;
            case "autoplay_white_list":
                setAutoplayWhiteList(value, true); break;
            case "disable_autoplay_mac":
                setDisableAutoplayMACList(value, true); break;
            case "enable_preload_video_based_rh":
                setEnablePreloadVideoBasedResponseHeader(value, true); break;
            case "u4xr_video_st_list":
                setVideoUseStandardModeList(value, true); break;
            case "video_use_surface_view":
                setVideoUseSurfaceView(value, true); break;
            case "video_disable_mse":
                setVideoDisableMSE(value, true); break;
            case "u4xr_mse_list":
                setVideoEnableMSE(value, true); break;
            case "local_enable_mse":
                setLocalEnableMSE(value, true); break;
            case "disable_mse_adaptive_list":
                setDisableMSEAdaptiveList(value, true); break;
            case "u4xr_video_stats_list":
                setVideoEnableUploadStats(value, true); break;
            case "video_ignore_first_pos":
                setVideoIgnoreFirstPos(value, true); break;
            case "webkitvisibilitychange_disable_whitelist":
                setVisibilityChangeEventDisable(value, true); break;
            case "video_play_gesture_whitelist":
                setMediaEnableAutoPlayList(value, true); break;
            case "video_fixed_sw_hostlist":
                setMediaDisableFloatingWindow(value, true); break;
            case "video_disable_extend_view_float":
                setDisableExtendViewFloat(value, true); break;
            case "local_video_disable_extend_view_float":
                setLocalDisableExtendViewFloat(value, true); break;
            case "video_ignore_seek_to_end":
                setIgnoreSeekToEnd(value, true); break;
            case "crsp_dcj_wl":
                setDispatchClickEventToJsList(value, true); break;
            case "SDKWebviewUA":
                setSDKWebviewUA(value, true); break;
            case "crjz_block_request_rule":
                setResourceBlockRequestRuleList(value, true); break;
            case "UBISn":
                setUBISn(value, true); break;
            case "UBIUtdId":
                setUBIUtdId(value, true); break;
            case "UBICpParam":
                setUBICpParam(value, true); break;
            case "wpk_u4statline":
                setU4StateLineSwitch(value, true); break;
            case "keyword_hyperlink_channel_distribution":
                setKeywordHyperlinkChannelDistribution(value, true); break;
            case "keyword_hyperlink_sensitive_words":
                setKeywordHyperlinkSensitiveWords(value, true); break;
            case "keyword_hyperlink_blacklist":
                setKeywordHyperlinkBlacklist(value, true); break;
            case "fit_screen_text_wrap_blacklist":
                setFitScreenTextWrapBlacklist(value, true); break;
            case "t2_stat_render_process_connected":
                setT2StatRenderProcessConnected(value, true); break;
            case "t2_stat_render_process_ready":
                setT2StatRenderProcessReady(value, true); break;
            case "UBISn2":
                setUBISn2(value, true); break;
            case "WifiFoxyServerAddr":
                setNetworkWifiFoxyServerAddr(value, true); break;
            case "FoxyServerAddr":
                setNetworkFoxyServerAddr(value, true); break;
            case "LocalFoxyServerAddr":
                setNetworkLocalFoxyServerAddr(value, true); break;
            case "UBISiPlatform":
                setUBISiPlatform(value, true); break;
            case "UBISiVersion":
                setUBISiVersion(value, true); break;
            case "UBISiSubVersion":
                setUBISiSubVersion(value, true); break;
            case "UBISiLang":
                setUBISiLang(value, true); break;
            case "UBIMiMac":
                setUBIMiMac(value, true); break;
            case "UBIMiSmsNo":
                setUBIMiSmsNo(value, true); break;
            case "UBIMiImsi":
                setUBIMiImsi(value, true); break;
            case "UBIAid":
                setUBIAid(value, true); break;
            case "UBIEnAid":
                setUBIEnAid(value, true); break;
            case "UBIEnUtdId":
                setUBIEnUtdId(value, true); break;
            case "UBISiBrandId":
                setUBISiBrandId(value, true); break;
            case "UBISiProfileId":
                setUBISiProfileId(value, true); break;
            case "UBISiBuildSeq":
                setUBISiBuildSeq(value, true); break;
            case "UBIDn":
                setUBIDn(value, true); break;
            case "UBISiPrd":
                setUBISiPrd(value, true); break;
            case "UBISiBtype":
                setUBISiBtype(value, true); break;
            case "UBISiCh":
                setUBISiCh(value, true); break;
            case "UBISiBmode":
                setUBISiBmode(value, true); break;
            case "UBISiPver":
                setUBISiPver(value, true); break;
            case "UBIMiLi":
                setUBIMiLi(value, true); break;
            case "UBIMiGi":
                setUBIMiGi(value, true); break;
            case "UBIMiWifi":
                setUBIMiWifi(value, true); break;
            case "UBIMiBrand":
                setUBIMiBrand(value, true); break;
            case "UBIMiModel":
                setUBIMiModel(value, true); break;
            case "UBIOaid":
                setUBIOaid(value, true); break;
            case "UBIOaidCache":
                setUBIOaidCache(value, true); break;
            case "crjz_cors_whitelist":
                setCORSWhiteList(value, true); break;
            case "u3jz_x_online_host":
                setCdParamXOnlineHost(value, true); break;
            case "crjz_neretry":
                setCdParamNetErrRetryByMissile(value, true); break;
            case "crjz_msl_delrl":
                setCdParamDeleteMissileSmartRules(value, true); break;
            case "crjz_ctm_ptn":
                setCdParamMissileCustomizedPattern(value, true); break;
            case "u3jz_img2pr_gmt":
                setCdParamImageToMissileTimeRange(value, true); break;
            case "u3jz_pry_errtm":
                setCdParamMissileErrorToDirectTime(value, true); break;
            case "u3jz_defpar":
                setCdParamDefaultCdSmartRule(value, true); break;
            case "u3jz_defpar_host":
                setCdParamDefaultCdHostSmartRule(value, true); break;
            case "crjz_msl_drvf":
                setCdParamMissileDirectVerify(value, true); break;
            case "crjz_msl_drvf_url":
                setCdParamMissileForbidPageUrl(value, true); break;
            case "localfoxy_list":
                setBwListLocalServer(value, true); break;
            case "bwlist_https_proxy":
                setBwListHttpsToMissile(value, true); break;
            case "bwlist_img_wap_deny":
                setBwListMissileImageReject(value, true); break;
            case "bwlist_wap_deny":
                setBwListMissileReject(value, true); break;
            case "bwlist_wap_force":
                setBwListMissileForce(value, true); break;
            case "bwlist_cbclose_direct":
                setBwListCbcloseDirect(value, true); break;
            case "u3jz_def_rule_bl":
                setBwListDefaultSmartRuleDirect(value, true); break;
            case "bwlist_force_direct":
                setBwListForceDirect(value, true); break;
            case "bwlist_ucswitch_domain":
                setBwListGz2Config(value, true); break;
            case "UBISiBuildSeqSec":
                setUBISiBuildSeqSec(value, true); break;
            case "crjz_preconn_urls":
                setBwListPreConnectUrls(value, true); break;
            case "enable_get_cache_file_list":
                setEnableGetCacheFileList(value, true); break;
            case "enable_before_play_callback_list":
                setEnableBeforePlayCallbackList(value, true); break;
            case "core_lib_path":
                setCoreLibPath(value, true); break;
            case "allow_popup_list":
                setAllowPopupList(value, true); break;
            case "enable_preload_video_source_list":
                setEnablePreloadVideoSourceList(value, true); break;
            case "fake_ancestor_origin_list":
                setFakeAncestorOriginList(value, true); break;
            case "crjz_nerrop":
                setCdParamNetErrorRetryOpt(value, true); break;
            case "ax_support_service_list":
                setAXSupportServiceList(value, true); break;
            case "twd_dump_rate":
                setThreadWatchdogDumpRate(value, true); break;
            case "webapp_banner_blacklist":
                setPWAWebappBannerBlacklist(value, true); break;
            case "crwp_webpush_black_list":
                setPWAWebPushBlacklist(value, true); break;
            case "network_hosting_instance_v1":
                setNetworkHostingServiceInstance(value, true); break;
            case "crjz_nh_ret":
                setNetworkHostingRetry(value, true); break;
            case "crjz_nh_crret":
                setNetworkHostingRetryCr(value, true); break;
            // These cases are written on one line each, but they behave the same as the multi-line
            // cases: call the setter with true, then break to the common return.
            case "test_list": setTestList(value, true); break;
            case "test_list_a": setTestListA(value, true); break;
            case "enable_cancel_ad_302": setAd302(value, true); break;
            case "kernel_ab_data_id": setKernelABDataId(value, true); break;
            case "json_demo":
                setJsonDemo(value, true);
                break;
            case "black_screen_config":
                setBlackScreenConfig(value, true);
                break;
            case "bwlist_upld_statkeys":
                setBwListUploadStatKeys(value, true);
                break;
            case "bwlist_ewu_urls":
                setBwListEmbedderWarmUpUrls(value, true);
                break;
            case "GlobalDefaultUserAgent":
                setGlobalDefaultUserAgent(value, true);
                break;
            // A String key that is not listed here returns false, and the value is dropped.
            default:
                return false;
        }

        // This is reached only through a matching case's break, after its setter has run.
        return true;
    }
}
