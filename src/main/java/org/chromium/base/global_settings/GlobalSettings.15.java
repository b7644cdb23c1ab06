package org.chromium.base.global_settings;

// Native method declarations that read and write global settings through the native layer.
public class GlobalSettings {

    /**
     * Each method here is an instance native, so the native side gets this object as its receiver;
     * making one static changes the native signature it must match. Calling any of them before the
     * library that implements it is loaded throws UnsatisfiedLinkError.
     */
    private native void nativeSetKernelABDataId(String value);

    private native void nativeSetCoreLibPath(String value);

    private native void nativeSetBPGLibPath(String value);

    /**
     * Public, unlike most declarations here, so code outside this class can call it directly.
     */
    public native void nativeInit();

    private native void nativeSetWPKStatPV(boolean value);

    private native void nativeSetWPKStatSampleRate(int value);

    private native void nativeSetPrerenderPendingOnLoadEvent(boolean value);

    private native void nativeSetMediaPlayerLimits(String value);

    private native void nativeSetImageDeepSearch(boolean value);

    private native void nativeSetEnableGetCacheFileList(String value);

    /**
     * This is the first of many AccessibleIn queries. Each takes one string and returns a boolean
     * computed natively. A null Java argument reaches the native side as a null string reference,
     * not as an empty string.
     */
    private native boolean nativeAccessibleInEnableGetCacheFileList(String url);

    private native void nativeSetEnableCloudBoost(boolean value);

    private native void nativeSetGenerateNetLog(int value);

    private native void nativeSetNetLogMaxLimits(int value);

    private native void nativeSetNetLogUploadCrashSdkSampleRate(int value);

    private native void nativeSetEnableNetLogTracing(boolean value);

    /**
     * This parameter is named enable rather than value, like a few others. Parameter names play no
     * part in native binding, so renaming them is harmless.
     */
    private native void nativeSetDisableDefaultAudioDecoder(boolean enable);

    private native void nativeSetEnableNewAudioDecoder(boolean value);

    private native void nativeSetTempKuyingCheckWithPort(boolean value);

    private native void nativeSetMSEListType(int value);

    private native void nativeSetLocalEnableMSE(String value);

    private native boolean nativeAccessibleInLocalEnableMSE(String url);

    private native void nativeSetAutoplayWhiteList(String value);

    private native void nativeSetDisableAutoplayMACList(String value);

    private native void nativeSetDisableAutoplayMANList(String value);

    private native void nativeSetMediaEnableAutoPlayList(String value);

    private native boolean nativeAccessibleInMediaEnableAutoPlayList(String url);

    private native void nativeSetIsLowEndDevice(boolean value);

    private native void nativeSetIsRunningInWebViewSdk(boolean value);

    private native void nativeSetUIIsNightMode(boolean value);

    private native void nativeSetActivityStatus(int value);

    /**
     * The limit is a signed 32-bit int, so the largest value it can carry is 2,147,483,647 bytes,
     * just under 2 GiB. Larger byte counts must be clamped before the call, because a narrowing
     * cast from long would wrap to a negative number.
     */
    private native void nativeSetDiscardableLimitBytes(int value);

    private native void nativeSetDiscardableDataKeepSecond(int value);

    private native void nativeSetCachePageNumber(int value);

    private native void nativeSetCachePageNumberOnCritical(int value);

    private native void nativeSetCachePageNumberOnModerate(int value);

    private native void nativeSetDiscardableReleaseFreeAfterSecond(int value);

    /**
     * This is an int byte count, so it has the same 2,147,483,647-byte ceiling as the other byte
     * limits.
     */
    private native void nativeSetDiscardableReleaseFreeUntilByte(int value);

    private native void nativeSetDiscardableReleaseFreeAfterTimeSwitch(boolean value);

    private native void nativeSetCachePageFreeFirstThanKeep(boolean value);

    private native void nativeSetDisconnectJavaObjectsWhenSwap(boolean value);

    private native void nativeSetCORSWhiteList(String value);

    private native void nativeSetVideoEnablePreciseSeek(String value);

    private native boolean nativeAccessibleInVideoEnablePreciseSeek(String value);

    private native void nativeSetVideoIgnoreFirstPos(String value);

    private native boolean nativeAccessibleInVideoIgnoreFirstPos(String value);

    private native void nativeSetVideoDisableMSE(String value);

    private native boolean nativeAccessibleInVideoDisableMSE(String value);

    private native void nativeSetVideoEnableMSE(String value);

    private native boolean nativeAccessibleInVideoEnableMSE(String value);

    private native void nativeSetVideoDisablePopstate(String value);

    private native boolean nativeAccessibleInVideoDisablePopstate(String value);

    private native void nativeSetVideoEnableUploadStats(String value);

    private native boolean nativeAccessibleInVideoEnableUploadStats(String value);

    private native void nativeSetEnableBelowFloatingWindow(boolean value);

    private native void nativeSetMediaDisableFloatingWindow(String value);

    private native boolean nativeAccessibleInMediaDisableFloatingWindow(String value);

    private native void nativeSetPWAWebappEnable(boolean value);

    private native void nativeSetPWAWebPushEnable(boolean value);

    private native void nativeSetPWAWebPushBlacklist(String value);

    private native void nativeSetPWAWebappBannerTrigger(int value);

    private native void nativeSetPWAWebappBannerBlacklist(String value);

    /**
     * The float parameters here carry single precision only. For example, 0.1f is stored as
     * roughly 0.100000001, so the native side should not compare them for exact equality.
     */
    private native void nativeSetPWAWebappBannerReject(float value);

    private native void nativeSetPWAWebappBannerIconcheck(float value);

    private native void nativeSetPWAWebappBannerShow(float value);

    private native void nativeSetPWAWebappAmbientBadgeEnable(boolean value);

    private native void nativeSetCdParamXOnlineHost(String value);

    private native void nativeSetCdParamImageToMissileTimeRange(String value);

    private native void nativeSetCdParamHttpsViaDirect(int value);

    private native void nativeSetCdParamDeleteMissileSmartRules(String value);

    private native void nativeSetCdParamMissileForbidPageUrl(String value);

    private native void nativeSetCdParamMissileCustomizedPattern(String value);

    private native void nativeSetCdParamDefaultCdSmartRule(String value);

    private native void nativeSetCdParamDefaultCdHostSmartRule(String value);

    private native void nativeSetCdParamNetErrorRetryOpt(String value);

    private native void nativeSetCdParamIgnoreCloudBoostSwitch(int value);

    private native void nativeSetCdParamMissileErrorToDirectTime(String value);

    private native void nativeSetCdParamNetErrRetryByMissile(String value);

    private native void nativeSetGlobalDefaultUserAgent(String value);

    private native void nativeSetFFMpegAudioDecoderSoPaths(String value);

    private native void nativeSetBwListHttpsToMissile(String value);

    private native void nativeSetBwListMissileReject(String value);

    private native void nativeSetBwListMissileForce(String value);

    private native void nativeSetBwListMissileImageReject(String value);

    private native void nativeSetBwListPreConnectUrls(String value);

    private native void nativeSetBwListDefaultSmartRuleDirect(String value);

    private native void nativeSetBwListLocalServer(String value);

    private native void nativeSetBwListGz2Config(String value);

    private native void nativeSetBwListForceDirect(String value);

    private native void nativeSetBwListCbcloseDirect(String value);

    private native void nativeSetBwListEmbedderWarmUpUrls(String value);

    private native void nativeSetBwListUploadStatKeys(String value);

    /**
     * Public, unlike most AccessibleIn queries here, so code outside this class can ask it
     * directly.
     */
    public native boolean nativeAccessibleInBwListUploadStatKeys(String key);

    /**
     * The Gr byte limits below are also ints, with the same ceiling of 2,147,483,647 bytes.
     */
    private native void nativeSetGrDiscardableLowEndLimitByte(int value);

    private native void nativeSetGrResourceCacheLowEndLimitByte(int value);

    private native void nativeSetGrDiscardableLimitByte(int value);

    private native void nativeSetGrResourceCacheLimitByte(int value);

    private native void nativeSetInjectInHeadJavaScript(String value);

    private native void nativeSetInjectInHeadJavaScriptUrl(String value);

    private native void nativeSetInjectJSInHeadHostList(String value);

    /**
     * Public query, callable directly from outside this class.
     */
    public native boolean nativeAccessibleInInjectJSInHeadHostList(String value);

    private native void nativeSetEnableVideoViewUnderWebView(String value);

    private native boolean nativeAccessibleInEnableVideoViewUnderWebView(String value);

    private native void nativeSetEnableVideoSuperToolbar(String value);

    private native boolean nativeAccessibleInEnableVideoSuperToolbar(String value);

    private native void nativeSetPageEnableSmartReader(boolean value);

    private native void nativeSetPageEnableAdBlock(boolean value);

    private native void nativeSetPageEnableForceDefaultVLinkColor(boolean value);

    private native void nativeSetPageImageLinkUnderlineType(int value);

    private native void nativeSetShowMediaExtendViewType(int value);

    private native void nativeSetBizAdOpt(int value);

    private native void nativeSetExtendViewAutoFloatMinDuration(int value);

    private native void nativeSetLocalDisableExtendViewFloat(String value);

    private native boolean nativeAccessibleInLocalDisableExtendViewFloat(String value);

    private native void nativeSetDisableExtendViewFloat(String value);

    /**
     * This query is declared before its setter. Declaration order has no effect on Java or on
     * native binding.
     */
    private native boolean nativeAccessibleInDispatchClickEventToJsList(String value);

    private native void nativeSetDispatchClickEventToJsList(String value);

    private native void nativeSetRecordIsNoFootmark(boolean value);

    private native void nativeSetEnablePreloadVideoSourceList(String value);

    private native boolean nativeAccessibleInEnablePreloadVideoSourceList(String value);

    private native void nativeSetEnablePreloadVideoBasedResponseHeader(String value);

    private native boolean nativeAccessibleInEnablePreloadVideoBasedResponseHeader(String value);

    private native void nativeSetSDKWebviewUA(String value);

    private native void nativeSetShowNativeCtrlWhenLoadingType(int value);

    private native void nativeSetEnableLottie(boolean value);

    private native void nativeSetEnableMSEAdaptive(boolean value);

    private native void nativeSetMediaPlayerPlugin(String value);

    private native void nativeSetDisableImageView(boolean value);

    private native void nativeSetAd302(String value);

    private native void nativeSetMediaCodecType(int value);

    private native void nativeSetU4StateLineSwitch(String value);

    private native void nativeSetEnableLottieStatsUrl(boolean value);

    private native void nativeSetNetworkEnablePreconnection(boolean value);

    private native void nativeSetNetworkUserAgentType(int value);

    private native void nativeSetUBISiIsInterVersion(boolean value);

    private native void nativeSetUBISiProfileId(String value);

    private native void nativeSetUBISiPver(String value);

    private native void nativeSetUBISiBuildSeq(String value);

    private native void nativeSetUBISiBuildSeqSec(String value);

    private native void nativeSetUBISiCh(String value);

    private native void nativeSetUBISiPrd(String value);

    private native void nativeSetUBISiLang(String value);

    private native void nativeSetUBISiBtype(String value);

    private native void nativeSetUBISiPlatform(String value);

    private native void nativeSetUBISiBmode(String value);

    private native void nativeSetUBISiBrandId(String value);

    private native void nativeSetUBISiSubVersion(String value);

    private native void nativeSetUBISiVersion(String value);

    private native void nativeSetUBIUtdId(String value);

    private native void nativeSetUBIDn(String value);

    private native void nativeSetUBISn(String value);

    private native void nativeSetUBIAid(String value);

    private native void nativeSetUBIOaid(String value);

    private native void nativeSetUBIOaidCache(String value);

    private native void nativeSetUBIEnAid(String value);

    private native void nativeSetUBIEnUtdId(String value);

    private native void nativeSetUBISn2(String value);

    private native void nativeSetUBIMiBrand(String value);

    private native void nativeSetUBIMiModel(String value);

    private native void nativeSetUBIMiImsi(String value);

    private native void nativeSetUBIMiMac(String value);

    private native void nativeSetUBIMiWifi(String value);

    /**
     * Screen dimensions are passed as ints; the native side receives whatever the caller measured,
     * with no range check on this side.
     */
    private native void nativeSetUBIMiScreenHeight(int value);

    private native void nativeSetUBIMiScreenWidth(int value);

    private native void nativeSetUBIMiGi(String value);

    private native void nativeSetUBIMiLi(String value);

    private native void nativeSetUBIMiSmsNo(String value);

    private native void nativeSetUBICpParam(String value);

    private native void nativeSetThreadWatchdogDumpRate(String value);

    private native void nativeSetEnableFitScreenTextWrap(boolean value);

    private native void nativeSetFitScreenTextWrapBlacklist(String value);

    private native boolean nativeAccessibleInFitScreenTextWrapBlacklist(String value);

    private native void nativeSetFeatureStatsEnabled(boolean value);

    private native void nativeSetEnableGpuStats(boolean value);

    private native void nativeSetMojoStatEnabled(boolean value);

    private native void nativeSetMaxDomTreeDepth(int value);

    private native void nativeSetEmbedViewTransparentTypeList(String value);

    private native void nativeSetEmbedViewStatsEnable(boolean enable);

    private native void nativeSetEmbedViewReattachList(String value);

    /**
     * Public query, callable directly from outside this class.
     */
    public native boolean nativeAccessibleInEmbedViewReattachList(String value);

    private native void nativeSetEmbedViewHybridRenderEnableList(String value);

    private native boolean nativeAccessibleInEmbedViewHybridRenderEnableList(String value);

    private native void nativeSetEmbedViewEmbedSurfaceEnableList(String value);

    private native boolean nativeAccessibleInEmbedViewEmbedSurfaceEnableList(String value);

    private native void nativeSetEmbedViewSurfaceDetectConfig(String value);

    private native void nativeSetEnableNetworkHosting(boolean enable);

    private native void nativeSetNetworkHostingServiceInstance(String instance);

    private native void nativeSetNetworkLocalFoxyServerAddr(String url);

    private native void nativeSetNetworkWifiFoxyServerAddr(String url);

    private native void nativeSetNetworkFoxyServerAddr(String url);

    private native void nativeSetNetworkHostingRetry(String value);

    private native void nativeSetNetworkHostingRetryCr(String value);

    /**
     * The lifetime is an int count of seconds; 2,147,483,647 seconds is about 68 years, so the
     * type sets no practical upper bound.
     */
    private native void nativeSetPreloadResourceLifetime(int seconds);

    private native void nativeSetAbTestFlag(int abTestFlag);

    private native void nativeSetFocusAutoPopupInputWhitelist(String value);

    private native boolean nativeAccessibleInFocusAutoPopupInputWhitelist(String value);

    private native void nativeSetHideUcwebBlackList(String value);

    private native boolean nativeAccessibleInHideUcwebBlackList(String value);

    private native void nativeSetDisableShowNativeCtrlWhenLoading(String value);

    private native void nativeSetBlackScreenConfig(String value);

    private native void nativeSetDisableAlivePlayerLimit(String value);

    private native void nativeSetJsonDemo(String value);

    private native void nativeSetT2StatRenderProcessReady(String value);

    private native void nativeSetT2StatRenderProcessConnected(String value);

    private native void nativeSetCoreUseIncognito(boolean value);

    private native void nativeSetEnableWebAudioStats(boolean value);

    private native void nativeSetAllowPopupList(String value);

    private native void nativeSetPageLayoutStyle(int value);

    private native void nativeSetPageFormSave(int value);

    private native void nativeSetTestList(String value);

    private native boolean nativeAccessibleInTestList(String value);

    private native void nativeSetTestListA(String value);

    private native boolean nativeAccessibleInTestListA(String value);

    private native void nativeSetPinchZoomStatsEnable(boolean value);

    private native void nativeSetEnableBlockNavigation(boolean value);

    private native void nativeSetVideoDisableMetaAutoPlay(boolean value);

    private native void nativeSetEnableKeywordHyperlink(boolean value);

    private native void nativeSetKeywordHyperlinkBlacklist(String value);

    private native boolean nativeAccessibleInKeywordHyperlinkBlacklist(String value);

    private native void nativeSetKeywordHyperlinkInterval(int value);

    private native void nativeSetKeywordHyperlinkCount(int value);

    private native void nativeSetKeywordHyperlinkSensitiveWords(String value);

    private native boolean nativeAccessibleInKeywordHyperlinkSensitiveWords(String value);

    private native void nativeSetKeywordHyperlinkLength(int value);

    private native void nativeSetKeywordHyperlinkChannelDistribution(String value);

    private native boolean nativeAccessibleInKeywordHyperlinkChannelDistribution(String value);

    private native void nativeSetEnableKeywordHyperlinkStat(boolean value);

    private native void nativeSetEnableFDSanitizer(int value);

    private native void nativeSetGeolocationAllowPermisionList(String value);

    /**
     * The native side finds each method by its exact name, parameter types and return type.
     * Renaming one, including the spelling Permision here, or changing a parameter type breaks
     * that link and fails only when the method is called. This query is public, so code outside
     * this class can call it directly.
     */
    public native boolean nativeAccessibleInGeolocationAllowPermisionList(String value);

    private native void nativeSetVideoUseSurfaceView(String value);

    private native boolean nativeAccessibleInVideoUseSurfaceView(String value);

    private native void nativeSetVideoUseStandardModeList(String value);

    private native boolean nativeAccessibleInVideoUseStandardModeList(String value);

    private native void nativeSetVideoUseStandardMode(boolean value);

    private native void nativeSetPageImageQuality(int value);

    private native void nativeSetImgFilterMinCssH(int value);

    private native void nativeSetImgFilterMinCssW(int value);

    private native void nativeSetImgFilterMinH(int value);

    private native void nativeSetImgFilterMinW(int value);

    private native void nativeSetAdaptiveLayoutBlacklist(String value);

    private native void nativeSetAdaptiveLayoutEnable(boolean enable);

    private native void nativeSetForceEnableUserSelect(boolean value);

    private native void nativeSetFakeAncestorOriginList(String value);

    private native boolean nativeAccessibleInFakeAncestorOriginList(String value);

    private native void nativeSetResourceBlockRequestRuleList(String rule);

    private native void nativeSetInteractionStatisticSwitch(int value);

    private native void nativeSetDisableMSEAdaptiveList(String value);

    private native void nativeSetCdParamMissileDirectVerify(String value);

    private native void nativeSetVisibilityChangeEventDisable(String value);

    private native boolean nativeAccessibleInVisibilityChangeEventDisable(String value);

    private native void nativeSetIgnoreSeekToEnd(String value);

    private native boolean nativeAccessibleInIgnoreSeekToEnd(String value);

    private native void nativeSetJsapiAsyncFunctionList(String value);

    private native boolean nativeAccessibleInJsapiAsyncFunctionList(String value);

    /**
     * Here too the query comes before its setter, with no effect on binding.
     */
    private native boolean nativeAccessibleInEnableBeforePlayCallbackList(String value);

    private native void nativeSetEnableBeforePlayCallbackList(String value);

    private native void nativeSetIgnoreTouchOnFloatingWin(boolean value);

    private native void nativeSetAXSupportServiceList(String value);

    private native void nativeSetHAUseEfs(boolean value);

    private native void nativeSetQuarkHAUseEfs(boolean value);

    private native void nativeSetMapsgrpOutput(String value);

}
