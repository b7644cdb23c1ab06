package org.chromium.base.global_settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;

/**
 * Process-wide settings held in a single lazily created instance. Boolean and integer settings are
 * wrapped in AtomicBoolean and AtomicInteger, so single reads and writes of them need no extra
 * locking.
 */
public class GlobalSettings {

    /**
     * Has no Java callers but is invoked from native code by this exact name and signature, so
     * renaming it, changing its signature or removing it breaks that binding.
     */
    @CalledByNative
    private static void initGlobalSettingsFromNative() {
        // The returned instance is discarded; the call exists only to make sure the singleton is
        // created and native-initialised.
        getInstance();
    }

    // Lazily creates the singleton and initialises it on the native side.
    public static GlobalSettings getInstance() {
        if(instance == null) {
            synchronized (GlobalSettings.class) {
                // Checked again under the lock because two threads can both pass the outer null
                // check; only the first to take the lock creates and initialises the singleton.
                if(instance == null) {
                    GlobalSettings settings = new GlobalSettingsChecker();
                    settings.nativeInit();
                    // Published only after nativeInit returns, so no caller ever gets an instance
                    // whose native side is uninitialised. If nativeInit throws, instance stays
                    // null and the next call tries again.
                    instance = settings;
                }
            }
        }
        return instance;
    }


    /**
     * Must stay volatile for the double-checked locking in getInstance to work; without it, a
     * thread could read a non-null reference before the constructor's and nativeInit's writes
     * become visible to it.
     */
    private static volatile GlobalSettings instance;

    private AtomicBoolean adaptiveLayoutEnabled = new AtomicBoolean(true);
    private String adaptiveLayoutBlacklist = "";
    private String appVersion = "";
    private AtomicInteger retryLimit = new AtomicInteger(10);
    private AtomicInteger cachePageNumberOnModerate = new AtomicInteger(-1);
    private AtomicInteger cachePageNumberOnCritical = new AtomicInteger(-1);
    private AtomicBoolean cachePageFreeFirstThanKeep = new AtomicBoolean(false);
    private AtomicBoolean discardableReleaseByTimeSwitch = new AtomicBoolean(true);
    /**
     * 128 * 1024 * 1024 = 134217728 bytes. An int holds at most 2147483647, so a limit of 2 GiB or
     * more overflows this field.
     */
    private AtomicInteger discardableLimitBytes = new AtomicInteger(128 * 1024 * 1024);
    private AtomicInteger discardableReleaseFreeAfterSecond = new AtomicInteger(10);
    /**
     * 8 * 1024 * 1024 = 8388608 bytes.
     */
    private AtomicInteger discardableReleaseFreeUntilByte = new AtomicInteger(8 * 1024 * 1024);
    private AtomicInteger discardableDataKeepSecond = new AtomicInteger(60);
    private AtomicBoolean disconnectJavaObjectsWhenSwap = new AtomicBoolean(true);
    private AtomicBoolean disableDefaultAudioDecoder = new AtomicBoolean(false);
    private String cdnHost = "";
    private String cdnPath = "";
    private String cdnScheme = "";
    private AtomicBoolean defaultOffFlag = new AtomicBoolean(false);
    private String cacheRoot = "";
    private String embedBaseName = "newembedbase";
    private AtomicBoolean defaultOffSetting = new AtomicBoolean(false);
    /**
     * A JSON object in which every value is quoted, including flags and numbers. Readers must
     * parse "false" and "10" from strings, and exclude_host is an empty array by default.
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

    private String extraStringValueTwo = "";

    /**
     * Entries are separated by "^^", the same delimiter the other host lists use.
     */
    private String geolocationAllowPermisionList = "search-one.example^^m.amap.com";

    private String jsapiAsyncFunctionList = "ut.toUT2";

    /**
     * 96 * 1024 * 1024 = 100663296 bytes. The LowEnd variants below are half of this, 48 MiB =
     * 50331648.
     */
    private AtomicInteger grDiscardableLimitByte = new AtomicInteger(96 * 1024 * 1024);
    private AtomicInteger grDiscardableLowEndLimitByte = new AtomicInteger(48 * 1024 * 1024);
    private AtomicInteger grResourceCacheLimitByte = new AtomicInteger(96 * 1024 * 1024);
    private AtomicInteger grResourceCacheLowEndLimitByte = new AtomicInteger(48 * 1024 * 1024);

    private String blockedUrlList = "";
    private AtomicBoolean blockingEnabled = new AtomicBoolean(false);

    private String deviceIdPrefix = "";
    private String deviceModel = "";
    private String deviceBrand = "";

    /**
     * Public, so other classes can read and set this flag directly instead of going through a
     * method.
     */
    public AtomicBoolean isRunningInWebViewSdk = new AtomicBoolean(false);

    private String mapsgrpOutput = "REPLACE_WITH_KEY";

    private String heartbeatRule = "alive=5;playing=3";

    private String mapsgrpOutput2 = "";

    private AtomicInteger mediaCodecType = new AtomicInteger(0);

    private String deeplinkScheme = "";

    private String inlinePlayEnabled_flag_2103 = "";

    private String appDataDir = "";

    private AtomicBoolean inlinePlayEnabled = new AtomicBoolean(true);

    private String autoplayMacText = "";

    private String allowedOriginPattern = "*";

    private AtomicInteger pageLoadTimeoutMs = new AtomicInteger(-1);


    private AtomicBoolean cookieSyncEnabled = new AtomicBoolean(false);
    /**
     * Joined with + from two constant literals, so the compiler folds them into one string; it is
     * not rebuilt at runtime. The entries are "^^"-separated and mix bare hosts, '*'-prefixed
     * patterns, paths and full URLs. With the trailing "^^", a plain split returns an empty last
     * element.
     */
    private String externalHostRules = "*youku.com^^m.6.cn^^m.wetv.vip^^www.archermind.com^^mobile.twitter.com^^www.group-one.example^^*iqiyi.com^^*mgtv.com^^*qq.com^^*h5.sina.cn^^*huajiao.com^^*g2launch.porschecn-events.cn/wechat^^*goldpage.aligames.com/active/aligameh5^^*goldpage.9game.cn/active/aligameh5^^*s1.portal-one.example^^*s2.portal-one.example^^*campaign.wandoujia.com^^*s3.portal-one.example/promo^^*s3.portal-one.example/video^^*search-one.example^^*s3.portal-one.example/ad^^*act.aligames.com^^*coub.com^^*s.flyfinger.com/picRepo/iqiyi^^*uapi.apk.elverix.in^^*activity.elverix.in^^*activitytest.elverix.in^^*s4.portal-one.example/video^^*s5.portal-one.example/video^^*s6.portal-one.example/video^^*s7.portal-one.example/video^^*s8.portal-one.example/video^^*s9.portal-one.example/video^^*elverix.in^^*a.9game.cn^^https://h5.meitu.com/hairdo/index.html?uc^^*h.chaojizb.com^^*douyu.com^^*render.aligames.com^^*s10.portal-one.example^^*baike.sogou.com^^*baike.sogo.com^^*wenwen.sogou.com^^*wenwen.sogo.com^^*zhinan.sogou.com^^*zhinan.sogo.com^^*ld.sogou.com^^*ld.sogo.com^^*zhuanjia.sogou.com^^*zhuanjia.sogo.com^^*huya.com^^*s6.portal-one.example/apps^^*s3.portal-one.example/apps/app1/routes/route1^^*m.creatby.com/v2/manage/book/rumgdh^^*ossh5.rockstudio.cn^^*aligames.com^^*biubiumeme.com^^*biubiumeme.in^^*s1.portal-two.example^^https://s6.portal-one.example/apps/app2/routes/route2^^*tmall.com^^*s3.portal-one.example/apps^^*taobao.com^^*images.koolearn.com^^*test.neibu.koolearn.com^^*test.koolearn.com^^*neibu_sharks-demo.ui.koolearn-inc.com^^*ui.neibu.koolearn.com^^*elrn1101.esteelauderclub.cn^^*www.app-one.example^^*s11.portal-one.example^^*s2.portal-two.example^^*t.tudou.com^^*s12.portal-one.example/video/share^^*s13.portal-one.example/video/share^^*site.gzlujiao.com^^*s14.portal-one.example^^*site.mobile-one.example^^*s1.search-one.example^^*wolong-img-test.oss-cn-beijing.aliyuncs.com^^*baice100.com^^*www.centv.cn^^*m.2-class.com^^i52hz.com^^m.i52hz.com^^server.ep.i52hz.com^^market.wapa.taobao.com^^market.m.taobao.com^^*m.yangshipin.cn^^h5.i52hz.com^^s2.search-one.example^^s3.search-one.example^^720yun.com^^smlocal9753.taobao.com^^*s1.health-one.example^^s1.shop-test.example^^s1.corp-one.example^^s2.corp-one.example^^www.rumyvideo.com^^chinataurine.com^^zhongzhen56.com^^zhongzhenwuliu.cn^^zzyc56.com^^zz-cd56.com^^www.zhongzhen56.cn^^www.zhongzhen58.com^^zz56.zz-56.com^^zz-56.com^^yc.smartwaypacific.com^^sg.zhongzhen56.com^^live.vhall.com^^m.ctrip.com^^*.shuqireader.com^^*.xiaoe-tech.com^^*.xiaoeknow.com^^www.beijing2022.cn ^^wkc.cabplink.com^^fnyyw.net^^*.jinchengyucai.com^^*.andmu.cn^^udian.cn^^*.apple.com.cn^^*bilibili.com^^app-one.example^^s3.portal-one.example^^s1.corp-two.example^^s3.corp-one.example^^s4.search-one.example^^s5.search-one.example^^s6.search-one.example^^s2.corp-two.example^^join.app-one.example^^s4.corp-one.example^^s3.corp-two.example^^www.epicgames.com^^store.steampowered.com^^*.pornhub.com^^www.teamexos.com^^render-web.shuqireader.com^^render-web.test.shuqireader.com^^www.apple.com.cn^^jibencaozuo.com^^kc.jxjypt1.cn^^*.olevod.com^^www.linkedin.com^^*.safetree.com.cn^^*.twitch.tv^^www.yufu5.com^^www.beijing2022.cn^^s5.corp-one.example ^^www.xiaoe-tech.com^^xiaoeknow.com^^*.boxuegu.com^^tv.cctv.com/live/cctv^^*.miguvideo.com^^*.portal-one.example^^www.samsung.com^^*.louisvuitton.com^^www.1tv.com^^*.m1907.cn^^*.louisvuitton.cn^^" +
            "b.app-two.example^^play.google.com^^live.docremote.cn^^act.app-two.example^^ddrk.me^^*.qiqtv.cn^^br.app-two.example^^203.0.113.10^^";

    private String appVersionCode = "";
    private String appChannel = "";

    private AtomicBoolean metaAutoplayDisabled = new AtomicBoolean(false);

    /**
     * A "^^"-separated list whose entries may include a path as well as a host.
     */
    private String videoEnableMSE = "m.youtube.com^^www.youtube.com^^www.meijuxingqiu.com^^html5test.com^^tv.cctv.com/live/cctv5";
    private String localEnableMSE = "";
    private AtomicBoolean enableMSEAdaptive = new AtomicBoolean(true);
    private String cctvHost = "tv.cctv.com";
    private AtomicInteger mseListType = new AtomicInteger(0);

    private String videoEnableUploadStats = "*";

    private String bilibiliHost = "m.bilibili.com";
    private String visibilityChangeEventDisable = "m.youtube.com";

    private String mediaEnableAutoPlayList = "";

    private String mediaDisableFloatingWindow = "m.youku.com";

    private AtomicBoolean adBlockEnabled = new AtomicBoolean(false);
    /**
     * Starts with "^^", so splitting on "^^" returns an empty first element that a consumer has to
     * ignore.
     */
    private String contentHostWhitelist = "^^www.51cg3.com^^8736h.com^^www.51cg7.com^^yxy003.com^^sina.cn^^i.ifeng.com^^j.jxcn.cn^^weibo.com^^xw.qq.com^^m.people.cn^^m.huanqiu.com^^m.hupu.com^^tv.cctv.com^^3g.163.com";

    private String ingressUrl = "";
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
    private String fallbackUrl = "";
    private String netLogUrl = "";

    private String netLogPath = "";
    /**
     * 2 * 1024 = 2048 bytes.
     */
    private AtomicInteger bufferSizeBytes = new AtomicInteger(2 * 1024);
    private AtomicInteger concurrencyLimit = new AtomicInteger(1);

    private AtomicBoolean compressionEnabled = new AtomicBoolean(false);

    private AtomicInteger compressionLevel = new AtomicInteger(-1);

    private String keywordHyperlinkStatVersion = "1";

    private AtomicInteger batchSize = new AtomicInteger(1);

    private AtomicBoolean enabledByDefault = new AtomicBoolean(true);

    private AtomicInteger keywordHyperlinkLength = new AtomicInteger(256);

    private AtomicBoolean enableKeywordHyperlink = new AtomicBoolean(false);

    private AtomicBoolean enableKeywordHyperlinkStat = new AtomicBoolean(false);

    private AtomicInteger keywordHyperlinkCount = new AtomicInteger(50);

    private AtomicInteger fitScreenTextWrapTimeout = new AtomicInteger(60);

    private AtomicInteger keywordHyperlinkLength2 = new AtomicInteger(60);

    private String cloudBoostHost = "";

    private String adBlockRules = "";

    private String countryCode = "";

    private AtomicBoolean enableFitScreenTextWrap = new AtomicBoolean(false);

    private String fitScreenTextWrapBlacklist = "";

    private AtomicBoolean crashReportEnabled = new AtomicBoolean(true);

    private AtomicBoolean bugReportEnabled = new AtomicBoolean(false);

    private AtomicBoolean feedbackEnabled = new AtomicBoolean(false);

    private AtomicInteger minLogLevel = new AtomicInteger(1);
    private AtomicInteger maxLogLevel = new AtomicInteger(2);
    private String cachedValueA = "";
    private String cachedValueB = "";

    private AtomicInteger failureCount = new AtomicInteger(0);

    private AtomicInteger failedUploads = new AtomicInteger(0);

    private String cachedValueC = "";
    private String cachedValueD = "";

    private String appKeyA = "";
    private String appKeyB = "";

    private String apiBaseUrl = "";
    private String uBISiVersion = "";
    private String assetBaseUrl = "";
    private String cdnBaseUrl = "";
    private String imageCdnUrl = "";
    private String uBIMiSmsNo = "";
    private String statsUrl = "";
    private String crashUrl = "";
    private String pingUrl = "";
    private String configUrl = "";
    private String uBISiBrandId = "";

    private String helpUrl = "";
    private String termsUrl = "";
    private String privacyUrl = "";
    private String feedbackUrl = "";
    private String shareUrl = "";
    private String loginUrl = "";
    private String logoutUrl = "";
    private String signupUrl = "";
    private String profileUrl = "";

    private String corsWhiteList = "";
    private String homeUrl = "";
    private String errorPageUrl = "";
    private String offlinePageUrl = "";
    private String blankPageUrl = "";
    private String crjzMslIgcbs = "";
    private String callbackUrl = "";
    private String authUrl = "";
    private String cdParamNetErrRetryByMissile = "";
    private String cdParamDeleteMissileSmartRules = "";
    private AtomicInteger cdParamHttpsViaDirect = new AtomicInteger(1);
    private AtomicInteger cdParamSwitch = new AtomicInteger(0);
    private String cdParamMissileCustomizedPattern = "";
    private String cdParamImageToMissileTimeRange = "";
    /**
     * Holds a number as a string, so it must be parsed before use and can fail on non-numeric
     * input.
     */
    private String cdParamMissileErrorToDirectTime = "1800";
    private String cdParamDefaultCdSmartRule = "";
    private String cdParamDefaultCdHostSmartRule = "";

    // cache mode config
    private String cacheMode = "0";

    // Forbidden access url
    private String forbidPageUrl = "https://s15.portal-one.example/static/forbid_page";

    private String bannerText = "";
    private String bannerLink = "";
    private String bwListMissileImageReject = "";
    private String bwListMissileReject = "";
    private String bwListMissileForce = "";
    private String bwListCbcloseDirect = "";
    private String activityStatus = "";

    private String bwListForceDirect = "";
    private String bwListGz2Config = "";

    private AtomicBoolean recordIsNoFootmark = new AtomicBoolean(false);
    private String shareChannel = "";
    private AtomicBoolean bannerEnabled = new AtomicBoolean(false);
    /**
     * Public like isRunningInWebViewSdk, so it can be changed directly from outside the class.
     */
    public AtomicBoolean analyticsEnabled = new AtomicBoolean(false);
    private AtomicInteger interactionStatisticSwitch = new AtomicInteger(2);
    private AtomicInteger activityStatus2 = new AtomicInteger(0);
    private AtomicBoolean autoUpdateEnabled = new AtomicBoolean(true);
    private String bwListPreConnectUrls = "";
    private String enableGetCacheFileList = "*";
    private String dnsFallbackHost = "";
    private String coreLibPath = "";
    private String coreLibConfig = "";
    private String allowPopupList = "*";
    private String corsOriginPattern = "*s3.portal-two.example/ltjs/*";
    /**
     * A '|'-separated list of signed integers that ends with '|'. Splitting it gives an empty last
     * token.
     */
    private String fakeAncestorOriginList = "-21|-107|";

    private String cdParamNetErrorRetryOpt = "";

    private String axSupportServiceList = "";

    private AtomicBoolean pluginEnabled = new AtomicBoolean(true);

    private String crjzBizadOpt = "";
    private AtomicInteger imageFilterMinW = new AtomicInteger(1);
    /**
     * Plain floats, unlike the Atomic-wrapped fields around them.
     */
    private float imageFilterMinH = 0.3f;
    private float imageFilterMinCssW = 1.0f;
    private float imageFilterMinCssH = 30.0f;


    private AtomicBoolean pwaWebappAmbientBadgeEnable = new AtomicBoolean(true);

    private AtomicBoolean abtestFlag = new AtomicBoolean(true);

    private String crjzNhData = "";

    private AtomicInteger bizAdOpt = new AtomicInteger(0);

    private AtomicBoolean crossProcessEnabled = new AtomicBoolean(false);
    /**
     * Not the same field as imageFilterMinW above. The names are close, but the defaults differ
     * (100 here, 1 there).
     */
    private AtomicInteger imgFilterMinW = new AtomicInteger(100);
    private AtomicInteger heightPercent = new AtomicInteger(100);
    private AtomicInteger imgFilterMinCssW = new AtomicInteger(100);
    private AtomicInteger imgFilterMinCssH = new AtomicInteger(100);
    private String layoutName = "";

    /**
     * Differs from abtestFlag only in letter case, and it is an int defaulting to -1 rather than a
     * boolean, so the two are easy to mix up.
     */
    private AtomicInteger abTestFlag = new AtomicInteger(-1);

    private AtomicBoolean autoplayEnabled = new AtomicBoolean(true);
    private String autoplayHost = "";

    /**
     * Uses the same '|'-terminated integer list format as fakeAncestorOriginList.
     */
    private String coreIncognitoExcludes = "-301|";

    private AtomicBoolean pinchZoomStatsEnable = new AtomicBoolean(false);

    private String mediaHost = "";
    private String mediaPath = "";
    private String ad302 = "";

    private AtomicBoolean mediaCacheEnabled = new AtomicBoolean(true);


    private String kernelABDataId = "";

    /**
     * A JSON string in which the flag and coordinates are stored as quoted strings, not as JSON
     * booleans or numbers.
     */
    private String arrayRulesJson = "{\"flag\":\"false\",\"arrays\":[{\"x\":\"123\",\"y\":\"321\",\"a\":\"0\",\"b\":\"0\"}]}";

    private AtomicBoolean haUseEfs = new AtomicBoolean(false);

    private AtomicBoolean canvasCheckEnabled = new AtomicBoolean(true);
    private AtomicBoolean canvasAlertEnabled = new AtomicBoolean(false);
    /**
     * Like the other JSON settings, numbers and flags are stored as quoted strings, and the
     * default has "enable" set to "false".
     */
    private String canvasBlackListJson = "{\"enable\":\"false\",\"surface_scale_factor\":\"4\",\"detection_time_threshold_ms\":\"1000\",\"count_threshold\":\"5\",\"anlyzer_black_block_width_percentage\":\"24\",\"anlyzer_black_block_height_percentage\":\"24\",\"min_canvas_width\":\"300\",\"min_canvas_height\":\"150\",\"black_url\":[\"about:blank?static\",\"https://s16.portal-one.example/\"],\"black_event\":[]}";

    private AtomicBoolean blackBlockEnabled = new AtomicBoolean(true);


	private AtomicBoolean blankCheckEnabled = new AtomicBoolean(true);

    /**
     * Keys are "^^"-separated, with no leading or trailing delimiter.
     */
    private String bwListUploadStatKeys = "core_errpage^^t1t3detail^^bkpg";


    /**
     * Entries are "^^"-separated, and one of them carries a query string that contains '&' and
     * '=', so splitting must be done on "^^" only.
     */
    private String bwListEmbedderWarmUpUrls = "https://s7.search-one.example/api/rest?method=home.ls&format=html^^ext:lp:home^^";

    private AtomicBoolean enableBlockNavigation = new AtomicBoolean(true);

    private String globalDefaultUserAgent = "";

    private GlobalSettingsNotifier settingsStore;

    /**
     * Final with no initializer here, so every constructor must assign it exactly once or the
     * class will not compile.
     */
    protected final HashMap<Integer, ArrayList<String>> listsByType;

}
