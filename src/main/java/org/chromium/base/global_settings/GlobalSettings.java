package org.chromium.base.global_settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.annotations.CalledByNative;
import android.os.Build;
import com.uc.process.SandboxLog;
import android.util.Log;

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
    private String corsOriginPattern = "*";
    private String fakeAncestorOriginList = "*s3.portal-two.example/ltjs/*";

    /**
     * A '|'-separated list of signed integers that ends with '|'. Splitting it gives an empty last
     * token.
     */
    private String cdParamNetErrorRetryOpt = "-21|-107|";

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
     * Uses the same '|'-terminated integer list format as cdParamNetErrorRetryOpt.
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

    private String embedViewEmbedSurfaceEnableList = "";

    private String embedViewHybridRenderEnableList = "";

    private String disableAlivePlayerLimit = "";

    private AtomicBoolean disableImageView = new AtomicBoolean(false);

    private String embedViewReattachList = "";

    /**
     * Unlike the other lists, this one starts non-empty. A first call with "newembedbase" returns
     * early, while a first call with "" counts as a change.
     */
    private String embedViewTransparentTypeList = "newembedbase";

    private AtomicBoolean embedViewStatsEnable = new AtomicBoolean(false);

    private AtomicBoolean enableGpuStats = new AtomicBoolean(false);

    private String enableVideoViewUnderWebView = "";

    private String enableVideoSuperToolbar = "";

    private String focusAutoPopupInputWhitelist = "";

    private String videoDisablePopstate = "";

    private String videoEnablePreciseSeek = "";

    private AtomicInteger showMediaExtendViewType = new AtomicInteger(0);

    /**
     * 100663296 = 96 × 1048576, that is, 96 MiB.
     */
    private AtomicInteger cacheSizeLimit = new AtomicInteger(100663296);


    /**
     * Reached from native code through JNI by name and signature, so renaming it or changing its
     * parameters breaks the native caller. When notify is false, the store below is still written;
     * only the native push is replaced by a log line.
     */
    @CalledByNative
    private void setDiscardableDataKeepSecond(int value, boolean notify) {
        // If the value is unchanged, return at once: no native push, no log and no store write.
        // For example, setDiscardableDataKeepSecond(60, true) on a fresh object does nothing,
        // because 60 is the initial value.
        if (discardableDataKeepSecond.get() == value) {
            return;
        }
        // The Java value changes before the native push. If every push attempt fails, the error
        // leaves this method with the field already updated and the store write below skipped.
        discardableDataKeepSecond.set(value);
        if (notify) {
            // Total number of native calls allowed. Below API 21 a failed call is repeated, up to
            // three calls; the third UnsatisfiedLinkError is rethrown. From API 21 on, the first
            // failure is rethrown, so there is no second attempt.
            int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int tries = 0;
            // The loop only ends through the break after a successful push or through the rethrow.
            // The while condition is always true when it is reached, because tries >= retries has
            // already thrown.
            do {
                try {
                    nativeSetDiscardableDataKeepSecond(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    tries++;
                    if (tries >= retries) {
                        throw e;
                    }
                }
            } while (tries < retries);
        } else {
            // Taken only when notify is false, so native code is not called on this path.
            SandboxLog.log(2, "GlobalSettings",
                           "Update: DiscardableDataKeepSecond = " + String.valueOf(value), null);
        }
        // Runs after either branch, so the store follows the Java field. It is skipped only when
        // the native push throws.
        settingsStore.setInt("DiscardableDataKeepSecond", value);
    }


    @CalledByNative
    private void setDisconnectJavaObjectsWhenSwap(boolean enabled, boolean notify) {
        // The compare-and-set succeeds only when the stored value is the opposite of enabled, so
        // the push, log and store write run once per real flip. If two threads pass the same value
        // at the same time, only one of them gets through.
        if (disconnectJavaObjectsWhenSwap.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetDisconnectJavaObjectsWhenSwap(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: DisconnectJavaObjectsWhenSwap = " + String.valueOf(enabled),
                               null);
            }
            // This key must stay identical to the one the getter checks, spelling included.
            // Renaming one without the other splits them.
            settingsStore.setBoolean("disconnet_java_objects_when_swap", enabled);
        }
    }


    private boolean getDisconnectJavaObjectsWhenSwap() {
        // Uses the same key as the setter's store write.
        GlobalSettingsChecker.checkSetting("disconnet_java_objects_when_swap", false, false);
        return disconnectJavaObjectsWhenSwap.get();
    }


    @CalledByNative
    public void setDisableDefaultAudioDecoder(boolean enabled, boolean notify) {
        // Same flip-only rule as the other boolean setters: an unchanged value leaves native, the
        // log and the store untouched.
        if (disableDefaultAudioDecoder.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetDisableDefaultAudioDecoder(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: DisableDefaultAudioDecoder = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("crsp_wddd", enabled);
        }
    }


    private boolean getDisableDefaultAudioDecoder() {
        GlobalSettingsChecker.checkSetting("crsp_wddd", false, false);
        return disableDefaultAudioDecoder.get();
    }


    @CalledByNative
    private void setEmbedViewEmbedSurfaceEnableList(String str, boolean notify) {
        // A single class-wide lock guards every string setting on every instance. The native push
        // and the store write run while it is held, so string getters and setters for all these
        // settings wait until this call finishes.
        synchronized (GlobalSettings.class) {
            // If the current field is null, the comparison is skipped and the new value is always
            // taken. Otherwise, an exactly equal string (case-sensitive) returns with no push, log
            // or store write.
            if (embedViewEmbedSurfaceEnableList != null && embedViewEmbedSurfaceEnableList.equals(str)) {
                return;
            }
            embedViewEmbedSurfaceEnableList = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewEmbedSurfaceEnableList(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                // The log shows at most the first 8 characters. For example, "newembedbase" (12
                // chars) is logged as "newembed", and a string of 8 chars or fewer is logged
                // whole.
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewEmbedSurfaceEnableList = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            // Written inside the lock, so the store sees string updates in the same order as the
            // field.
            settingsStore.setString("crwp_embed_view_embed_surface_enable_list", str);
        }
    }


    private String getEmbedViewEmbedSurfaceEnableList() {
        GlobalSettingsChecker.checkSetting("crwp_embed_view_embed_surface_enable_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            // The reference is read under the same lock the setters hold. This makes a value
            // assigned by a finished setter visible here, and since String is immutable, the
            // returned reference can be handed out as is.
            str = embedViewEmbedSurfaceEnableList;
        }
        return str;
    }


    @CalledByNative
    private void setEmbedViewHybridRenderEnableList(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            // Same rule as the other string setters: a null current value always accepts the new
            // one, and an equal string changes nothing.
            if (embedViewHybridRenderEnableList != null && embedViewHybridRenderEnableList.equals(str)) {
                return;
            }
            embedViewHybridRenderEnableList = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewHybridRenderEnableList(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewHybridRenderEnableList = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("crwp_embed_view_hybrid_render_enable_list", str);
        }
    }


    private String getEmbedViewHybridRenderEnableList() {
        GlobalSettingsChecker.checkSetting(
                "crwp_embed_view_hybrid_render_enable_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = embedViewHybridRenderEnableList;
        }
        return str;
    }


    @CalledByNative
    private void setDisableAlivePlayerLimit(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            // Same equality short-cut as the other list settings. A null field never matches, so
            // any incoming value replaces it.
            if (disableAlivePlayerLimit != null && disableAlivePlayerLimit.equals(str)) {
                return;
            }
            disableAlivePlayerLimit = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetDisableAlivePlayerLimit(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: DisableAlivePlayerLimit = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("disable_alive_player_limit", str);
        }
    }


    private String getDisableAlivePlayerLimit() {
        GlobalSettingsChecker.checkSetting("disable_alive_player_limit", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = disableAlivePlayerLimit;
        }
        return str;
    }


    @CalledByNative
    private void setDisableImageView(boolean enabled, boolean notify) {
        // The store write and native push happen only when disableImageView actually flips.
        if (disableImageView.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetDisableImageView(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: DisableImageView = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("crxr_disable_image_view", enabled);
        }
    }


    /**
     * Public and final, unlike most getters here. The check runs before the atomic read, and the
     * read needs no lock.
     */
    public final boolean getDisableImageView() {
        GlobalSettingsChecker.checkSetting("crxr_disable_image_view", false, false);
        return disableImageView.get();
    }


    @CalledByNative
    private void setEmbedViewReattachList(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (embedViewReattachList != null && embedViewReattachList.equals(str)) {
                return;
            }
            embedViewReattachList = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewReattachList(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewReattachList = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("crwp_embed_view_reattach_list", str);
        }
    }


    private String getEmbedViewReattachList() {
        GlobalSettingsChecker.checkSetting("crwp_embed_view_reattach_list", false, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = embedViewReattachList;
        }
        return str;
    }


    @CalledByNative
    private void setEmbedViewTransparentTypeList(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            // Compared against the non-empty default "newembedbase", so a first update to that
            // same string is dropped.
            if (embedViewTransparentTypeList != null && embedViewTransparentTypeList.equals(str)) {
                return;
            }
            embedViewTransparentTypeList = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewTransparentTypeList(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewTransparentTypeList = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("crwp_embed_view_transparent_type_list", str);
        }
    }


    private String getEmbedViewTransparentTypeList() {
        GlobalSettingsChecker.checkSetting("crwp_embed_view_transparent_type_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = embedViewTransparentTypeList;
        }
        return str;
    }


    @CalledByNative
    private void setEmbedViewStatsEnable(boolean enabled, boolean notify) {
        // Flip-only update, like the other boolean settings.
        if (embedViewStatsEnable.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewStatsEnable(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewStatsEnable = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("crwp_embed_view_stats_enable", enabled);
        }
    }


    public final boolean getEmbedViewStatsEnable() {
        GlobalSettingsChecker.checkSetting("crwp_embed_view_stats_enable", false, false);
        return embedViewStatsEnable.get();
    }


    @CalledByNative
    private void setEmbedViewSurfaceDetectConfig(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            // The comparison is on the raw text, so JSON with the same meaning but different
            // spacing or key order counts as a change and is pushed again.
            if (embedViewSurfaceDetectConfig != null && embedViewSurfaceDetectConfig.equals(str)) {
                return;
            }
            embedViewSurfaceDetectConfig = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEmbedViewSurfaceDetectConfig(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                // Only the first 8 characters of the JSON are logged. With the default, that is
                // {"enable.
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EmbedViewSurfaceDetectConfig = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("crwp_embed_view_surface_detect_config", str);
        }
    }


    private String getEmbedViewSurfaceDetectConfig() {
        GlobalSettingsChecker.checkSetting("crwp_embed_view_surface_detect_config", false, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = embedViewSurfaceDetectConfig;
        }
        return str;
    }


    @CalledByNative
    private void setEnableGpuStats(boolean enabled, boolean notify) {
        // enableGpuStats has no getter in this class; its value reaches native code only through
        // this push and the store.
        if (enableGpuStats.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableGpuStats(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableGpuStats = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("enable_gpu_stats", enabled);
        }
    }


    @CalledByNative
    private void setEnableLottie(boolean enabled, boolean notify) {
        // enableLottie starts true, so only a call with false can be the first change.
        if (enableLottie.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableLottie(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableLottie = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("enable_lottie", enabled);
        }
    }


    private boolean getEnableLottie() {
        GlobalSettingsChecker.checkSetting("enable_lottie", true, false);
        return enableLottie.get();
    }


    @CalledByNative
    private void setEnableLottieStatsUrl(boolean enabled, boolean notify) {
        if (enableLottieStatsUrl.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableLottieStatsUrl(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableLottieStatsUrl = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("enable_lottie_stats_url", enabled);
        }
    }


    private boolean getEnableLottieStatsUrl() {
        GlobalSettingsChecker.checkSetting("enable_lottie_stats_url", true, false);
        return enableLottieStatsUrl.get();
    }


    @CalledByNative
    private void setEnableFDSanitizer(int value, boolean notify) {
        // Same early return as the other int setters: an equal value leaves native code and the
        // store untouched.
        if (enableFDSanitizer.get() == value) {
            return;
        }
        // As with the other settings, the field changes before the native push, so a push that
        // keeps failing leaves Java and the store out of step.
        enableFDSanitizer.set(value);
        if (notify) {
            int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int tries = 0;
            do {
                try {
                    nativeSetEnableFDSanitizer(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    tries++;
                    if (tries >= retries) {
                        throw e;
                    }
                }
            } while (tries < retries);
        } else {
            SandboxLog.log(2, "GlobalSettings",
                           "Update: EnableFDSanitizer = " + String.valueOf(value), null);
        }
        // The store key differs from the log label "EnableFDSanitizer"; the getter checks the key,
        // not the label.
        settingsStore.setInt("enable_fd_sanitizer", value);
    }


    private int getEnableFDSanitizer() {
        GlobalSettingsChecker.checkSetting("enable_fd_sanitizer", true, false);
        return enableFDSanitizer.get();
    }


    @CalledByNative
    private void setEnableNewAudioDecoder(boolean enabled, boolean notify) {
        // enableNewAudioDecoder starts true, so setEnableNewAudioDecoder(true, ...) before any
        // change is a no-op.
        if (enableNewAudioDecoder.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableNewAudioDecoder(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableNewAudioDecoder = " + String.valueOf(enabled), null);
            }
            settingsStore.setBoolean("enable_new_audio_decoder", enabled);
        }
    }


    private boolean getEnableNewAudioDecoder() {
        GlobalSettingsChecker.checkSetting("enable_new_audio_decoder", true, false);
        return enableNewAudioDecoder.get();
    }


    @CalledByNative
    private void setEnableVideoViewUnderWebView(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (enableVideoViewUnderWebView != null && enableVideoViewUnderWebView.equals(str)) {
                return;
            }
            enableVideoViewUnderWebView = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableVideoViewUnderWebView(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableVideoViewUnderWebView = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            // The store key uses a different spelling from the method name; the getter below
            // checks this exact key.
            settingsStore.setString("u4xr_video_view_under_webview", str);
        }
    }


    private String getEnableVideoViewUnderWebView() {
        GlobalSettingsChecker.checkSetting("u4xr_video_view_under_webview", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = enableVideoViewUnderWebView;
        }
        return str;
    }


    @CalledByNative
    private void setEnableVideoSuperToolbar(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (enableVideoSuperToolbar != null && enableVideoSuperToolbar.equals(str)) {
                return;
            }
            enableVideoSuperToolbar = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetEnableVideoSuperToolbar(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: EnableVideoSuperToolbar = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("enable_video_super_toolbar", str);
        }
    }


    private String getEnableVideoSuperToolbar() {
        GlobalSettingsChecker.checkSetting("enable_video_super_toolbar", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = enableVideoSuperToolbar;
        }
        return str;
    }


    @CalledByNative
    private void setFocusAutoPopupInputWhitelist(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (focusAutoPopupInputWhitelist != null && focusAutoPopupInputWhitelist.equals(str)) {
                return;
            }
            focusAutoPopupInputWhitelist = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetFocusAutoPopupInputWhitelist(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: FocusAutoPopupInputWhitelist = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            // The store key ("..._input_list") does not match the field name ("...Whitelist"). The
            // getter must keep using the key.
            settingsStore.setString("u4_focus_auto_popup_input_list", str);
        }
    }


    private String getFocusAutoPopupInputWhitelist() {
        GlobalSettingsChecker.checkSetting("u4_focus_auto_popup_input_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = focusAutoPopupInputWhitelist;
        }
        return str;
    }


    @CalledByNative
    private void setVideoDisablePopstate(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (videoDisablePopstate != null && videoDisablePopstate.equals(str)) {
                return;
            }
            videoDisablePopstate = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetVideoDisablePopstate(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: VideoDisablePopstate = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            // The key word order ("video_popstate_disable") differs from the method name; setter
            // and getter share this exact string.
            settingsStore.setString("video_popstate_disable", str);
        }
    }


    private String getVideoDisablePopstate() {
        GlobalSettingsChecker.checkSetting("video_popstate_disable", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = videoDisablePopstate;
        }
        return str;
    }


    @CalledByNative
    private void setVideoEnablePreciseSeek(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (videoEnablePreciseSeek != null && videoEnablePreciseSeek.equals(str)) {
                return;
            }
            videoEnablePreciseSeek = str;
            if (notify) {
                int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int tries = 0;
                do {
                    try {
                        nativeSetVideoEnablePreciseSeek(str);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        tries++;
                        if (tries >= retries) {
                            throw e;
                        }
                    }
                } while (tries < retries);
            } else {
                SandboxLog.log(2, "GlobalSettings",
                               "Update: VideoEnablePreciseSeek = "
                                       + (str.length() > 8 ? str.substring(0, 8) : str),
                               null);
            }
            settingsStore.setString("video_enable_precise_seek", str);
        }
    }


    private String getVideoEnablePreciseSeek() {
        GlobalSettingsChecker.checkSetting("video_enable_precise_seek", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = videoEnablePreciseSeek;
        }
        return str;
    }


    @CalledByNative
    private void setShowMediaExtendViewType(int value, boolean notify) {
        // Initial value 0, so a first call with 0 does nothing.
        if (showMediaExtendViewType.get() == value) {
            return;
        }
        // Updated before the native push; if the push throws, the error propagates with this new
        // value kept and the store write skipped.
        showMediaExtendViewType.set(value);
        if (notify) {
            int retries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int tries = 0;
            do {
                try {
                    nativeSetShowMediaExtendViewType(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    tries++;
                    if (tries >= retries) {
                        throw e;
                    }
                }
            } while (tries < retries);
        } else {
            SandboxLog.log(2, "GlobalSettings",
                           "Update: ShowMediaExtendViewType = " + String.valueOf(value), null);
        }
        // Written on both the notify and log-only paths once the value has changed.
        settingsStore.setInt("show_media_extend_view_type", value);
    }


    private int getShowMediaExtendViewType() {
        GlobalSettingsChecker.checkSetting("show_media_extend_view_type", true, false);
        return showMediaExtendViewType.get();
    }

    private AtomicInteger showNativeCtrlWhenLoadingType = new AtomicInteger(0);

    private String ffmpegAudioDecoderSoPaths = "";

    private String hideUcwebBlackList = "";

    private AtomicBoolean ignoreTouchOnFloatingWin = new AtomicBoolean(false);

    private String injectJSInHeadHostList = "";

    private String injectInHeadJavaScript = "";

    private String injectInHeadJavaScriptUrl = "";

    /**
     * The default is a ';'-separated list of key=value pairs. Setters store whatever string
     * arrives and never parse or check it here.
     */
    private String mediaPlayerLimits = "alive=5;playing=3";

    private String mediaPlayerPlugin = "";

    private String disableAutoplayMANList = "";

    private String autoplayWhiteList = "";

    private AtomicBoolean tempKuyingCheckWithPort = new AtomicBoolean(true);


    /**
     * Invoked from native through the generated JNI binding, so it is reachable even though it is
     * private. Renaming it or changing its parameters breaks the native lookup.
     */
    @CalledByNative
    private void setShowNativeCtrlWhenLoadingType(int value, boolean force) {
        // An unchanged value returns before logging, the native call and the store write, so
        // repeated pushes of the same value have no side effects.
        if (this.showNativeCtrlWhenLoadingType.get() == value) {
            return;
        }
        this.showNativeCtrlWhenLoadingType.set(value);
        // force decides between the two paths. When it is true, the value is forwarded to native
        // and nothing is logged. When it is false, only a log line is written and native is not
        // called.
        if (!force) {
            SandboxLog.log(2, "GlobalSettings", "Update: ShowNativeCtrlWhenLoadingType = " + value, null);
        } else {
            // Below API 21 the native call is tried up to three times.
            int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int retryCount = 0;
            do {
                try {
                    retryCount++;
                    // A successful call leaves the loop at once, so native receives the value
                    // exactly once per accepted change.
                    nativeSetShowNativeCtrlWhenLoadingType(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    // The final failed attempt rethrows the UnsatisfiedLinkError. By then the
                    // field already holds the new value, but the settingsStore write below is
                    // never reached.
                    if (retryCount >= tryCount)
                        throw e;
                }
            } while (true);

        }
        // The store write runs on both paths, after the native call has succeeded or after the log
        // line.
        this.settingsStore.setInt("show_native_ctrl_when_loading_type", value);
    }


    private int getShowNativeCtrlWhenLoadingType() {
        // The key must match the one used by the setter's store write.
        GlobalSettingsChecker.checkSetting("show_native_ctrl_when_loading_type", true, false);
        return this.showNativeCtrlWhenLoadingType.get();
    }


    @CalledByNative
    private void setDisableShowNativeCtrlWhenLoading(String value, boolean force) {
        // The lock is on the class object, not on this instance. It is shared with every other
        // string setter and getter here, so the compare, assign, native call and persist steps
        // never interleave with another string setting's update.
        synchronized (GlobalSettings.class) {
            // Values are compared by content. A null current value never matches, so any incoming
            // value is accepted and replaces it.
            if (this.disableShowNativeCtrlWhenLoading != null && this.disableShowNativeCtrlWhenLoading.equals(value)) {
                return;
            }
            this.disableShowNativeCtrlWhenLoading = value;
            int tryCount;
            int retryCount;
            if (!force) {
                // Only the first 8 characters are logged. A 20-character value logs its first 8,
                // while a value of 8 characters or fewer is logged whole.
                SandboxLog.log(2, "GlobalSettings", "Update: DisableShowNativeCtrlWhenLoading = " + (value.length() > 8 ? value.substring(0, 8) : value), null);
            } else {
                // Same attempt rule as the int setters: 3 attempts below API 21, 1 attempt from
                // API 21 on.
                tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
                retryCount = 0;
                do {
                    try {
                        retryCount++;
                        nativeSetDisableShowNativeCtrlWhenLoading(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (retryCount >= tryCount)
                            throw e;
                    }
                } while (true);

            }
            // Persisting happens while the class lock is still held, so readers never see a field
            // value that differs from the one being stored.
            this.settingsStore.setString("disable_show_native_ctrl_when_loading", value);
        }
    }


    private String getDisableShowNativeCtrlWhenLoading() {
        GlobalSettingsChecker.checkSetting("disable_show_native_ctrl_when_loading", true, false);
        String str;
        // The read takes the same class lock as the setter, so it returns either the value before
        // an update or the value after it.
        synchronized (GlobalSettings.class) {
            str = this.disableShowNativeCtrlWhenLoading;
        }
        return str;
    }


    @CalledByNative
    public void setFFMpegAudioDecoderSoPaths(String value, boolean force) {
        synchronized (GlobalSettings.class) {
            if (this.ffmpegAudioDecoderSoPaths != null && this.ffmpegAudioDecoderSoPaths.equals(value)) {
                return;
            }
            this.ffmpegAudioDecoderSoPaths = value;
            int tryCount;
            int retryCount;
            if (!force) {
                SandboxLog.log(2, "GlobalSettings", "Update: FFMpegAudioDecoderSoPaths = " + ((value.length() <= 8) ? value : value.substring(0, 8)), null);
            } else {
                tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
                retryCount = 0;
                do {
                    try {
                        retryCount++;
                        nativeSetFFMpegAudioDecoderSoPaths(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (retryCount >= tryCount)
                            throw e;
                    }
                } while (true);

            }
            // The store key differs from the field name. getFFMpegAudioDecoderSoPaths checks this
            // same key, so both must change together.
            this.settingsStore.setString("crsp_adffso", value);
        }
    }


    public final String getFFMpegAudioDecoderSoPaths() {
        GlobalSettingsChecker.checkSetting("crsp_adffso", false, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = this.ffmpegAudioDecoderSoPaths;
        }
        return str;
    }


    @CalledByNative
    private void setGeolocationAllowPermisionList(String value, boolean force) {
        synchronized (GlobalSettings.class) {
            if (this.geolocationAllowPermisionList != null && this.geolocationAllowPermisionList.equals(value)) {
                return;
            }
            this.geolocationAllowPermisionList = value;
            int tryCount;
            int retryCount;
            if (!force) {
                SandboxLog.log(2, "GlobalSettings", "Update: GeolocationAllowPermisionList = " + (value.length() > 8 ? value.substring(0, 8) : value), null);
            } else {
                tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
                retryCount = 0;
                do {
                    try {
                        retryCount++;
                        nativeSetGeolocationAllowPermisionList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (retryCount >= tryCount)
                            throw e;
                    }
                } while (true);

            }
            // getGeolocationAllowPermisionList checks the same key.
            this.settingsStore.setString("u3pb_hglist", value);
        }
    }


    private String getGeolocationAllowPermisionList() {
        GlobalSettingsChecker.checkSetting("u3pb_hglist", false, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = this.geolocationAllowPermisionList;
        }
        return str;
    }


    @CalledByNative
    private void setJsapiAsyncFunctionList(String value, boolean force) {
        synchronized (GlobalSettings.class) {
            if (this.jsapiAsyncFunctionList != null && this.jsapiAsyncFunctionList.equals(value)) {
                return;
            }
            this.jsapiAsyncFunctionList = value;
            int tryCount;
            int retryCount;
            if (!force) {
                SandboxLog.log(2, "GlobalSettings", "Update: JsapiAsyncFunctionList = " + ((value.length() <= 8) ? value : value.substring(0, 8)), null);
            } else {

                tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
                retryCount = 0;
                do {
                    try {
                        retryCount++;
                        nativeSetJsapiAsyncFunctionList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (retryCount >= tryCount)
                            throw e;
                    }
                } while (true);

            }
            this.settingsStore.setString("jsapi_async_function_list", value);
        }
    }


    private String getJsapiAsyncFunctionList() {
        GlobalSettingsChecker.checkSetting("jsapi_async_function_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = this.jsapiAsyncFunctionList;
        }
        return str;
    }


    @CalledByNative
    private void setGrDiscardableLimitByte(int value, boolean force) {
        // Int settings use AtomicInteger instead of the class lock, so these setters and getters
        // never block the string settings.
        if (this.grDiscardableLimitByte.get() == value) {
            return;
        }
        this.grDiscardableLimitByte.set(value);
        if (!force) {
            SandboxLog.log(2, "GlobalSettings", "Update: GrDiscardableLimitByte = " + value, null);
        } else {
            int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int retryCount = 0;
            do {
                try {
                    retryCount++;
                    nativeSetGrDiscardableLimitByte(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (retryCount >= tryCount)
                        throw e;
                }
            } while (true);

        }
        // getGrDiscardableLimitByte checks this same key.
        this.settingsStore.setInt("GrDiscardableLimitByte", value);
    }


    private int getGrDiscardableLimitByte() {
        GlobalSettingsChecker.checkSetting("GrDiscardableLimitByte", false, true);
        return this.grDiscardableLimitByte.get();
    }


    @CalledByNative
    private void setGrDiscardableLowEndLimitByte(int value, boolean force) {
        if (this.grDiscardableLowEndLimitByte.get() == value) {
            return;
        }
        this.grDiscardableLowEndLimitByte.set(value);
        if (!force) {
            SandboxLog.log(2, "GlobalSettings", "Update: GrDiscardableLowEndLimitByte = " + value, null);
        } else {
            int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int retryCount = 0;
            do {

                try {
                    retryCount++;
                    nativeSetGrDiscardableLowEndLimitByte(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (retryCount >= tryCount)
                        throw e;
                }
            } while (true);

        }
        this.settingsStore.setInt("GrDiscardableLowEndLimitByte", value);
    }


    private int getGrDiscardableLowEndLimitByte() {
        GlobalSettingsChecker.checkSetting("GrDiscardableLowEndLimitByte", false, true);
        return this.grDiscardableLowEndLimitByte.get();
    }


    @CalledByNative
    private void setGrResourceCacheLimitByte(int value, boolean force) {
        if (this.grResourceCacheLimitByte.get() == value) {
            return;
        }
        this.grResourceCacheLimitByte.set(value);
        if (!force) {
            SandboxLog.log(2, "GlobalSettings", "Update: GrResourceCacheLimitByte = " + value, null);
        } else {
            int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int retryCount = 0;
            do {

                try {
                    retryCount++;
                    nativeSetGrResourceCacheLimitByte(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (retryCount >= tryCount)
                        throw e;
                }
            } while (true);
        }
        this.settingsStore.setInt("GrResourceCacheLimitByte", value);
    }


    @CalledByNative
    private void setGrResourceCacheLowEndLimitByte(int value, boolean force) {
        if (this.grResourceCacheLowEndLimitByte.get() == value) {
            return;
        }
        this.grResourceCacheLowEndLimitByte.set(value);
        // The branches are ordered the other way round from the other setters, but the behaviour
        // is the same: force calls native, otherwise the value is logged.
        if (force) {
            int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int retryCount = 0;
            do {
                try {
                    retryCount++;
                    nativeSetGrResourceCacheLowEndLimitByte(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (retryCount >= tryCount)
                        throw e;
                }
            } while (true);

        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: GrResourceCacheLowEndLimitByte = " + value, null);
        }
        this.settingsStore.setInt("GrResourceCacheLowEndLimitByte", value);
    }


    @CalledByNative
    private void setHideUcwebBlackList(String value, boolean force) {
        synchronized (GlobalSettings.class) {
            if (this.hideUcwebBlackList != null && this.hideUcwebBlackList.equals(value)) {
                return;
            }
            this.hideUcwebBlackList = value;
            if (!force) {
                SandboxLog.log(2, "GlobalSettings", "Update: HideUcwebBlackList = " + (value.length() <= 8 ? value : value.substring(0, 8)), null);
            } else {
                int tryCount = android.os.Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int retryCount = 0;
                do {

                    try {
                        retryCount++;
                        nativeSetHideUcwebBlackList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (retryCount >= tryCount)
                            throw e;
                    }
                } while (true);

            }
            this.settingsStore.setString("crjs_hide_ucweb_black_list", value);
        }
    }


    private String getHideUcwebBlackList() {
        GlobalSettingsChecker.checkSetting("crjs_hide_ucweb_black_list", true, false);
        String str;
        synchronized (GlobalSettings.class) {
            str = this.hideUcwebBlackList;
        }
        return str;
    }


    @CalledByNative
    private void setIgnoreTouchOnFloatingWin(boolean flag, boolean flag1) {
        // compareAndSet(!flag, flag) succeeds only when the stored value differs from flag. An
        // unchanged value skips native, logging and persisting, and when two threads set the same
        // new value only one passes.
        if (ignoreTouchOnFloatingWin.compareAndSet(!flag, flag)) {
            if (flag1) {
                // i is the attempt limit: 3 below API 21, 1 from API 21 on.
                int i = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    i = 1;
                }
                int j = 0;
                do {
                    try {
                        // j counts attempts made. When it reaches i, the error propagates.
                        j++;
                        nativeSetIgnoreTouchOnFloatingWin(flag);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (j >= i) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: IgnoreTouchOnFloatingWin = " + flag, null);
            }
            // Reached only when compareAndSet succeeded, so only real changes are persisted.
            settingsStore.setBoolean("ignore_touch_on_floating_win", flag);
        }
    }


    public final boolean getIgnoreTouchOnFloatingWin() {
        // The key matches the one persisted by setIgnoreTouchOnFloatingWin.
        GlobalSettingsChecker.checkSetting("ignore_touch_on_floating_win", true, false);
        return ignoreTouchOnFloatingWin.get();
    }


    @CalledByNative
    private void setInjectJSInHeadHostList(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (injectJSInHeadHostList != null && injectJSInHeadHostList.equals(s)) {
                return;
            }
            injectJSInHeadHostList = s;
            if (!flag) {
                // The log text is built by hand, but it matches the other string setters: the
                // first min(8, length) characters of the value.
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: InjectJSInHeadHostList = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                // For example, a 3-character value gives i = 3 and is logged whole.
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetInjectJSInHeadHostList(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getInjectJSInHeadHostList checks this same key.
            settingsStore.setString("crpb_ihhl", s);
        }
    }


    private String getInjectJSInHeadHostList() {
        GlobalSettingsChecker.checkSetting("crpb_ihhl", false, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = injectJSInHeadHostList;
        }
        return s;
    }


    @CalledByNative
    private void setInjectInHeadJavaScript(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (injectInHeadJavaScript != null && injectInHeadJavaScript.equals(s)) {
                return;
            }
            injectInHeadJavaScript = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: InjectInHeadJavaScript = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetInjectInHeadJavaScript(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getInjectInHeadJavaScript checks this same key.
            settingsStore.setString("crpb_ihjs", s);
        }
    }


    public final String getInjectInHeadJavaScript() {
        GlobalSettingsChecker.checkSetting("crpb_ihjs", false, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = injectInHeadJavaScript;
        }
        return s;
    }


    @CalledByNative
    public void setInjectInHeadJavaScriptUrl(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (injectInHeadJavaScriptUrl != null && injectInHeadJavaScriptUrl.equals(s)) {
                return;
            }
            injectInHeadJavaScriptUrl = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: InjectInHeadJavaScriptUrl = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetInjectInHeadJavaScriptUrl(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getInjectInHeadJavaScriptUrl checks this same key.
            settingsStore.setString("crpb_ihjs_url", s);
        }
    }


    public final String getInjectInHeadJavaScriptUrl() {
        GlobalSettingsChecker.checkSetting("crpb_ihjs_url", false, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = injectInHeadJavaScriptUrl;
        }
        return s;
    }


    @CalledByNative
    public void setIsRunningInWebViewSdk(boolean flag, boolean flag1) {
        // Same compare-and-set gate as setIgnoreTouchOnFloatingWin: native, logging and persisting
        // happen only when the value actually flips.
        if (isRunningInWebViewSdk.compareAndSet(!flag, flag)) {
            if (flag1) {
                int i = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    i = 1;
                }
                int j = 0;
                do {
                    try {
                        j++;
                        nativeSetIsRunningInWebViewSdk(flag);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (j >= i) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: IsRunningInWebViewSdk = " + flag, null);
            }
            // This key is persisted in its mixed-case form, unlike most snake_case keys here.
            settingsStore.setBoolean("IsRunningInWebViewSdk", flag);
        }
    }


    @CalledByNative
    private void setMapsgrpOutput(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (mapsgrpOutput != null && mapsgrpOutput.equals(s)) {
                return;
            }
            mapsgrpOutput = s;
            // Only the first 8 characters reach the log, so longer values are never logged in
            // full.
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: MapsgrpOutput = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetMapsgrpOutput(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getMapsgrpOutput checks this same key.
            settingsStore.setString("MapsgrpOutput", s);
        }
    }


    private String getMapsgrpOutput() {
        GlobalSettingsChecker.checkSetting("MapsgrpOutput", false, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = mapsgrpOutput;
        }
        return s;
    }


    @CalledByNative
    private void setMediaPlayerLimits(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (mediaPlayerLimits != null && mediaPlayerLimits.equals(s)) {
                return;
            }
            mediaPlayerLimits = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: MediaPlayerLimits = ");
                int i;
                // For the default "alive=5;playing=3", i is 8 and the log shows "alive=;" with the
                // first 8 characters, "alive=5;".
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetMediaPlayerLimits(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getMediaPlayerLimits checks this same key.
            settingsStore.setString("media_player_limits", s);
        }
    }


    private String getMediaPlayerLimits() {
        GlobalSettingsChecker.checkSetting("media_player_limits", true, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = mediaPlayerLimits;
        }
        return s;
    }


    @CalledByNative
    private void setMediaPlayerPlugin(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (mediaPlayerPlugin != null && mediaPlayerPlugin.equals(s)) {
                return;
            }
            mediaPlayerPlugin = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: MediaPlayerPlugin = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetMediaPlayerPlugin(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // The value is persisted under this key like the other string settings.
            settingsStore.setString("crsp_mpplgs", s);
        }
    }


    private String getMediaPlayerPlugin() {
        String s;
        // The read uses the same class lock as setMediaPlayerPlugin.
        synchronized (GlobalSettings.class) {
            s = mediaPlayerPlugin;
        }
        return s;
    }


    @CalledByNative
    private void setMediaCodecType(int i, boolean flag) {
        if (mediaCodecType.get() == i) {
            return;
        }
        mediaCodecType.set(i);
        if (!flag) {
            SandboxLog.log(2, "GlobalSettings", "Update: MediaCodecType = " + i, null);
        } else {
            int j;
            // The test is written the other way round, but the limits are the same: 1 attempt from
            // API 21 on, 3 below it.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                j = 1;
            } else {
                j = 3;
            }
            int k = 0;
            do {
                try {
                    k++;
                    nativeSetMediaCodecType(i);
                    break;
                } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                    if (k >= j) {
                        throw unsatisfiedlinkerror;
                    }
                }
            } while (true);
        }
        // getMediaCodecType checks this same key.
        settingsStore.setInt("MediaCodecType", i);
    }


    private int getMediaCodecType() {
        GlobalSettingsChecker.checkSetting("MediaCodecType", true, false);
        return mediaCodecType.get();
    }


    @CalledByNative
    private void setDisableAutoplayMANList(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (disableAutoplayMANList != null && disableAutoplayMANList.equals(s)) {
                return;
            }
            disableAutoplayMANList = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: DisableAutoplayMANList = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetDisableAutoplayMANList(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getDisableAutoplayMANList checks this same key.
            settingsStore.setString("disable_autoplay_man", s);
        }
    }


    private String getDisableAutoplayMANList() {
        GlobalSettingsChecker.checkSetting("disable_autoplay_man", true, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = disableAutoplayMANList;
        }
        return s;
    }


    @CalledByNative
    private void setAutoplayWhiteList(String s, boolean flag) {
        synchronized (GlobalSettings.class) {
            if (autoplayWhiteList != null && autoplayWhiteList.equals(s)) {
                return;
            }
            autoplayWhiteList = s;
            if (!flag) {
                String s1 = "GlobalSettings";
                StringBuilder stringbuilder = new StringBuilder("Update: AutoplayWhiteList = ");
                int i;
                if (s.length() > 8) {
                    i = 8;
                } else {
                    i = s.length();
                }
                stringbuilder.append(s.substring(0, i));
                SandboxLog.log(2, s1, stringbuilder.toString(), null);
            } else {
                int j = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    j = 1;
                }
                int k = 0;
                do {
                    try {
                        k++;
                        nativeSetAutoplayWhiteList(s);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (k >= j) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            }
            // getAutoplayWhiteList checks this same key.
            settingsStore.setString("autoplay_white_list", s);
        }
    }


    private String getAutoplayWhiteList() {
        GlobalSettingsChecker.checkSetting("autoplay_white_list", true, false);
        String s;
        synchronized (GlobalSettings.class) {
            s = autoplayWhiteList;
        }
        return s;
    }


    @CalledByNative
    private void setTempKuyingCheckWithPort(boolean flag, boolean flag1) {
        // The field starts as true, so the first call with true is a no-op and nothing is
        // persisted until the value flips to false.
        if (tempKuyingCheckWithPort.compareAndSet(!flag, flag)) {
            if (flag1) {
                int i = 3;
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    i = 1;
                }
                int j = 0;
                do {
                    try {
                        j++;
                        nativeSetTempKuyingCheckWithPort(flag);
                        break;
                    } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
                        if (j >= i) {
                            throw unsatisfiedlinkerror;
                        }
                    }
                } while (true);
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: TempKuyingCheckWithPort = " + flag, null);
            }
            // getTempKuyingCheckWithPort checks this same key.
            settingsStore.setBoolean("temp_kuying_check_with_port", flag);
        }
    }


    private boolean getTempKuyingCheckWithPort() {
        GlobalSettingsChecker.checkSetting("temp_kuying_check_with_port", true, false);
        return tempKuyingCheckWithPort.get();
    }


    /**
     * Called from native code. Applies the value only when it differs from the current one; an
     * equal value leaves native state, the log and the store untouched.
     */
    @CalledByNative
    private void setDisableAutoplayMACList(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            // A null current value always counts as changed. String.equals compares contents, so a
            // different instance with the same text is still skipped.
            if (this.autoplayMacText == null || !this.autoplayMacText.equals(value)) {
                // The field is written before the native call. If that call finally throws, the
                // field keeps the new value while settingsStore is not written. A later call with
                // the same value is then skipped by the check above.
                this.autoplayMacText = value;
                int i;
                if (fromNative) {
                    i = 1;
                    // Sets how many times the native call is attempted: once on API 21 and later,
                    // three times on older releases. On API 19, for example, the call is tried up
                    // to three times before the error escapes.
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetDisableAutoplayMACList(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            // Only UnsatisfiedLinkError is retried. Once attempt reaches the limit
                            // the error is rethrown and the store write below never runs. Any
                            // other throwable leaves on the first attempt.
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: DisableAutoplayMACList = ");
                    // Logs at most the first 8 characters. A 20-character list shows only its
                    // first 8; a 5-character value shows in full.
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                // Persists under this exact key string; changing the string writes to a different
                // entry.
                this.settingsStore.setString("disable_autoplay_mac", value);
            }
        }
    }


    /**
     * Returns the value last accepted by the setter. The access is recorded before the lock is
     * taken, so the tracker counts the read even if the caller then waits on the lock.
     */
    private String getDisableAutoplayMACList() {
        GlobalSettingsChecker.checkSetting("disable_autoplay_mac", true, false);
        synchronized (GlobalSettings.class) {
            // Reading under the same class lock as the setter returns the value from the latest
            // completed setter call.
            return autoplayMacText;
        }
    }


    /**
     * Same pattern as setDisableAutoplayMACList. The value is persisted under
     * enable_preload_video_based_rh.
     */
    @CalledByNative
    private void setEnablePreloadVideoBasedResponseHeader(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.allowedOriginPattern == null || !this.allowedOriginPattern.equals(value)) {
                this.allowedOriginPattern = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetEnablePreloadVideoBasedResponseHeader(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: EnablePreloadVideoBasedResponseHeader = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("enable_preload_video_based_rh", value);
            }
        }
    }


    private String getEnablePreloadVideoBasedResponseHeader() {
        GlobalSettingsChecker.checkSetting("enable_preload_video_based_rh", true, false);
        synchronized (GlobalSettings.class) {
            return allowedOriginPattern;
        }
    }


    /**
     * Int form of the setter. It takes no lock; the AtomicInteger alone holds the value.
     */
    @CalledByNative
    private void setPreloadResourceLifetime(int value, boolean fromNative) {
        // An unchanged value returns early. With the default of -1, passing -1 does nothing.
        if (this.pageLoadTimeoutMs.get() != value) {
            this.pageLoadTimeoutMs.set(value);
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetPreloadResourceLifetime(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: PreloadResourceLifetime = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            // Stored with setInt, so this key holds an int rather than a string.
            this.settingsStore.setInt("crjz_preload_lifetime", value);
        }
    }


    /**
     * Reads without the class lock; AtomicInteger.get returns the latest value set.
     */
    private int getPreloadResourceLifetime() {
        // Unlike the other getters here, this one passes false as the second flag to the tracker.
        GlobalSettingsChecker.checkSetting("crjz_preload_lifetime", false, false);
        return pageLoadTimeoutMs.get();
    }


    /**
     * Boolean form of the setter. It takes no lock; change detection and the update happen in one
     * compare-and-set.
     */
    @CalledByNative
    private void setVideoUseStandardMode(boolean value, boolean fromNative) {
        // compareAndSet(!value, value) succeeds only when the field holds the opposite value,
        // flipping it atomically. Repeating the current value fails and skips everything below.
        // Among concurrent callers passing the same value, exactly one proceeds.
        if (this.cookieSyncEnabled.compareAndSet(!value, value)) {
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetVideoUseStandardMode(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: VideoUseStandardMode = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            // Persisted with setBoolean under this exact key string.
            this.settingsStore.setBoolean("video_hardward_accelerate", value);
        }
    }


    /**
     * Reads the atomic directly; no class lock is involved.
     */
    private boolean getVideoUseStandardMode() {
        GlobalSettingsChecker.checkSetting("video_hardward_accelerate", true, false);
        return cookieSyncEnabled.get();
    }


    /**
     * Same pattern as the other string setters. The value is persisted under u4xr_video_st_list.
     */
    @CalledByNative
    private void setVideoUseStandardModeList(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.externalHostRules == null || !this.externalHostRules.equals(value)) {
                this.externalHostRules = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoUseStandardModeList(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoUseStandardModeList = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("u4xr_video_st_list", value);
            }
        }
    }


    private String getVideoUseStandardModeList() {
        GlobalSettingsChecker.checkSetting("u4xr_video_st_list", true, false);
        synchronized (GlobalSettings.class) {
            return externalHostRules;
        }
    }


    /**
     * String setter; the value is persisted under video_use_surface_view and logged truncated to 8
     * characters.
     */
    @CalledByNative
    private void setVideoUseSurfaceView(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.appVersionCode == null || !this.appVersionCode.equals(value)) {
                this.appVersionCode = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoUseSurfaceView(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoUseSurfaceView = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_use_surface_view", value);
            }
        }
    }


    private String getVideoUseSurfaceView() {
        GlobalSettingsChecker.checkSetting("video_use_surface_view", true, false);
        synchronized (GlobalSettings.class) {
            return appVersionCode;
        }
    }


    /**
     * String setter; the value is persisted under video_disable_mse.
     */
    @CalledByNative
    private void setVideoDisableMSE(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.appChannel == null || !this.appChannel.equals(value)) {
                this.appChannel = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoDisableMSE(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoDisableMSE = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_disable_mse", value);
            }
        }
    }


    private String getVideoDisableMSE() {
        GlobalSettingsChecker.checkSetting("video_disable_mse", true, false);
        synchronized (GlobalSettings.class) {
            return appChannel;
        }
    }


    /**
     * Boolean setter; only a real flip of metaAutoplayDisabled reaches native code and the store.
     */
    @CalledByNative
    private void setVideoDisableMetaAutoPlay(boolean value, boolean fromNative) {
        if (this.metaAutoplayDisabled.compareAndSet(!value, value)) {
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetVideoDisableMetaAutoPlay(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: VideoDisableMetaAutoPlay = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            this.settingsStore.setBoolean("video_disable_meta_autoplay", value);
        }
    }


    private boolean getVideoDisableMetaAutoPlay() {
        GlobalSettingsChecker.checkSetting("video_disable_meta_autoplay", true, false);
        return metaAutoplayDisabled.get();
    }


    /**
     * Replaces the whole "^^"-joined default list with the given string. The value is persisted
     * under u4xr_mse_list.
     */
    @CalledByNative
    private void setVideoEnableMSE(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.videoEnableMSE == null || !this.videoEnableMSE.equals(value)) {
                this.videoEnableMSE = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoEnableMSE(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoEnableMSE = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("u4xr_mse_list", value);
            }
        }
    }


    private String getVideoEnableMSE() {
        GlobalSettingsChecker.checkSetting("u4xr_mse_list", true, false);
        synchronized (GlobalSettings.class) {
            return videoEnableMSE;
        }
    }


    @CalledByNative
    private void setLocalEnableMSE(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.localEnableMSE == null || !this.localEnableMSE.equals(value)) {
                this.localEnableMSE = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetLocalEnableMSE(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: LocalEnableMSE = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("local_enable_mse", value);
            }
        }
    }


    private String getLocalEnableMSE() {
        GlobalSettingsChecker.checkSetting("local_enable_mse", true, false);
        synchronized (GlobalSettings.class) {
            return localEnableMSE;
        }
    }


    /**
     * Boolean setter built on compareAndSet; repeating the current value is a no-op.
     */
    @CalledByNative
    private void setEnableMSEAdaptive(boolean value, boolean fromNative) {
        if (this.enableMSEAdaptive.compareAndSet(!value, value)) {
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetEnableMSEAdaptive(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: EnableMSEAdaptive = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            // The key string must stay exactly as written, since the value is persisted under it.
            this.settingsStore.setBoolean("enalbe_mse_adaptive", value);
        }
    }


    private boolean getEnableMSEAdaptive() {
        GlobalSettingsChecker.checkSetting("enalbe_mse_adaptive", true, false);
        return enableMSEAdaptive.get();
    }


    /**
     * String setter; the value is persisted under disable_mse_adaptive_list.
     */
    @CalledByNative
    private void setDisableMSEAdaptiveList(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.cctvHost == null || !this.cctvHost.equals(value)) {
                this.cctvHost = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetDisableMSEAdaptiveList(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: DisableMSEAdaptiveList = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("disable_mse_adaptive_list", value);
            }
        }
    }


    private String getDisableMSEAdaptiveList() {
        GlobalSettingsChecker.checkSetting("disable_mse_adaptive_list", true, false);
        synchronized (GlobalSettings.class) {
            return cctvHost;
        }
    }


    /**
     * Int setter with the same early return as setPreloadResourceLifetime.
     */
    @CalledByNative
    private void setMSEListType(int value, boolean fromNative) {
        // An equal value returns early, so the store only ever sees actual changes.
        if (this.mseListType.get() != value) {
            this.mseListType.set(value);
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetMSEListType(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: MSEListType = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            this.settingsStore.setInt("mse_list_type", value);
        }
    }


    private int getMSEListType() {
        GlobalSettingsChecker.checkSetting("mse_list_type", true, false);
        return mseListType.get();
    }


    /**
     * String setter; the default is "*". The value is persisted under u4xr_video_stats_list.
     */
    @CalledByNative
    private void setVideoEnableUploadStats(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.videoEnableUploadStats == null || !this.videoEnableUploadStats.equals(value)) {
                this.videoEnableUploadStats = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoEnableUploadStats(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoEnableUploadStats = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("u4xr_video_stats_list", value);
            }
        }
    }


    private String getVideoEnableUploadStats() {
        GlobalSettingsChecker.checkSetting("u4xr_video_stats_list", true, false);
        synchronized (GlobalSettings.class) {
            return videoEnableUploadStats;
        }
    }


    /**
     * String setter; the value is persisted under video_ignore_first_pos.
     */
    @CalledByNative
    private void setVideoIgnoreFirstPos(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.bilibiliHost == null || !this.bilibiliHost.equals(value)) {
                this.bilibiliHost = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVideoIgnoreFirstPos(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VideoIgnoreFirstPos = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_ignore_first_pos", value);
            }
        }
    }


    private String getVideoIgnoreFirstPos() {
        GlobalSettingsChecker.checkSetting("video_ignore_first_pos", true, false);
        synchronized (GlobalSettings.class) {
            return bilibiliHost;
        }
    }


    /**
     * String setter; the value is persisted under webkitvisibilitychange_disable_whitelist.
     */
    @CalledByNative
    private void setVisibilityChangeEventDisable(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.visibilityChangeEventDisable == null || !this.visibilityChangeEventDisable.equals(value)) {
                this.visibilityChangeEventDisable = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetVisibilityChangeEventDisable(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: VisibilityChangeEventDisable = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("webkitvisibilitychange_disable_whitelist", value);
            }
        }
    }


    private String getVisibilityChangeEventDisable() {
        GlobalSettingsChecker.checkSetting("webkitvisibilitychange_disable_whitelist", true, false);
        synchronized (GlobalSettings.class) {
            return visibilityChangeEventDisable;
        }
    }


    /**
     * String setter; the value is persisted under video_play_gesture_whitelist.
     */
    @CalledByNative
    private void setMediaEnableAutoPlayList(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.mediaEnableAutoPlayList == null || !this.mediaEnableAutoPlayList.equals(value)) {
                this.mediaEnableAutoPlayList = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetMediaEnableAutoPlayList(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: MediaEnableAutoPlayList = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_play_gesture_whitelist", value);
            }
        }
    }


    private String getMediaEnableAutoPlayList() {
        GlobalSettingsChecker.checkSetting("video_play_gesture_whitelist", true, false);
        synchronized (GlobalSettings.class) {
            return mediaEnableAutoPlayList;
        }
    }


    /**
     * String setter; the value is persisted under video_fixed_sw_hostlist.
     */
    @CalledByNative
    private void setMediaDisableFloatingWindow(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.mediaDisableFloatingWindow == null || !this.mediaDisableFloatingWindow.equals(value)) {
                this.mediaDisableFloatingWindow = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetMediaDisableFloatingWindow(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: MediaDisableFloatingWindow = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_fixed_sw_hostlist", value);
            }
        }
    }


    private String getMediaDisableFloatingWindow() {
        GlobalSettingsChecker.checkSetting("video_fixed_sw_hostlist", true, false);
        synchronized (GlobalSettings.class) {
            return mediaDisableFloatingWindow;
        }
    }


    /**
     * Boolean setter that updates adBlockEnabled via compareAndSet; the value is persisted under
     * video_enable_below_fixed.
     */
    @CalledByNative
    private void setEnableBelowFloatingWindow(boolean value, boolean fromNative) {
        if (this.adBlockEnabled.compareAndSet(!value, value)) {
            int i;
            if (fromNative) {
                i = 1;
                if (Build.VERSION.SDK_INT < 21) {
                    i = 3;
                }
                int attempt = 0;
                while (true) {
                    attempt++;
                    try {
                        nativeSetEnableBelowFloatingWindow(value);
                        break;
                    } catch (UnsatisfiedLinkError excp) {
                        if (attempt >= i) {
                            throw excp;
                        }
                    }
                }
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Update: EnableBelowFloatingWindow = ");
                stringBuilder.append(value);
                SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
            }
            this.settingsStore.setBoolean("video_enable_below_fixed", value);
        }
    }


    /**
     * Public and final, unlike the other getters here, which are private. It reads the atomic
     * without the class lock.
     */
    public final boolean getEnableBelowFloatingWindow() {
        GlobalSettingsChecker.checkSetting("video_enable_below_fixed", true, false);
        return adBlockEnabled.get();
    }


    /**
     * String setter that replaces the whole "^^"-joined list. The value is persisted under
     * video_disable_extend_view_float.
     */
    @CalledByNative
    private void setDisableExtendViewFloat(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            if (this.contentHostWhitelist == null || !this.contentHostWhitelist.equals(value)) {
                this.contentHostWhitelist = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetDisableExtendViewFloat(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: DisableExtendViewFloat = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("video_disable_extend_view_float", value);
            }
        }
    }


    private String getDisableExtendViewFloat() {
        GlobalSettingsChecker.checkSetting("video_disable_extend_view_float", true, false);
        synchronized (GlobalSettings.class) {
            return contentHostWhitelist;
        }
    }


    /**
     * String setter; the value is persisted under local_video_disable_extend_view_float.
     */
    @CalledByNative
    private void setLocalDisableExtendViewFloat(String value, boolean fromNative) {
        synchronized (GlobalSettings.class) {
            // A null current field always counts as changed, as in the other string setters.
            if (this.ingressUrl == null || !this.ingressUrl.equals(value)) {
                this.ingressUrl = value;
                int i;
                if (fromNative) {
                    i = 1;
                    if (Build.VERSION.SDK_INT < 21) {
                        i = 3;
                    }
                    int attempt = 0;
                    while (true) {
                        attempt++;
                        try {
                            nativeSetLocalDisableExtendViewFloat(value);
                            break;
                        } catch (UnsatisfiedLinkError excp) {
                            if (attempt >= i) {
                                throw excp;
                            }
                        }
                    }
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Update: LocalDisableExtendViewFloat = ");
                    stringBuilder.append(value.length() > 8 ? value.substring(0, 8) : value);
                    SandboxLog.log(2, "GlobalSettings", stringBuilder.toString(), null);
                }
                this.settingsStore.setString("local_video_disable_extend_view_float", value);
            }
        }
    }

    private AtomicBoolean defaultOnSwitch = new AtomicBoolean(true);

    private AtomicInteger sizeLimitBytes = new AtomicInteger(134217728);


    /**
     * Returns ingressUrl under the same class lock that guards the other String fields.
     */
    private String getLocalVideoDisableExtendViewFloat()
    {
        GlobalSettingsChecker.checkSetting("local_video_disable_extend_view_float", true, false);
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
        GlobalSettingsChecker.checkSetting("extend_view_auto_float_min_duration", true, false);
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
        GlobalSettingsChecker.checkSetting("video_ignore_seek_to_end", true, false);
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
        GlobalSettingsChecker.checkSetting("enable_webaudio_stats", true, false);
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
        GlobalSettingsChecker.checkSetting("crsp_dcj_wl", true, false);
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
        GlobalSettingsChecker.checkSetting("UserAgentType", true, false);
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
        GlobalSettingsChecker.checkSetting("LinkUnderline", true, false);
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
        GlobalSettingsChecker.checkSetting("EnableForceDefaultVLinkColor", true, false);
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
        GlobalSettingsChecker.checkSetting("FormSave", false, false);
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
        GlobalSettingsChecker.checkSetting("SDKWebviewUA", true, false);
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
        GlobalSettingsChecker.checkSetting("UBISiIsInterVersion", false, false);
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
        GlobalSettingsChecker.checkSetting("crjz_block_request_rule", true, false);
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
        GlobalSettingsChecker.checkSetting("UBISn", false, false);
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
        GlobalSettingsChecker.checkSetting("UBIUtdId", false, false);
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
        GlobalSettingsChecker.checkSetting("UBICpParam", false, false);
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
        GlobalSettingsChecker.checkSetting("crjz_nlmn", false, false);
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
        GlobalSettingsChecker.checkSetting("crjz_nlrate", false, false);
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
        GlobalSettingsChecker.checkSetting("EnableNetLogTracing", false, false);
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
        GlobalSettingsChecker.checkSetting( "GenerateNetLog", false, false);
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
        GlobalSettingsChecker.checkSetting("wpk_u4statline", false, false);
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
        GlobalSettingsChecker.checkSetting("wpk_stat_sample_rate", false, false);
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
        GlobalSettingsChecker.checkSetting( "wpk_stat_pv", true, false);
        return this.enabledByDefault.get();
    }

    private AtomicInteger   maxDomTreeDepth = new AtomicInteger(256);

    private AtomicInteger   keywordHyperlinkInterval = new AtomicInteger(60);

    private String          keywordHyperlinkChannelDistribution = "";

    private String          keywordHyperlinkSensitiveWords = "";

    private String          keywordHyperlinkBlacklist = "";

    private AtomicBoolean   enableCloudBoost = new AtomicBoolean(true);

    private AtomicBoolean   pageEnableAdBlock = new AtomicBoolean(false);

    private AtomicBoolean   pageEnableSmartReader = new AtomicBoolean(false);

    private AtomicInteger   pageLayoutStyle = new AtomicInteger(1);

    private AtomicInteger   pageImageQuality = new AtomicInteger(2);

    private String          t2StatRenderProcessConnected = "";

    private String          t2StatRenderProcessReady = "";

    private AtomicInteger   ubiMiScreenWidth = new AtomicInteger(0);

    private AtomicInteger   ubiMiScreenHeight = new AtomicInteger(0);

    private String          ubiSn2 = "";

    private String          networkWifiFoxyServerAddr = "";



    @CalledByNative
    private void setMaxDomTreeDepth(int value, boolean isNativeCalledJava) {
        // An equal value returns here, so a repeated value causes no native call, no log line and
        // no store write.
        if(maxDomTreeDepth.get() == value){
            return;
        }
        // The field is updated before the native call. If the last native attempt rethrows, the
        // field keeps the new value but the settingsStore write below never runs.
        maxDomTreeDepth.set(value);
        if (isNativeCalledJava) {
            // Below Lollipop the native call gets up to three attempts when it fails with
            // UnsatisfiedLinkError; from Lollipop on it gets one. For example, on API 19 two
            // failures followed by a success return normally, while three failures rethrow the
            // third error.
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetMaxDomTreeDepth(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    // Only the final failure escapes; earlier failures fall through to the next
                    // attempt.
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: MaxDomTreeDepth = " + value, null);
        }
        // This key must stay equal to the one getMaxDomTreeDepth passes to GlobalSettingsChecker.
        this.settingsStore.setInt("max_dom_tree_depth", value);
    }

    /**
     * The key is checked before the read; the atomic read itself needs no lock.
     */
    private int getMaxDomTreeDepth() {
        GlobalSettingsChecker.checkSetting("max_dom_tree_depth", true, false);
        return maxDomTreeDepth.get();
    }


    @CalledByNative
    private void setEnableKeywordHyperlink(boolean value, boolean isNativeCalledJava) {
        // compareAndSet(!value, value) succeeds only when the current value is the opposite one. A
        // repeated value therefore skips the native call, the log line and the store write. Of two
        // racing calls with the same value, only one gets through.
        if (enableKeywordHyperlink.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetEnableKeywordHyperlink(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableKeywordHyperlink = " + value, null);
            }
            this.settingsStore.setBoolean("enable_keyword_hyperlink", value);
        }
    }

    private boolean getEnableKeywordHyperlink() {
        GlobalSettingsChecker.checkSetting("enable_keyword_hyperlink", true, false);
        return enableKeywordHyperlink.get();
    }


    @CalledByNative
    private void setEnableKeywordHyperlinkStat(boolean value, boolean isNativeCalledJava) {
        // Same single-winner compareAndSet guard as setEnableKeywordHyperlink.
        if (enableKeywordHyperlinkStat.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetEnableKeywordHyperlinkStat(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableKeywordHyperlinkStat = " + value, null);
            }
            this.settingsStore.setBoolean("enable_keyword_hyperlink_stat", value);
        }
    }

    private boolean getEnableKeywordHyperlinkStat() {
        GlobalSettingsChecker.checkSetting("enable_keyword_hyperlink_stat", true, false);
        return enableKeywordHyperlinkStat.get();
    }


    /**
     * Int setting with the same early return, retry loop and store order as setMaxDomTreeDepth.
     */
    @CalledByNative
    private void setKeywordHyperlinkCount(int value, boolean isNativeCalledJava) {
        if(keywordHyperlinkCount.get() == value){
            return;
        }
        keywordHyperlinkCount.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetKeywordHyperlinkCount(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkCount = " + value, null);
        }
        this.settingsStore.setInt("keyword_hyperlink_count", value);
    }

    private int getKeywordHyperlinkCount() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_count", true, false);
        return keywordHyperlinkCount.get();
    }


    /**
     * Int setting with the same early return, retry loop and store order as setMaxDomTreeDepth.
     */
    @CalledByNative
    private void setKeywordHyperlinkInterval(int value, boolean isNativeCalledJava) {
        if(keywordHyperlinkInterval.get() == value){
            return;
        }
        keywordHyperlinkInterval.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetKeywordHyperlinkInterval(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkInterval = " + value, null);
        }
        this.settingsStore.setInt("keyword_hyperlink_interval", value);
    }

    private int getKeywordHyperlinkInterval() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_interval", true, false);
        return keywordHyperlinkInterval.get();
    }


    /**
     * Int setting with the same early return, retry loop and store order as setMaxDomTreeDepth.
     */
    @CalledByNative
    private void setKeywordHyperlinkLength(int value, boolean isNativeCalledJava) {
        if(keywordHyperlinkLength.get() == value){
            return;
        }
        keywordHyperlinkLength.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetKeywordHyperlinkLength(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkLength = " + value, null);
        }
        this.settingsStore.setInt("keyword_hyperlink_length", value);
    }

    private int getKeywordHyperlinkLength() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_length", true, false);
        return keywordHyperlinkLength.get();
    }


    @CalledByNative
    private void setKeywordHyperlinkChannelDistribution(String value, boolean isNativeCalledJava) {
        // This class-wide lock is shared by every string setter and getter in every instance. The
        // native call and the store write run while it is held, so they block all other string
        // settings until they return.
        synchronized (GlobalSettings.class) {
            // A null current value never matches, so any write after a null goes through. A null
            // argument also never matches a non-null current value.
            if (null != this.keywordHyperlinkChannelDistribution && this.keywordHyperlinkChannelDistribution.equals(value)) {
                return;
            }
            this.keywordHyperlinkChannelDistribution = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetKeywordHyperlinkChannelDistribution(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                // At most the first 8 characters are logged; for example, "abcdefghijk" is logged
                // as "abcdefgh". The value.length() call requires a non-null value whenever
                // isNativeCalledJava is false.
                SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkChannelDistribution = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("keyword_hyperlink_channel_distribution", value);
        }
    }

    /**
     * checkSetting runs outside the lock; only the field read is synchronized.
     */
    private String getKeywordHyperlinkChannelDistribution() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_channel_distribution", true, false);
        // Reading under the same lock as the setter returns the latest value written by any
        // thread.
        synchronized (GlobalSettings.class) {
            return this.keywordHyperlinkChannelDistribution;
        }
    }


    /**
     * String setting with the same lock, null matching and 8-character log cut as
     * setKeywordHyperlinkChannelDistribution.
     */
    @CalledByNative
    private void setKeywordHyperlinkSensitiveWords(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.keywordHyperlinkSensitiveWords && this.keywordHyperlinkSensitiveWords.equals(value)) {
                return;
            }
            this.keywordHyperlinkSensitiveWords = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetKeywordHyperlinkSensitiveWords(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkSensitiveWords = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("keyword_hyperlink_sensitive_words", value);
        }
    }

    private String getKeywordHyperlinkSensitiveWords() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_sensitive_words", true, false);
        synchronized (GlobalSettings.class) {
            return this.keywordHyperlinkSensitiveWords;
        }
    }


    /**
     * String setting with the same lock, null matching and 8-character log cut as
     * setKeywordHyperlinkChannelDistribution.
     */
    @CalledByNative
    private void setKeywordHyperlinkBlacklist(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.keywordHyperlinkBlacklist && this.keywordHyperlinkBlacklist.equals(value)) {
                return;
            }
            this.keywordHyperlinkBlacklist = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetKeywordHyperlinkBlacklist(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: KeywordHyperlinkBlacklist = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("keyword_hyperlink_blacklist", value);
        }
    }

    private String getKeywordHyperlinkBlacklist() {
        GlobalSettingsChecker.checkSetting("keyword_hyperlink_blacklist", true, false);
        synchronized (GlobalSettings.class) {
            return this.keywordHyperlinkBlacklist;
        }
    }


    /**
     * Boolean setting using the same compareAndSet guard as setEnableKeywordHyperlink.
     */
    @CalledByNative
    private void setEnableFitScreenTextWrap(boolean value, boolean isNativeCalledJava) {
        if (enableFitScreenTextWrap.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetEnableFitScreenTextWrap(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableFitScreenTextWrap = " + value, null);
            }
            this.settingsStore.setBoolean("enable_fit_screen_text_wrap", value);
        }
    }

    private boolean getEnableFitScreenTextWrap() {
        GlobalSettingsChecker.checkSetting("enable_fit_screen_text_wrap", true, false);
        return enableFitScreenTextWrap.get();
    }


    /**
     * String setting with the same lock, null matching and 8-character log cut as
     * setKeywordHyperlinkChannelDistribution.
     */
    @CalledByNative
    private void setFitScreenTextWrapBlacklist(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.fitScreenTextWrapBlacklist && this.fitScreenTextWrapBlacklist.equals(value)) {
                return;
            }
            this.fitScreenTextWrapBlacklist = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetFitScreenTextWrapBlacklist(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: FitScreenTextWrapBlacklist = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("fit_screen_text_wrap_blacklist", value);
        }
    }

    private String getFitScreenTextWrapBlacklist() {
        GlobalSettingsChecker.checkSetting("fit_screen_text_wrap_blacklist", true, false);
        synchronized (GlobalSettings.class) {
            return this.fitScreenTextWrapBlacklist;
        }
    }


    /**
     * Boolean setting using the same compareAndSet guard; it starts true, so the first effective
     * call is one that passes false.
     */
    @CalledByNative
    private void setEnableCloudBoost(boolean value, boolean isNativeCalledJava) {
        if (enableCloudBoost.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetEnableCloudBoost(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableCloudBoost = " + value, null);
            }
            this.settingsStore.setBoolean("EnableCloudBoost", value);
        }
    }

    private boolean getEnableCloudBoost() {
        // This getter passes false as the second checkSetting argument, unlike the keyword
        // hyperlink getters.
        GlobalSettingsChecker.checkSetting("EnableCloudBoost", false, false);
        return enableCloudBoost.get();
    }


    @CalledByNative
    private void setPageEnableAdBlock(boolean value, boolean isNativeCalledJava) {
        if (pageEnableAdBlock.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetPageEnableAdBlock(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PageEnableAdBlock = " + value, null);
            }
            // The store key is "EnableAdBlock", not the field name; keep it equal to the key
            // getPageEnableAdBlock checks.
            this.settingsStore.setBoolean("EnableAdBlock", value);
        }
    }

    private boolean getPageEnableAdBlock() {
        GlobalSettingsChecker.checkSetting("EnableAdBlock", true, false);
        return pageEnableAdBlock.get();
    }


    @CalledByNative
    private void setPageEnableSmartReader(boolean value, boolean isNativeCalledJava) {
        if (pageEnableSmartReader.compareAndSet(!value, value)) {
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetPageEnableSmartReader(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PageEnableSmartReader = " + value, null);
            }
            // The store key is "EnableSmartReader"; keep it equal to the key
            // getPageEnableSmartReader checks.
            this.settingsStore.setBoolean("EnableSmartReader", value);
        }
    }

    private boolean getPageEnableSmartReader() {
        GlobalSettingsChecker.checkSetting("EnableSmartReader", false, false);
        return pageEnableSmartReader.get();
    }


    /**
     * Int setting with the same early return, retry loop and store order as setMaxDomTreeDepth;
     * its default is 1.
     */
    @CalledByNative
    private void setPageLayoutStyle(int value, boolean isNativeCalledJava) {
        if(pageLayoutStyle.get() == value){
            return;
        }
        pageLayoutStyle.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetPageLayoutStyle(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: PageLayoutStyle = " + value, null);
        }
        // The store key is "LayoutStyle"; keep it equal to the key getPageLayoutStyle checks.
        this.settingsStore.setInt("LayoutStyle", value);
    }

    /**
     * This is the only getter here that is public and final; the other getters are private.
     */
    public final int getPageLayoutStyle() {
        GlobalSettingsChecker.checkSetting("LayoutStyle", false, false);
        return pageLayoutStyle.get();
    }


    /**
     * Int setting with the same early return, retry loop and store order as setMaxDomTreeDepth;
     * its default is 2.
     */
    @CalledByNative
    private void setPageImageQuality(int value, boolean isNativeCalledJava) {
        if(pageImageQuality.get() == value){
            return;
        }
        pageImageQuality.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetPageImageQuality(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: PageImageQuality = " + value, null);
        }
        // The store key is "ImageQuality"; keep it equal to the key getPageImageQuality checks.
        this.settingsStore.setInt("ImageQuality", value);
    }

    private int getPageImageQuality() {
        GlobalSettingsChecker.checkSetting("ImageQuality", false, false);
        return pageImageQuality.get();
    }


    @CalledByNative
    public void setT2StatRenderProcessConnected(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.t2StatRenderProcessConnected && this.t2StatRenderProcessConnected.equals(value)) {
                return;
            }
            this.t2StatRenderProcessConnected = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetT2StatRenderProcessConnected(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: T2StatRenderProcessConnected = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("t2_stat_render_process_connected", value);
        }
    }

    private String getT2StatRenderProcessConnected() {
        GlobalSettingsChecker.checkSetting("t2_stat_render_process_connected", true, false);
        synchronized (GlobalSettings.class) {
            return this.t2StatRenderProcessConnected;
        }
    }


    @CalledByNative
    public void setT2StatRenderProcessReady(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.t2StatRenderProcessReady && this.t2StatRenderProcessReady.equals(value)) {
                return;
            }
            this.t2StatRenderProcessReady = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetT2StatRenderProcessReady(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: T2StatRenderProcessReady = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("t2_stat_render_process_ready", value);
        }
    }

    private String getT2StatRenderProcessReady() {
        GlobalSettingsChecker.checkSetting("t2_stat_render_process_ready", true, false);
        synchronized (GlobalSettings.class) {
            return this.t2StatRenderProcessReady;
        }
    }


    /**
     * Both screen dimensions start at 0, so a first call with 0 returns early without reaching
     * native or the store.
     */
    @CalledByNative
    private void setUBIMiScreenWidth(int value, boolean isNativeCalledJava) {
        if (ubiMiScreenWidth.get() == value) {
            return;
        }
        ubiMiScreenWidth.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetUBIMiScreenWidth(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: UBIMiScreenWidth = " + value, null);
        }
        // The store key "UBIMiScreenWidth" must stay equal to the key getUBIMiScreenWidth checks.
        this.settingsStore.setInt("UBIMiScreenWidth", value);
    }

    private int getUBIMiScreenWidth() {
        GlobalSettingsChecker.checkSetting("UBIMiScreenWidth", false, false);
        return ubiMiScreenWidth.get();
    }


    /**
     * Same early return and retry order as setUBIMiScreenWidth.
     */
    @CalledByNative
    private void setUBIMiScreenHeight(int value, boolean isNativeCalledJava) {
        if (ubiMiScreenHeight.get() == value) {
            return;
        }
        ubiMiScreenHeight.set(value);
        if (isNativeCalledJava) {
            int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
            for (int i = 0; i < maxTryCount; ++i) {
                try {
                    nativeSetUBIMiScreenHeight(value);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    if (i == maxTryCount - 1) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(2, "GlobalSettings", "Update: UBIMiScreenHeight = " + value, null);
        }
        // The store key "UBIMiScreenHeight" must stay equal to the key getUBIMiScreenHeight
        // checks.
        this.settingsStore.setInt("UBIMiScreenHeight", value);
    }

    private int getUBIMiScreenHeight() {
        GlobalSettingsChecker.checkSetting("UBIMiScreenHeight", false, false);
        return ubiMiScreenHeight.get();
    }


    /**
     * String setting with the same lock, null matching and 8-character log cut as
     * setKeywordHyperlinkChannelDistribution.
     */
    @CalledByNative
    private void setUBISn2(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.ubiSn2 && this.ubiSn2.equals(value)) {
                return;
            }
            this.ubiSn2 = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetUBISn2(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                // Only the first 8 characters reach the log, e.g. "abcdefghij" is logged as
                // "abcdefgh".
                SandboxLog.log(2, "GlobalSettings", "Update: UBISn2 = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            this.settingsStore.setString("UBISn2", value);
        }
    }

    private String getUBISn2() {
        GlobalSettingsChecker.checkSetting("UBISn2", false, false);
        synchronized (GlobalSettings.class) {
            return this.ubiSn2;
        }
    }


    /**
     * String setting with the same lock, null matching and 8-character log cut as
     * setKeywordHyperlinkChannelDistribution.
     */
    @CalledByNative
    private void setNetworkWifiFoxyServerAddr(String value, boolean isNativeCalledJava) {
        synchronized (GlobalSettings.class) {
            if (null != this.networkWifiFoxyServerAddr && this.networkWifiFoxyServerAddr.equals(value)) {
                return;
            }
            this.networkWifiFoxyServerAddr = value;
            if (isNativeCalledJava) {
                int maxTryCount = (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? 3 : 1;
                for (int i = 0; i < maxTryCount; ++i) {
                    try {
                        nativeSetNetworkWifiFoxyServerAddr(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i == maxTryCount - 1) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: NetworkWifiFoxyServerAddr = " + ((value.length() > 8) ? value.substring(0, 8) : value), null);
            }
            // The store key "WifiFoxyServerAddr" drops the field's "network" prefix; keep it equal
            // to the key getNetworkWifiFoxyServerAddr checks.
            this.settingsStore.setString("WifiFoxyServerAddr", value);
        }
    }

    private String getNetworkWifiFoxyServerAddr() {
        GlobalSettingsChecker.checkSetting("WifiFoxyServerAddr", false, false);
        synchronized (GlobalSettings.class) {
            return this.networkWifiFoxyServerAddr;
        }
    }

    private AtomicInteger syncTimes = new AtomicInteger(10);

    private String api_referer = "";

    private String source_mark = "";

    private AtomicInteger methodCallCounter = new AtomicInteger(0);

    private AtomicInteger stateCounter = new AtomicInteger(0);

    private String global_settings = "";

    private String global_config = "";


    private GlobalSettingsNotifier mSettingsStore;


    @CalledByNative
    private void setNetworkFoxyServerAddr(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (appKeyA != null && appKeyA.equals(s)) {
                return;
            }
            appKeyA = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetNetworkFoxyServerAddr(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: NetworkFoxyServerAddr = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("FoxyServerAddr", s);
        }
    }


    private String getNetworkFoxyServerAddr() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return appKeyA;
        }
    }


    @CalledByNative
    private void setNetworkLocalFoxyServerAddr(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (appKeyB != null && appKeyB.equals(s)) {
                return;
            }
            appKeyB = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetNetworkLocalFoxyServerAddr(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: NetworkLocalFoxyServerAddr = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("LocalFoxyServerAddr", s);
        }
    }


    private String getNetworkLocalFoxyServerAddr() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return appKeyB;
        }
    }


    @CalledByNative
    private void setUBISiPlatform(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (apiBaseUrl != null && apiBaseUrl.equals(s)) {
                return;
            }
            apiBaseUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiPlatform(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiPlatform = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("UBISiPlatform", s);
        }
    }


    private String getUBISiPlatform() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return apiBaseUrl;
        }
    }


    @CalledByNative
    private void setUBISiVersion(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (uBISiVersion != null && uBISiVersion.equals(s)) {
                return;
            }
            uBISiVersion = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiVersion(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiVersion = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBISiVersion() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return uBISiVersion;
        }
    }


    @CalledByNative
    private void setUBISiSubVersion(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (assetBaseUrl != null && assetBaseUrl.equals(s)) {
                return;
            }
            assetBaseUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiSubVersion(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiSubVersion = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("UBISiSubVersion", s);
        }
    }


    private String getUBISiSubVersion() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return assetBaseUrl;
        }
    }


    @CalledByNative
    private void setUBISiLang(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (cdnBaseUrl != null && cdnBaseUrl.equals(s)) {
                return;
            }
            cdnBaseUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiLang(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiLang = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBISiLang() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return cdnBaseUrl;
        }
    }


    @CalledByNative
    private void setUBIMiMac(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (imageCdnUrl != null && imageCdnUrl.equals(s)) {
                return;
            }
            imageCdnUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIMiMac(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBIMiMac = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBIMiMac() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return imageCdnUrl;
        }
    }


    @CalledByNative
    private void setUBIMiSmsNo(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (uBIMiSmsNo != null && uBIMiSmsNo.equals(s)) {
                return;
            }
            uBIMiSmsNo = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIMiSmsNo(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBIMiSmsNo() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return uBIMiSmsNo;
        }
    }


    @CalledByNative
    private void setUBIMiImsi(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (statsUrl != null && statsUrl.equals(s)) {
                return;
            }
            statsUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIMiImsi(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBIMiImsi = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBIMiImsi() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return statsUrl;
        }
    }


    @CalledByNative
    private void setUBIAid(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (crashUrl != null && crashUrl.equals(s)) {
                return;
            }
            crashUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIAid(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBIAid() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return crashUrl;
        }
    }


    @CalledByNative
    private void setUBIEnAid(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (pingUrl != null && pingUrl.equals(s)) {
                return;
            }
            pingUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIEnAid(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBIEnAid() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return pingUrl;
        }
    }


    @CalledByNative
    private void setUBIEnUtdId(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (configUrl != null && configUrl.equals(s)) {
                return;
            }
            configUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIEnUtdId(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBIEnUtdId() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return configUrl;
        }
    }


    @CalledByNative
    private void setUBISiBrandId(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (uBISiBrandId != null && uBISiBrandId.equals(s)) {
                return;
            }
            uBISiBrandId = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiBrandId(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiBrandId = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBISiBrandId() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return uBISiBrandId;
        }
    }


    @CalledByNative
    private void setUBISiProfileId(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (helpUrl != null && helpUrl.equals(s)) {
                return;
            }
            helpUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiProfileId(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiProfileId = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBISiProfileId() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return helpUrl;
        }
    }


    @CalledByNative
    private void setUBISiBuildSeq(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (termsUrl != null && termsUrl.equals(s)) {
                return;
            }
            termsUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiBuildSeq(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiBuildSeq = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("UBISiBuildSeq", s);
        }
    }


    private String getUBISiBuildSeq() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return termsUrl;
        }
    }


    @CalledByNative
    private void setUBIDn(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (privacyUrl != null && privacyUrl.equals(s)) {
                return;
            }
            privacyUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBIDn(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBIDn() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return privacyUrl;
        }
    }


    @CalledByNative
    private void setUBISiPrd(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (feedbackUrl != null && feedbackUrl.equals(s)) {
                return;
            }
            feedbackUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiPrd(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBISiPrd() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return feedbackUrl;
        }
    }


    @CalledByNative
    private void setUBISiBtype(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (shareUrl != null && shareUrl.equals(s)) {
                return;
            }
            shareUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiBtype(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiBtype = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBISiBtype() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return shareUrl;
        }
    }


    @CalledByNative
    private void setUBISiCh(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (loginUrl != null && loginUrl.equals(s)) {
                return;
            }
            loginUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiCh(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "" + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBISiCh() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return loginUrl;
        }
    }


    @CalledByNative
    private void setUBISiBmode(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (logoutUrl != null && logoutUrl.equals(s)) {
                return;
            }
            logoutUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiBmode(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiBmode = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }


    private String getUBISiBmode() {
        GlobalSettingsChecker.checkSetting("", false, false);
        synchronized (GlobalSettings.class) {
            return logoutUrl;
        }
    }


    @CalledByNative
    private void setUBISiPver(String s, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (signupUrl != null && signupUrl.equals(s)) {
                return;
            }
            signupUrl = s;
            if (notify) {
                // Before API 21 the native call is attempted up to three times.
                int retryLimit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int time = 0;
                while (true) {
                    try {
                        time = time + 1;
                        nativeSetUBISiPver(s);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (time >= retryLimit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UBISiPver = " + ((s.length() > 8) ? s.substring(0, 8) : s), null);
            }
            mSettingsStore.setString("", s);
        }
    }

    private static final String TAG = "GlobalSettings";


    private static final String KEY_UBI_SI_PVER = "UBISiPver";

    private static final String KEY_UBI_OAID = "UBIOaid";

    private static final String KEY_UBI_MI_GI = "UBIMiGi";

    private static final String KEY_UBI_MI_LI = "UBIMiLi";

    private static final String KEY_UBI_MI_MODEL = "UBIMiModel";

    private static final String KEY_UBI_MI_BRAND = "UBIMiBrand";

    private static final String KEY_UBI_MI_WIFI = "UBIMiWifi";

    private static final String KEY_UBI_OAID_CACHE = "UBIOaidCache";


    private static final String KEY_CORS_WHITE_LIST = "crjz_cors_whitelist";

    private static final String KEY_X_ONLINE_HOST = "u3jz_x_online_host";

    private static final String KEY_NET_ERR_RETRY_BY_MISSILE = "crjz_neretry";

    private static final String KEY_DEL_MISSILE_SMART_RULES = "crjz_msl_delrl";

    private static final String KEY_HTTPS_VIA_DIRECT = "u3jz_https_direct";

    private static final String KEY_IGNORE_CLOUDBOOST_SWITCH = "crjz_msl_igcbs";

    private static final String KEY_MISSILE_CUSTOMIZED_PATTERN = "crjz_ctm_ptn";

    private static final String KEY_IMAGE_TO_MISSILE_TIME_RANGE = "u3jz_img2pr_gmt";

    private static final String KEY_MISSILE_ERROR_TO_DIRECT_TIME = "u3jz_pry_errtm";


    private static final String KEY_DEFAULT_CD_SMART_RULE = "u3jz_defpar";

    private static final String KEY_DEFAULT_CD_HOST_SMART_RULE = "u3jz_defpar_host";

    private static final String KEY_MISSILE_DIRECT_VERIFY = "crjz_msl_drvf";

    private static final String KEY_MISSILE_FORBID_PAGE_URL = "crjz_msl_drvf_url";


    private String ubiSiPver = "";


    private String ubiMiLi = "";


    private String ubiMiGi = "";


    private String ubiMiWifi = "";


    private String ubiMiBrand = "";


    private String ubiMiModel = "";


    private String ubiOaid = "";


    private String ubiOaidCache = "";


    private String cdParamXOnlineHost = "";


    /**
     * Starts at 0, so a first call to setCdParamIgnoreCloudBoostSwitch with 0 reaches neither
     * native code nor settingsStore.
     */
    private AtomicInteger cdParamIgnoreCloudBoostSwitch = new AtomicInteger(0);


    /**
     * Starts at "0", so a first call that passes "0" is dropped by the equality check in its
     * setter.
     */
    private String cdParamMissileDirectVerify = "0";


    private String getUBISiPver() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_SI_PVER, false, false);
        // The lock is on the class, so all instances share it with every string setter. A read
        // here waits while any string setter is running its native call or its store write.
        synchronized (GlobalSettings.class) {
            return ubiSiPver;
        }
    }


    /**
     * Called from native code. The steps run in a fixed order: the equality check, the field
     * write, then either the native push in the main browser process or a log line elsewhere, and
     * last the store write. All of it runs under the class lock, so two string setters never
     * interleave. The other string setters below follow this same pattern with their own field,
     * native method and key.
     */
    @CalledByNative
    private void setUBIMiLi(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            // Unchanged values stop here, which avoids a repeat native call and store write. Once
            // the field holds null the check is skipped, so every later call goes through, even
            // another null.
            if (ubiMiLi != null && ubiMiLi.equals(settingsStrVal)) {
                return;
            }
            // The field is assigned before the native call and before the store write. If the
            // native call throws, the field already holds the new value and the store is not
            // written. A repeat call with that same value then returns at the check above.
            ubiMiLi = settingsStrVal;
            if (isMainBrowserProcess) {
                // Sets the number of attempts. On API 19, loopTime is 3, so the native call is
                // tried at most three times. On API 21 and later, loopTime is 1, so a single
                // UnsatisfiedLinkError is rethrown at once.
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    // The counter goes up before each attempt, so the check below compares the
                    // number of attempts already made with loopTime.
                    index++;
                    try {
                        nativeSetUBIMiLi(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            // After the last allowed attempt the error leaves the setter with the
                            // class lock released. The store write below is then skipped.
                            throw e;
                        }
                    }
                }
            } else {
                // Outside the main browser process the value is only logged, never passed to
                // native code. At most the first 8 characters are logged: "abcdefghij" becomes
                // "abcdefgh", and a 5-character value is logged whole. Callers here must pass a
                // non-null value, because its length is read.
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIMiLi = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            // This runs in both branches, so the store also records values set outside the main
            // browser process.
            settingsStore.setString(KEY_UBI_MI_LI, settingsStrVal);
        }
    }


    private String getUBIMiLi() {
        // The checker runs before the lock is taken, so it never waits on a setter.
        GlobalSettingsChecker.checkSetting(KEY_UBI_MI_LI, false, false);
        synchronized (GlobalSettings.class) {
            return ubiMiLi;
        }
    }


    /**
     * Same steps as setUBIMiLi, for ubiMiGi and KEY_UBI_MI_GI.
     */
    @CalledByNative
    private void setUBIMiGi(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiMiGi != null && ubiMiGi.equals(settingsStrVal)) {
                return;
            }
            ubiMiGi = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIMiGi(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIMiGi = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_MI_GI, settingsStrVal);
        }
    }


    private String getUBIMiGi() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_MI_GI, false, false);
        synchronized (GlobalSettings.class) {
            return ubiMiGi;
        }
    }


    /**
     * Same steps as setUBIMiLi, for ubiMiWifi and KEY_UBI_MI_WIFI.
     */
    @CalledByNative
    private void setUBIMiWifi(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiMiWifi != null && ubiMiWifi.equals(settingsStrVal)) {
                return;
            }
            ubiMiWifi = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIMiWifi(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIMiWifi = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_MI_WIFI, settingsStrVal);
        }
    }


    private String getUBIMiWifi() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_MI_WIFI, false, false);
        synchronized (GlobalSettings.class) {
            return ubiMiWifi;
        }
    }


    /**
     * Same steps as setUBIMiLi, for ubiMiBrand and KEY_UBI_MI_BRAND.
     */
    @CalledByNative
    private void setUBIMiBrand(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiMiBrand != null && ubiMiBrand.equals(settingsStrVal)) {
                return;
            }
            ubiMiBrand = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIMiBrand(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIMiBrand = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_MI_BRAND, settingsStrVal);
        }
    }


    private String getUBIMiBrand() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_MI_BRAND, false, false);
        synchronized (GlobalSettings.class) {
            return ubiMiBrand;
        }
    }


    /**
     * Same steps as setUBIMiLi, for ubiMiModel and KEY_UBI_MI_MODEL.
     */
    @CalledByNative
    private void setUBIMiModel(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiMiModel != null && ubiMiModel.equals(settingsStrVal)) {
                return;
            }
            ubiMiModel = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIMiModel(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIMiModel = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_MI_MODEL, settingsStrVal);
        }
    }


    private String getUBIMiModel() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_MI_MODEL, false, false);
        synchronized (GlobalSettings.class) {
            return ubiMiModel;
        }
    }


    /**
     * Same steps as setUBIMiLi, for ubiOaid and KEY_UBI_OAID.
     */
    @CalledByNative
    private void setUBIOaid(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiOaid != null && ubiOaid.equals(settingsStrVal)) {
                return;
            }
            ubiOaid = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIOaid(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIOaid = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_OAID, settingsStrVal);
        }
    }


    private String getUBIOaid() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_OAID, false, false);
        synchronized (GlobalSettings.class) {
            return ubiOaid;
        }
    }


    /**
     * Same steps as setUBIMiLi, for ubiOaidCache and KEY_UBI_OAID_CACHE.
     */
    @CalledByNative
    private void setUBIOaidCache(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (ubiOaidCache != null && ubiOaidCache.equals(settingsStrVal)) {
                return;
            }
            ubiOaidCache = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetUBIOaidCache(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: UBIOaidCache = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_UBI_OAID_CACHE, settingsStrVal);
        }
    }


    private String getUBIOaidCache() {
        GlobalSettingsChecker.checkSetting(KEY_UBI_OAID_CACHE, false, false);
        synchronized (GlobalSettings.class) {
            return ubiOaidCache;
        }
    }


    /**
     * Same steps as setUBIMiLi, for corsWhiteList and KEY_CORS_WHITE_LIST.
     */
    @CalledByNative
    private void setCORSWhiteList(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (corsWhiteList != null && corsWhiteList.equals(settingsStrVal)) {
                return;
            }
            corsWhiteList = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCORSWhiteList(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CORSWhiteList = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_CORS_WHITE_LIST, settingsStrVal);
        }
    }


    /**
     * 获取CORS白名单
     */
    private String getCORSWhiteList() {
        // This is the only getter that passes true as the second flag to checkSetting. Every other
        // getter passes false, false.
        GlobalSettingsChecker.checkSetting(KEY_CORS_WHITE_LIST, true, false);
        synchronized (GlobalSettings.class) {
            return corsWhiteList;
        }
    }


    /**
     * Same steps as setUBIMiLi, for cdParamXOnlineHost and KEY_X_ONLINE_HOST.
     */
    @CalledByNative
    private void setCdParamXOnlineHost(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamXOnlineHost != null && cdParamXOnlineHost.equals(settingsStrVal)) {
                return;
            }
            cdParamXOnlineHost = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamXOnlineHost(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamXOnlineHost = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_X_ONLINE_HOST, settingsStrVal);
        }
    }


    private String getCdParamXOnlineHost() {
        GlobalSettingsChecker.checkSetting(KEY_X_ONLINE_HOST, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamXOnlineHost;
        }
    }


    /**
     * Same steps as setUBIMiLi, for cdParamNetErrRetryByMissile and KEY_NET_ERR_RETRY_BY_MISSILE.
     */
    @CalledByNative
    private void setCdParamNetErrRetryByMissile(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamNetErrRetryByMissile != null && cdParamNetErrRetryByMissile.equals(settingsStrVal)) {
                return;
            }
            cdParamNetErrRetryByMissile = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamNetErrRetryByMissile(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamNetErrRetryByMissile = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_NET_ERR_RETRY_BY_MISSILE, settingsStrVal);
        }
    }


    private String getCdParamNetErrRetryByMissile() {
        GlobalSettingsChecker.checkSetting(KEY_NET_ERR_RETRY_BY_MISSILE, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamNetErrRetryByMissile;
        }
    }


    /**
     * Same steps as setUBIMiLi, for cdParamDeleteMissileSmartRules and
     * KEY_DEL_MISSILE_SMART_RULES.
     */
    @CalledByNative
    private void setCdParamDeleteMissileSmartRules(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamDeleteMissileSmartRules != null && cdParamDeleteMissileSmartRules.equals(settingsStrVal)) {
                return;
            }
            cdParamDeleteMissileSmartRules = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamDeleteMissileSmartRules(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamDeleteMissileSmartRules = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_DEL_MISSILE_SMART_RULES, settingsStrVal);
        }
    }


    private String getCdParamDeleteMissileSmartRules() {
        GlobalSettingsChecker.checkSetting(KEY_DEL_MISSILE_SMART_RULES, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamDeleteMissileSmartRules;
        }
    }


    /**
     * Called from native code. Unlike the string setters, this takes no class lock. The
     * AtomicInteger makes each separate read and write visible across threads, but the check and
     * the set below are two distinct steps.
     */
    @CalledByNative
    private void setCdParamHttpsViaDirect(int settingsIntVal, boolean isMainBrowserProcess) {
        // An int cannot be null, so only equality matters here. Passing the current value, 1 at
        // start, returns at once.
        if (cdParamHttpsViaDirect.get() == settingsIntVal) {
            return;
        }
        // As with the string setters, the value is stored before the native call. A thrown
        // UnsatisfiedLinkError leaves the new value in place without a store write.
        cdParamHttpsViaDirect.set(settingsIntVal);
        if (isMainBrowserProcess) {
            int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int index = 0;
            while (true) {
                index++;
                try {
                    nativeSetCdParamHttpsViaDirect(settingsIntVal);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    // Android 5.0 以下可能存在找不到symbol现象，重试3次
                    if (index >= loopTime) {
                        throw e;
                    }
                }
            }
        } else {
            // Ints are logged in full, with no 8-character cut.
            SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamHttpsViaDirect = " + settingsIntVal, null);
        }
        // Written through setInt rather than setString, matching the int type of this setting.
        settingsStore.setInt(KEY_HTTPS_VIA_DIRECT, settingsIntVal);
    }


    private int getCdParamHttpsViaDirect() {
        GlobalSettingsChecker.checkSetting(KEY_HTTPS_VIA_DIRECT, false, false);
        // No lock is needed for this read; the AtomicInteger gives the latest value set by any
        // thread.
        return cdParamHttpsViaDirect.get();
    }


    /**
     * Same steps as setCdParamHttpsViaDirect, without the class lock. The field starts at 0, so a
     * first call with 0 is dropped.
     */
    @CalledByNative
    private void setCdParamIgnoreCloudBoostSwitch(int settingsIntVal, boolean isMainBrowserProcess) {
        if (cdParamIgnoreCloudBoostSwitch.get() == settingsIntVal) {
            return;
        }
        cdParamIgnoreCloudBoostSwitch.set(settingsIntVal);
        if (isMainBrowserProcess) {
            int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            int index = 0;
            while (true) {
                index++;
                try {
                    nativeSetCdParamIgnoreCloudBoostSwitch(settingsIntVal);
                    break;
                } catch (UnsatisfiedLinkError e) {
                    // Android 5.0 以下可能存在找不到symbol现象，重试3次
                    if (index >= loopTime) {
                        throw e;
                    }
                }
            }
        } else {
            SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamIgnoreCloudBoostSwitch = " + settingsIntVal, null);
        }
        settingsStore.setInt(KEY_IGNORE_CLOUDBOOST_SWITCH, settingsIntVal);
    }


    private int getCdParamIgnoreCloudBoostSwitch() {
        GlobalSettingsChecker.checkSetting(KEY_IGNORE_CLOUDBOOST_SWITCH, false, false);
        return cdParamIgnoreCloudBoostSwitch.get();
    }


    /**
     * Same steps as setUBIMiLi, for cdParamMissileCustomizedPattern and
     * KEY_MISSILE_CUSTOMIZED_PATTERN.
     */
    @CalledByNative
    private void setCdParamMissileCustomizedPattern(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamMissileCustomizedPattern != null && cdParamMissileCustomizedPattern.equals(settingsStrVal)) {
                return;
            }
            cdParamMissileCustomizedPattern = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamMissileCustomizedPattern(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamMissileCustomizedPattern = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_MISSILE_CUSTOMIZED_PATTERN, settingsStrVal);
        }
    }


    private String getCdParamMissileCustomizedPattern() {
        GlobalSettingsChecker.checkSetting(KEY_MISSILE_CUSTOMIZED_PATTERN, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamMissileCustomizedPattern;
        }
    }


    /**
     * Same steps as setUBIMiLi, for cdParamImageToMissileTimeRange and
     * KEY_IMAGE_TO_MISSILE_TIME_RANGE.
     */
    @CalledByNative
    private void setCdParamImageToMissileTimeRange(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamImageToMissileTimeRange != null && cdParamImageToMissileTimeRange.equals(settingsStrVal)) {
                return;
            }
            cdParamImageToMissileTimeRange = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamImageToMissileTimeRange(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamImageToMissileTimeRange = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_IMAGE_TO_MISSILE_TIME_RANGE, settingsStrVal);
        }
    }


    private String getCdParamImageToMissileTimeRange() {
        GlobalSettingsChecker.checkSetting(KEY_IMAGE_TO_MISSILE_TIME_RANGE, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamImageToMissileTimeRange;
        }
    }


    /**
     * Same steps as setUBIMiLi, for cdParamMissileErrorToDirectTime and
     * KEY_MISSILE_ERROR_TO_DIRECT_TIME. The value stays a string here and is passed through
     * unparsed.
     */
    @CalledByNative
    private void setCdParamMissileErrorToDirectTime(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamMissileErrorToDirectTime != null && cdParamMissileErrorToDirectTime.equals(settingsStrVal)) {
                return;
            }
            cdParamMissileErrorToDirectTime = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamMissileErrorToDirectTime(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamMissileErrorToDirectTime = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_MISSILE_ERROR_TO_DIRECT_TIME, settingsStrVal);
        }
    }


    private String getCdParamMissileErrorToDirectTime() {
        GlobalSettingsChecker.checkSetting(KEY_MISSILE_ERROR_TO_DIRECT_TIME, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamMissileErrorToDirectTime;
        }
    }


    /**
     * Same steps as setUBIMiLi, for cdParamDefaultCdSmartRule and KEY_DEFAULT_CD_SMART_RULE.
     */
    @CalledByNative
    private void setCdParamDefaultCdSmartRule(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamDefaultCdSmartRule != null && cdParamDefaultCdSmartRule.equals(settingsStrVal)) {
                return;
            }
            cdParamDefaultCdSmartRule = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamDefaultCdSmartRule(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamDefaultCdSmartRule = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_DEFAULT_CD_SMART_RULE, settingsStrVal);
        }
    }


    private String getCdParamDefaultCdSmartRule() {
        GlobalSettingsChecker.checkSetting(KEY_DEFAULT_CD_SMART_RULE, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamDefaultCdSmartRule;
        }
    }


    /**
     * Same steps as setUBIMiLi, for cdParamDefaultCdHostSmartRule and
     * KEY_DEFAULT_CD_HOST_SMART_RULE.
     */
    @CalledByNative
    private void setCdParamDefaultCdHostSmartRule(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamDefaultCdHostSmartRule != null && cdParamDefaultCdHostSmartRule.equals(settingsStrVal)) {
                return;
            }
            cdParamDefaultCdHostSmartRule = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamDefaultCdHostSmartRule(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamDefaultCdHostSmartRule = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_DEFAULT_CD_HOST_SMART_RULE, settingsStrVal);
        }
    }


    private String getCdParamDefaultCdHostSmartRule() {
        GlobalSettingsChecker.checkSetting(KEY_DEFAULT_CD_HOST_SMART_RULE, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamDefaultCdHostSmartRule;
        }
    }


    /**
     * Same steps as setUBIMiLi, for cdParamMissileDirectVerify and KEY_MISSILE_DIRECT_VERIFY. The
     * value is kept as a string, so "0" and "00" count as different values.
     */
    @CalledByNative
    private void setCdParamMissileDirectVerify(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (cdParamMissileDirectVerify != null && cdParamMissileDirectVerify.equals(settingsStrVal)) {
                return;
            }
            cdParamMissileDirectVerify = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamMissileDirectVerify(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamMissileDirectVerify = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_MISSILE_DIRECT_VERIFY, settingsStrVal);
        }
    }


    private String getCdParamMissileDirectVerify() {
        GlobalSettingsChecker.checkSetting(KEY_MISSILE_DIRECT_VERIFY, false, false);
        synchronized (GlobalSettings.class) {
            return cdParamMissileDirectVerify;
        }
    }


    /**
     * Same steps as setUBIMiLi, for forbidPageUrl and KEY_MISSILE_FORBID_PAGE_URL. Unlike the
     * others, the field starts as a non-empty URL.
     */
    @CalledByNative
    private void setCdParamMissileForbidPageUrl(String settingsStrVal, boolean isMainBrowserProcess) {
        synchronized (GlobalSettings.class) {
            if (forbidPageUrl != null && forbidPageUrl.equals(settingsStrVal)) {
                return;
            }
            forbidPageUrl = settingsStrVal;
            if (isMainBrowserProcess) {
                int loopTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int index = 0;
                while (true) {
                    index++;
                    try {
                        nativeSetCdParamMissileForbidPageUrl(settingsStrVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        // Android 5.0 以下可能存在找不到symbol现象，重试3次
                        if (index >= loopTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(Log.VERBOSE, TAG, "Update: CdParamMissileForbidPageUrl = " +
                        (settingsStrVal.length() > 8 ? settingsStrVal.substring(0, 8) : settingsStrVal), null);
            }
            settingsStore.setString(KEY_MISSILE_FORBID_PAGE_URL, settingsStrVal);
        }
    }


    private String getCdParamMissileForbidPageUrl() {
        GlobalSettingsChecker.checkSetting(KEY_MISSILE_FORBID_PAGE_URL, false, false);
        synchronized (GlobalSettings.class) {
            return forbidPageUrl;
        }
    }

    private static final int RETRY_LIMIT = 10;


    @CalledByNative
    private void setBwListLocalServer(String bannerText, boolean fromNative) {
        // This is a class-wide lock, shared by every instance and by all string settings. The
        // native call and the store write both run while it is held.
        synchronized(GlobalSettings.class) {
            // A value equal to the current one returns early, with no native call, log line or
            // store write. When the field is null the comparison is skipped and the write always
            // goes through.
            if (this.bannerText != null && this.bannerText.equals(bannerText)) {
                return;
            }

            // The field is updated before the native call. If the last attempt throws, the field
            // keeps the new value, the settings store is not written, and the exception releases
            // the lock.
            this.bannerText = bannerText;
            // Number of native attempts: 3 below API 21, 1 from API 21 on. The loop below retries
            // only on UnsatisfiedLinkError and rethrows it once this many attempts have failed. On
            // API 21 and later the first failure therefore propagates straight out of the setter.
            // The same rule applies in every setter of this class.
            int minNativeTryCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            // The native side is called only when fromNative is true. Otherwise the change is only
            // logged, and in both cases the value is then persisted.
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    // The counter is incremented before each try, so it equals the attempt number
                    // when the error is checked. With a limit of 3, attempts 1 and 2 are swallowed
                    // and attempt 3 rethrows.
                    ++tryCount;

                    try {
                        nativeSetBwListLocalServer(bannerText);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minNativeTryCount) {
                            throw e;
                        }
                    }
                }
            } else {
                // Only the first 8 characters reach the log, so "abcdefghij" is logged as
                // "abcdefgh". value must be non-null on this path because its length is read. The
                // same truncation is used by every string setter.
                SandboxLog.log(2, TAG, "Update: BwListLocalServer = " + (bannerText.length() > 8 ? bannerText.substring(0, 8) : bannerText), (Throwable)null);
            }

            // Persisted under "localfoxy_list". The field holding this setting is bannerText.
            this.settingsStore.setString("localfoxy_list", bannerText);
        }
    }


    private String getBwListLocalServer() {
        // The checker runs before the lock is taken. The field is then read under the same
        // class-wide lock the setter holds, so this read waits for any in-progress update,
        // including its native call and store write.
        GlobalSettingsChecker.checkSetting("localfoxy_list", false, false);
        synchronized(GlobalSettings.class) {
            return this.bannerText;
        }
    }


    @CalledByNative
    private void setBwListHttpsToMissile(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bannerLink != null && this.bannerLink.equals(value)) {
                return;
            }

            // The field bannerLink backs the "bwlist_https_proxy" key.
            this.bannerLink = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListHttpsToMissile(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListHttpsToMissile = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_https_proxy", value);
        }
    }


    private String getBwListHttpsToMissile() {
        GlobalSettingsChecker.checkSetting("bwlist_https_proxy", false, false);
        synchronized(GlobalSettings.class) {
            return this.bannerLink;
        }
    }


    @CalledByNative
    private void setBwListMissileImageReject(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListMissileImageReject != null && this.bwListMissileImageReject.equals(value)) {
                return;
            }

            this.bwListMissileImageReject = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListMissileImageReject(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListMissileImageReject = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_img_wap_deny", value);
        }
    }


    private String getBwListMissileImageReject() {
        GlobalSettingsChecker.checkSetting("bwlist_img_wap_deny", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListMissileImageReject;
        }
    }


    @CalledByNative
    private void setBwListMissileReject(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListMissileReject != null && this.bwListMissileReject.equals(value)) {
                return;
            }

            this.bwListMissileReject = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListMissileReject(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListMissileReject = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_wap_deny", value);
        }
    }


    private String getBwListMissileReject() {
        GlobalSettingsChecker.checkSetting("bwlist_wap_deny", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListMissileReject;
        }
    }


    @CalledByNative
    private void setBwListMissileForce(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListMissileForce != null && this.bwListMissileForce.equals(value)) {
                return;
            }

            this.bwListMissileForce = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListMissileForce(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListMissileForce = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_wap_force", value);
        }
    }


    private String getBwListMissileForce() {
        GlobalSettingsChecker.checkSetting("bwlist_wap_force", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListMissileForce;
        }
    }


    @CalledByNative
    private void setBwListCbcloseDirect(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListCbcloseDirect != null && this.bwListCbcloseDirect.equals(value)) {
                return;
            }

            this.bwListCbcloseDirect = value;
            // versionPolicy holds the attempt count, 3 below API 21 and 1 otherwise.
            int versionPolicy = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListCbcloseDirect(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= versionPolicy) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListCbcloseDirect = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_cbclose_direct", value);
        }
    }


    private String getBwListCbcloseDirect() {
        GlobalSettingsChecker.checkSetting("bwlist_cbclose_direct", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListCbcloseDirect;
        }
    }


    @CalledByNative
    private void setBwListDefaultSmartRuleDirect(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.activityStatus != null && this.activityStatus.equals(value)) {
                return;
            }

            // This String field backs "u3jz_def_rule_bl". The int "activity_status" setting is
            // held in activityStatus2.
            this.activityStatus = value;
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListDefaultSmartRuleDirect(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListDefaultSmartRuleDirect = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("u3jz_def_rule_bl", value);
        }
    }


    private String getBwListDefaultSmartRuleDirect() {
        GlobalSettingsChecker.checkSetting("u3jz_def_rule_bl", false, false);
        synchronized(GlobalSettings.class) {
            return this.activityStatus;
        }
    }


    @CalledByNative
    private void setBwListForceDirect(String value, boolean isFromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListForceDirect != null && this.bwListForceDirect.equals(value)) {
                return;
            }

            this.bwListForceDirect = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListForceDirect(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListForceDirect = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_force_direct", value);
        }
    }


    private String getBwListForceDirect() {
        GlobalSettingsChecker.checkSetting("bwlist_force_direct", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListForceDirect;
        }
    }


    @CalledByNative
    private void setBwListGz2Config(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListGz2Config != null && this.bwListGz2Config.equals(value)) {
                return;
            }

            this.bwListGz2Config = value;
            int minCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListGz2Config(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minCount) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListGz2Config = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("bwlist_ucswitch_domain", value);
        }
    }


    private String getBwListGz2Config() {
        GlobalSettingsChecker.checkSetting("bwlist_ucswitch_domain", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListGz2Config;
        }
    }


    @CalledByNative
    private void setRecordIsNoFootmark(boolean newVal, boolean isFromNative) {
        // compareAndSet(!newVal, newVal) succeeds only when the stored value actually flips. It
        // doubles as the change check without taking the class lock, and of two racing callers
        // passing the same value only one proceeds. The other boolean setters follow the same
        // pattern.
        if (recordIsNoFootmark.compareAndSet(!newVal, newVal)) {
            int minCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int count= 0;

                while(true) {
                    ++count;

                    try {
                        nativeSetRecordIsNoFootmark(newVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (count >= minCount) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: RecordIsNoFootmark = " + newVal, (Throwable)null);
            }

            // The store is written only after the native push succeeds or is skipped. If the push
            // throws, the atomic already holds newVal but the store is left unchanged.
            this.settingsStore.setBoolean("IsNoFootmark", newVal);
        }
    }


    private boolean getRecordIsNoFootmark() {
        GlobalSettingsChecker.checkSetting("IsNoFootmark", true, false);
        // Boolean and int getters read the atomic without the class lock. They can return the new
        // value before the setter's native call and store write have finished, because the atomic
        // is updated first.
        return recordIsNoFootmark.get();
    }


    @CalledByNative
    private void setUBISiBuildSeqSec(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.shareChannel != null && this.shareChannel.equals(value)) {
                return;
            }

            // The field shareChannel backs the "UBISiBuildSeqSec" key.
            this.shareChannel = value;
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetUBISiBuildSeqSec(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: UBISiBuildSeqSec = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("UBISiBuildSeqSec", value);
        }
    }


    private String getUBISiBuildSeqSec() {
        GlobalSettingsChecker.checkSetting("UBISiBuildSeqSec", false, false);
        synchronized(GlobalSettings.class) {
            return this.shareChannel;
        }
    }


    @CalledByNative
    private void setForceEnableUserSelect(boolean newVal, boolean isFromNative) {
        // The field bannerEnabled backs the "ForceEnableUserSelect" key.
        if (bannerEnabled.compareAndSet(!newVal, newVal)) {
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetForceEnableUserSelect(newVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: ForceEnableUserSelect = " + newVal, (Throwable)null);
            }

            this.settingsStore.setBoolean("ForceEnableUserSelect", newVal);
        }
    }


    private boolean getForceEnableUserSelect() {
        GlobalSettingsChecker.checkSetting("ForceEnableUserSelect", true, false);
        return bannerEnabled.get();
    }


    @CalledByNative
    private void setIsLowEndDevice(boolean newVal, boolean isFromNative) {
        // The field analyticsEnabled backs "IsLowEndDevice". The field is public, so a write made
        // directly to it bypasses this method's native push and store write.
        if (analyticsEnabled.compareAndSet(!newVal, newVal)) {
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int i = 0;

                while(true) {
                    ++i;

                    try {
                        nativeSetIsLowEndDevice(newVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (i >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: IsLowEndDevice = " + newVal, (Throwable)null);
            }

            this.settingsStore.setBoolean("IsLowEndDevice", newVal);
        }
    }


    @CalledByNative
    private void setInteractionStatisticSwitch(int intValue, boolean isFromNative) {
        // The int settings take no lock. A value equal to the current one returns without a native
        // call, log line or store write.
        if (interactionStatisticSwitch.get() != intValue) {
            interactionStatisticSwitch.set(intValue);
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetInteractionStatisticSwitch(intValue);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: InteractionStatisticSwitch = " + intValue, (Throwable)null);
            }

            // The int value is persisted with setInt, after the native push or log line.
            this.settingsStore.setInt("interaction_statistic_switch", intValue);
        }
    }


    /**
     * Public and final, unlike the other getters, and reads the atomic without the class lock.
     */
    public final int getInteractionStatisticSwitch() {
        GlobalSettingsChecker.checkSetting("interaction_statistic_switch", true, false);
        return interactionStatisticSwitch.get();
    }


    @CalledByNative
    private void setActivityStatus(int intValue, boolean isFromNative) {
        if (activityStatus2.get() != intValue) {
            // Unlike the boolean setters, the check and the set are separate reads and writes on
            // the atomic rather than one compare-and-set.
            activityStatus2.set(intValue);
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetActivityStatus(intValue);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: ActivityStatus = " + intValue, (Throwable)null);
            }

            this.settingsStore.setInt("activity_status", intValue);
        }
    }


    private int getActivityStatus() {
        GlobalSettingsChecker.checkSetting("activity_status", false, false);
        return activityStatus2.get();
    }


    @CalledByNative
    private void setNetworkEnablePreconnection(boolean newVal, boolean isFromNative) {
        if (autoUpdateEnabled.compareAndSet(!newVal, newVal)) {
            int count = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (isFromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetNetworkEnablePreconnection(newVal);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= count) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: NetworkEnablePreconnection = " + newVal, (Throwable)null);
            }

            this.settingsStore.setBoolean("enable_preconnection", newVal);
        }
    }


    private boolean getNetworkEnablePreconnection() {
        GlobalSettingsChecker.checkSetting("enable_preconnection", false, false);
        return autoUpdateEnabled.get();
    }


    @CalledByNative
    private void setBwListPreConnectUrls(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.bwListPreConnectUrls != null && this.bwListPreConnectUrls.equals(value)) {
                return;
            }

            this.bwListPreConnectUrls = value;
            int minCount = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetBwListPreConnectUrls(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minCount) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: BwListPreConnectUrls = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("crjz_preconn_urls", value);
        }
    }


    private String getBwListPreConnectUrls() {
        GlobalSettingsChecker.checkSetting("crjz_preconn_urls", false, false);
        synchronized(GlobalSettings.class) {
            return this.bwListPreConnectUrls;
        }
    }


    @CalledByNative
    private void setEnableGetCacheFileList(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.enableGetCacheFileList != null && this.enableGetCacheFileList.equals(value)) {
                return;
            }

            this.enableGetCacheFileList = value;
            // maybe32Bit holds the attempt count, 3 below API 21 and 1 otherwise.
            int maybe32Bit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetEnableGetCacheFileList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= maybe32Bit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: EnableGetCacheFileList = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("enable_get_cache_file_list", value);
        }
    }


    private String getEnableGetCacheFileList() {
        GlobalSettingsChecker.checkSetting("enable_get_cache_file_list", true, false);
        synchronized(GlobalSettings.class) {
            return this.enableGetCacheFileList;
        }
    }


    @CalledByNative
    private void setEnableBeforePlayCallbackList(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.dnsFallbackHost != null && this.dnsFallbackHost.equals(value)) {
                return;
            }

            // The field dnsFallbackHost backs the "enable_before_play_callback_list" key.
            this.dnsFallbackHost = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int count = 0;

                while(true) {
                    ++count;

                    try {
                        nativeSetEnableBeforePlayCallbackList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (count >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: EnableBeforePlayCallbackList = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("enable_before_play_callback_list", value);
        }
    }


    private String getEnableBeforePlayCallbackList() {
        GlobalSettingsChecker.checkSetting("enable_before_play_callback_list", true, false);
        synchronized(GlobalSettings.class) {
            return this.dnsFallbackHost;
        }
    }


    @CalledByNative
    public void setCoreLibPath(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.coreLibPath != null && this.coreLibPath.equals(value)) {
                return;
            }

            this.coreLibPath = value;
            // maxBit holds the attempt count, 3 below API 21 and 1 otherwise.
            int maxBit = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetCoreLibPath(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= maxBit) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: CoreLibPath = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("core_lib_path", value);
        }
    }


    private String getCoreLibPath() {
        GlobalSettingsChecker.checkSetting("core_lib_path", true, false);
        synchronized(GlobalSettings.class) {
            return this.coreLibPath;
        }
    }


    @CalledByNative
    private void setAllowPopupList(String value, boolean fromNative) {
        synchronized(GlobalSettings.class) {
            if (this.allowPopupList != null && this.allowPopupList.equals(value)) {
                return;
            }

            this.allowPopupList = value;
            int minTime = Build.VERSION.SDK_INT < 21 ? 3 : 1;
            if (fromNative) {
                int tryCount = 0;

                while(true) {
                    ++tryCount;

                    try {
                        nativeSetAllowPopupList(value);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (tryCount >= minTime) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, TAG, "Update: AllowPopupList = " + (value.length() > 8 ? value.substring(0, 8) : value), (Throwable)null);
            }

            this.settingsStore.setString("allow_popup_list", value);
        }
    }


    private String getAllowPopupList() {
        GlobalSettingsChecker.checkSetting("allow_popup_list", true, false);
        synchronized(GlobalSettings.class) {
            return this.allowPopupList;
        }
    }

    private String preloadVideoSourceList = "*";

    private String threadWatchdogDumpRate = "";

    private AtomicBoolean pwaWebappEnable = new AtomicBoolean(true);

    private String pwaWebappBannerBlacklist = "";

    private AtomicInteger pwaWebappBannerTrigger = new AtomicInteger(1);

    /**
     * Float settings are plain fields, so every read and write of them goes through the
     * GlobalSettings.class lock.
     */
    private float pwaWebappBannerShow = 0.30f;

    private float pwaWebappBannerReject = 1.00f;

    private float pwaWebappBannerIconcheck = 30.00f;

    private AtomicBoolean pwaWebPushEnable = new AtomicBoolean(true);

    private String pwaWebPushBlacklist = "";

    private AtomicBoolean uiIsNightMode = new AtomicBoolean(false);

    private AtomicInteger imgFilterMinH = new AtomicInteger(100);

    private String networkHostingServiceInstance = "";


    /**
     * When z is true the new value is passed to native; when false it is only logged. The store
     * write happens in both cases. Nothing at all runs if the value is unchanged.
     */
    @CalledByNative
    private void setEnablePreloadVideoSourceList(String str, boolean notify) {
        // The lock is on the class, not the instance, so updates from every instance are
        // serialized. The native call and the store write also run inside the lock.
        synchronized (GlobalSettings.class) {
            // The null check lets a field that was cleared be replaced. An equal string returns
            // without touching native, the log or the store.
            if (preloadVideoSourceList == null || !preloadVideoSourceList.equals(str)) {
                // The field takes the new value before the native call. If the last attempt fails,
                // the error propagates and the store is not written. A later call with the same
                // string is then skipped as unchanged.
                preloadVideoSourceList = str;
                if (notify) {
                    // Below API 21 the native call is tried up to three times.
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    // The loop ends only on a successful native call or by rethrowing the final
                    // UnsatisfiedLinkError. On API 21 or later the first failure is thrown at
                    // once.
                    while (true) {
                        attempts++;
                        try {
                            // Only UnsatisfiedLinkError is retried; any other throwable from the
                            // native call leaves the loop on the first attempt.
                            nativeSetEnablePreloadVideoSourceList(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            // attempts already counts the current try, so a maxAttempts of 3
                            // allows at most three native calls.
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    // Only the first eight characters are logged. Math.min keeps shorter values,
                    // including the empty string, from throwing.
                    SandboxLog.log(2, "GlobalSettings", "Update: EnablePreloadVideoSourceList = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                // Persisted under the same key that the getter passes to GlobalSettingsChecker, so
                // both places must change together.
                settingsStore.setString("enable_preload_video_source_list", str);
            }
        }
    }


    private String getPreloadVideoSourceList() {
        // The check runs before the lock is taken, so it never runs while holding
        // GlobalSettings.class.
        GlobalSettingsChecker.checkSetting("enable_preload_video_source_list", true, false);
        synchronized (GlobalSettings.class) {
            return preloadVideoSourceList;
        }
    }


    @CalledByNative
    private void setFakeAncestorOriginList(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (fakeAncestorOriginList == null || !fakeAncestorOriginList.equals(str)) {
                fakeAncestorOriginList = str;
                if (notify) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetFakeAncestorOriginList(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: FakeAncestorOriginList = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("fake_ancestor_origin_list", str);
            }
        }
    }


    private String getFakeAncestorOriginList() {
        GlobalSettingsChecker.checkSetting("fake_ancestor_origin_list", true, false);
        synchronized (GlobalSettings.class) {
            return fakeAncestorOriginList;
        }
    }


    @CalledByNative
    private void setCdParamNetErrorRetryOpt(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (cdParamNetErrorRetryOpt == null || !cdParamNetErrorRetryOpt.equals(str)) {
                cdParamNetErrorRetryOpt = str;
                if (notify) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetCdParamNetErrorRetryOpt(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    // The default "-21|-107|" has nine characters, so the log shows "-21|-107".
                    SandboxLog.log(2, "GlobalSettings", "Update: CdParamNetErrorRetryOpt = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                // This key does not follow the field name; getCdParamNetErrorRetryOpt checks the
                // same "crjz_nerrop" key.
                settingsStore.setString("crjz_nerrop", str);
            }
        }
    }


    private String getCdParamNetErrorRetryOpt() {
        GlobalSettingsChecker.checkSetting("crjz_nerrop", false, false);
        synchronized (GlobalSettings.class) {
            return cdParamNetErrorRetryOpt;
        }
    }


    @CalledByNative
    private void setAXSupportServiceList(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (axSupportServiceList == null || !axSupportServiceList.equals(str)) {
                axSupportServiceList = str;
                if (notify) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetAXSupportServiceList(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: AXSupportServiceList = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("ax_support_service_list", str);
            }
        }
    }


    /**
     * Public accessor. The reference is read under the lock, but a concurrent setter may replace
     * the field right after it is returned.
     */
    public final String getAxSupportServiceList() {
        GlobalSettingsChecker.checkSetting("ax_support_service_list", false, false);
        synchronized (GlobalSettings.class) {
            return axSupportServiceList;
        }
    }


    @CalledByNative
    private void setThreadWatchdogDumpRate(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (threadWatchdogDumpRate == null || !threadWatchdogDumpRate.equals(str)) {
                threadWatchdogDumpRate = str;
                if (notify) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetThreadWatchdogDumpRate(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: ThreadWatchdogDumpRate = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("twd_dump_rate", str);
            }
        }
    }


    private String getThreadWatchdogDumpRate() {
        GlobalSettingsChecker.checkSetting("twd_dump_rate", true, false);
        synchronized (GlobalSettings.class) {
            return threadWatchdogDumpRate;
        }
    }


    @CalledByNative
    private void setPWAWebappEnable(boolean enabled, boolean notify) {
        // compareAndSet(!enabled, enabled) succeeds only when the stored value is the opposite of
        // enabled, so repeating the current value does nothing. Of two concurrent calls with the same
        // value, only one goes on to native and the store. No class lock is taken here.
        if (pwaWebappEnable.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetPWAWebappEnable(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappEnable = " + enabled, null);
            }
            settingsStore.setBoolean("crwc_enable_webapp", enabled);
        }
    }


    private boolean isPwaWebappEnable() {
        GlobalSettingsChecker.checkSetting("crwc_enable_webapp", false, false);
        return pwaWebappEnable.get();
    }


    @CalledByNative
    private void setPWAWebappBannerBlacklist(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (pwaWebappBannerBlacklist == null || !pwaWebappBannerBlacklist.equals(str)) {
                pwaWebappBannerBlacklist = str;
                if (notify) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetPWAWebappBannerBlacklist(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappBannerBlacklist = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("webapp_banner_blacklist", str);
            }
        }
    }


    private String getPwaWebappBannerBlacklist() {
        GlobalSettingsChecker.checkSetting("webapp_banner_blacklist", false, false);
        synchronized (GlobalSettings.class) {
            return pwaWebappBannerBlacklist;
        }
    }


    @CalledByNative
    private void setPWAWebappBannerTrigger(int i, boolean notify) {
        // An unchanged value returns early. The comparison and the set are two separate atomic
        // steps and run without the class lock.
        if (pwaWebappBannerTrigger.get() != i) {
            pwaWebappBannerTrigger.set(i);
            if (notify) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetPWAWebappBannerTrigger(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappBannerTrigger = " + i, null);
            }
            // The key is spelled "triger", and the getter uses the same spelling; the two must
            // stay identical.
            settingsStore.setInt("crwc_webapp_banner_triger", i);
        }
    }


    private int getPwaWebappBannerTrigger() {
        GlobalSettingsChecker.checkSetting("crwc_webapp_banner_triger", false, false);
        return pwaWebappBannerTrigger.get();
    }


    @CalledByNative
    private void setPWAWebappBannerShow(float f, boolean notify) {
        synchronized (GlobalSettings.class) {
            // Floats closer than 1e-07 count as equal. Near 0.30, adjacent floats are about 3e-08
            // apart, so a value one step away is ignored. A NaN argument makes this comparison
            // false, so NaN is never stored.
            if (Math.abs(pwaWebappBannerShow - f) >= 1e-07) {
                pwaWebappBannerShow = f;
                if (notify) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetPWAWebappBannerShow(f);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappBannerShow = " + f, null);
                }
                settingsStore.setFloat("crwc_webapp_banner_show", f);
            }
        }
    }


    private float getPwaWebappBannerShow() {
        GlobalSettingsChecker.checkSetting("crwc_webapp_banner_show", false, false);
        synchronized (GlobalSettings.class) {
            return pwaWebappBannerShow;
        }
    }


    @CalledByNative
    private void setPWAWebappBannerReject(float f, boolean notify) {
        synchronized (GlobalSettings.class) {
            // Around the default 1.00f, the next smaller float, 0.99999994, differs by about 6e-08
            // and is treated as unchanged.
            if (Math.abs(pwaWebappBannerReject - f) >= 1e-07) {
                pwaWebappBannerReject = f;
                if (notify) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetPWAWebappBannerReject(f);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappBannerReject = " + f, null);
                }
                settingsStore.setFloat("crwc_webapp_banner_reject", f);
            }
        }
    }


    private float getPwaWebappBannerReject() {
        GlobalSettingsChecker.checkSetting("crwc_webapp_banner_reject", false, false);
        synchronized (GlobalSettings.class) {
            return pwaWebappBannerReject;
        }
    }


    @CalledByNative
    private void setPWAWebappBannerIconcheck(float f, boolean notify) {
        synchronized (GlobalSettings.class) {
            // Near the default 30.00f, adjacent floats are about 1.9e-06 apart, so any distinct
            // value passes this threshold.
            if (Math.abs(pwaWebappBannerIconcheck - f) >= 1e-07) {
                pwaWebappBannerIconcheck = f;
                if (notify) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetPWAWebappBannerIconcheck(f);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappBannerIconcheck = " + f, null);
                }
                settingsStore.setFloat("crwc_webapp_banner_iconcheck", f);
            }
        }
    }


    private float getPwaWebappBannerIconcheck() {
        GlobalSettingsChecker.checkSetting("crwc_webapp_banner_iconcheck", false, false);
        synchronized (GlobalSettings.class) {
            return pwaWebappBannerIconcheck;
        }
    }


    @CalledByNative
    private void setPWAWebappAmbientBadgeEnable(boolean enabled, boolean notify) {
        if (pwaWebappAmbientBadgeEnable.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetPWAWebappAmbientBadgeEnable(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PWAWebappAmbientBadgeEnable = " + enabled, null);
            }
            settingsStore.setBoolean("crwc_webapp_ambient_badge_enable", enabled);
        }
    }


    private boolean isPwaWebappAmbientBadgeEnable() {
        GlobalSettingsChecker.checkSetting("crwc_webapp_ambient_badge_enable", false, false);
        return pwaWebappAmbientBadgeEnable.get();
    }


    @CalledByNative
    private void setPWAWebPushEnable(boolean enabled, boolean notify) {
        if (pwaWebPushEnable.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetPWAWebPushEnable(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PWAWebPushEnable = " + enabled, null);
            }
            settingsStore.setBoolean("crwp_webpush_enable", enabled);
        }
    }


    private boolean isPwaWebPushEnable() {
        GlobalSettingsChecker.checkSetting("crwp_webpush_enable", false, false);
        return pwaWebPushEnable.get();
    }


    @CalledByNative
    private void setPWAWebPushBlacklist(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (pwaWebPushBlacklist == null || !pwaWebPushBlacklist.equals(str)) {
                pwaWebPushBlacklist = str;
                if (notify) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetPWAWebPushBlacklist(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: PWAWebPushBlacklist = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("crwp_webpush_black_list", str);
            }
        }
    }


    private String getPwaWebPushBlacklist() {
        GlobalSettingsChecker.checkSetting("crwp_webpush_black_list", false, false);
        synchronized (GlobalSettings.class) {
            return pwaWebPushBlacklist;
        }
    }


    @CalledByNative
    private void setBizAdOpt(int i, boolean notify) {
        if (bizAdOpt.get() != i) {
            bizAdOpt.set(i);
            if (notify) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetBizAdOpt(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: BizAdOpt = " + i, null);
            }
            settingsStore.setInt("crjz_bizad_opt", i);
        }
    }


    private int getBizAdOpt() {
        GlobalSettingsChecker.checkSetting("crjz_bizad_opt", true, false);
        return bizAdOpt.get();
    }


    @CalledByNative
    private void setUIIsNightMode(boolean enabled, boolean notify) {
        // Same compareAndSet rule as the other boolean setters; the value is stored under
        // "IsNightMode", which isNightMode also checks.
        if (uiIsNightMode.compareAndSet(!enabled, enabled)) {
            if (notify) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetUIIsNightMode(enabled);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: UIIsNightMode = " + enabled, null);
            }
            settingsStore.setBoolean("IsNightMode", enabled);
        }
    }


    /**
     * Public accessor without the lock. It returns false until native calls setUIIsNightMode with
     * true.
     */
    public final boolean isNightMode() {
        GlobalSettingsChecker.checkSetting("IsNightMode", false, false);
        return uiIsNightMode.get();
    }


    @CalledByNative
    private void setImgFilterMinW(int i, boolean notify) {
        if (imgFilterMinW.get() != i) {
            imgFilterMinW.set(i);
            if (notify) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetImgFilterMinW(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: ImgFilterMinW = " + i, null);
            }
            settingsStore.setInt("image_filter_min_w", i);
        }
    }


    private int getImgFilterMinW() {
        GlobalSettingsChecker.checkSetting("image_filter_min_w", true, false);
        return imgFilterMinW.get();
    }


    @CalledByNative
    private void setImgFilterMinH(int i, boolean notify) {
        if (imgFilterMinH.get() != i) {
            imgFilterMinH.set(i);
            if (notify) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetImgFilterMinH(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: ImgFilterMinH = " + i, null);
            }
            settingsStore.setInt("image_filter_min_h", i);
        }
    }


    private int getImgFilterMinH() {
        GlobalSettingsChecker.checkSetting("image_filter_min_h", true, false);
        return imgFilterMinH.get();
    }


    @CalledByNative
    private void setImgFilterMinCssW(int i, boolean notify) {
        if (imgFilterMinCssW.get() != i) {
            imgFilterMinCssW.set(i);
            if (notify) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetImgFilterMinCssW(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: ImgFilterMinCssW = " + i, null);
            }
            settingsStore.setInt("image_filter_min_css_w", i);
        }
    }


    private int getImgFilterMinCssW() {
        GlobalSettingsChecker.checkSetting("image_filter_min_css_w", true, false);
        return imgFilterMinCssW.get();
    }


    @CalledByNative
    private void setImgFilterMinCssH(int i, boolean notify) {
        if (imgFilterMinCssH.get() != i) {
            imgFilterMinCssH.set(i);
            if (notify) {
                int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                int attempts = 0;
                while (true) {
                    attempts++;
                    try {
                        nativeSetImgFilterMinCssH(i);
                        break;
                    } catch (UnsatisfiedLinkError e) {
                        if (attempts >= maxAttempts) {
                            throw e;
                        }
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: ImgFilterMinCssH = " + i, null);
            }
            settingsStore.setInt("image_filter_min_css_h", i);
        }
    }


    private int getImgFilterMinCssH() {
        GlobalSettingsChecker.checkSetting("image_filter_min_css_h", true, false);
        return imgFilterMinCssH.get();
    }


    @CalledByNative
    private void setNetworkHostingServiceInstance(String str, boolean notify) {
        synchronized (GlobalSettings.class) {
            if (networkHostingServiceInstance == null || !networkHostingServiceInstance.equals(str)) {
                networkHostingServiceInstance = str;
                if (notify) {
                    int maxAttempts = Build.VERSION.SDK_INT < 21 ? 3 : 1;
                    int attempts = 0;
                    while (true) {
                        attempts++;
                        try {
                            nativeSetNetworkHostingServiceInstance(str);
                            break;
                        } catch (UnsatisfiedLinkError e) {
                            if (attempts >= maxAttempts) {
                                throw e;
                            }
                        }
                    }
                } else {
                    SandboxLog.log(2, "GlobalSettings", "Update: NetworkHostingServiceInstance = " +
                            str.subSequence(0, Math.min(8, str.length())), null);
                }
                settingsStore.setString("network_hosting_instance_v1", str);
            }
        }
    }


    private String getNetworkHostingServiceInstance() {
        GlobalSettingsChecker.checkSetting("network_hosting_instance_v1", false, false);
        synchronized (GlobalSettings.class) {
            return networkHostingServiceInstance;
        }
    }


    /**
     * Unlike the boolean setters, the change check is a separate get and set rather than one
     * atomic compare. Two calls racing with the same new value can both pass it, and both then
     * forward and persist.
     */
    @CalledByNative
    private void setAbTestFlag(int abTestFlag, boolean lazyUpdate) {
        // Returning here also skips the native call and the store write, so repeating a value
        // never sends it again.
        if (this.abTestFlag.get() == abTestFlag)
            return;
        // The field is updated before the native call. If that call finally throws, the new value
        // stays in memory but is not written to settingsStore, and a repeat with the same value
        // stops at the check above.
        this.abTestFlag.set(abTestFlag);
        if (lazyUpdate) {
            // Before API 21 the native call is attempted up to three times.
            int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
            int count = 0;
            // Leaves on the first native call that returns. Below API 21, an UnsatisfiedLinkError
            // on attempts 1 and 2 is swallowed and the call is retried, and the third one
            // propagates. From API 21 on, tries is 1, so the first error propagates.
            while (true) {
                count++;
                try {
                    nativeSetAbTestFlag(abTestFlag);
                    break;
                } catch (UnsatisfiedLinkError err) {
                    if (count >= tries)
                        throw err;
                }
            }
        } else {
            // With lazyUpdate false, native code is not called from here; the change is only
            // logged.
            SandboxLog.log(2, "GlobalSettings", "Update: AbTestFlag = " + abTestFlag, null);
        }
        // Reached on both branches, and on the native branch only after the native call returned.
        settingsStore.setInt("abtest_flag", abTestFlag);
    }


    private int getAbTestFlag() {
        GlobalSettingsChecker.checkSetting("abtest_flag", true, false);
        return abTestFlag.get();
    }


    /**
     * compareAndSet(!v, v) succeeds only when the stored value is the opposite of v. The native
     * call and the store write therefore run once per real flip, even when callers race. The value
     * is held in autoplayEnabled and persisted as "crjz_nh".
     */
    @CalledByNative
    private void setEnableNetworkHosting(boolean enableNetworkHosting, boolean lazyUpdate) {
        if (autoplayEnabled.compareAndSet(!enableNetworkHosting, enableNetworkHosting)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetEnableNetworkHosting(enableNetworkHosting);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableNetworkHosting = " + enableNetworkHosting, null);
            }
            settingsStore.setBoolean("crjz_nh", enableNetworkHosting);
        }
    }


    /**
     * Reads the field the setter writes, after checking the same key the setter persists.
     */
    private boolean getEnableNetworkHosting() {
        GlobalSettingsChecker.checkSetting("crjz_nh", false, false);
        return autoplayEnabled.get();
    }


    /**
     * String settings share the lock on GlobalSettings.class, which spans every instance and every
     * string setter here. The compare, the assignment, the native call and the store write for one
     * value finish before another string setting can change. A null current value always counts as
     * changed.
     */
    @CalledByNative
    private void setNetworkHostingRetry(String networkHostingRetry, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (autoplayHost == null || !autoplayHost.equals(networkHostingRetry)) {
                autoplayHost = networkHostingRetry;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetNetworkHostingRetry(networkHostingRetry);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    // Only the first 8 characters are logged. A 12-character value logs its first
                    // 8, and a value of 8 or fewer is logged whole. The argument must be non-null
                    // on this path, since its length is read.
                    String debug_val = networkHostingRetry.length() > 8 ?
                            networkHostingRetry.substring(0, 8) : networkHostingRetry;
                    SandboxLog.log(2, "GlobalSettings", "Update: NetworkHostingRetry = " + debug_val, null);
                }
                settingsStore.setString("crjz_nh_ret", networkHostingRetry);
            }
        }
    }


    /**
     * checkSetting runs before the lock is taken. The read itself holds the same class lock as the
     * setter, so it never sees a value whose native call is still in progress.
     */
    private String getNetworkHostingRetry() {
        GlobalSettingsChecker.checkSetting("crjz_nh_ret", false, false);
        synchronized (GlobalSettings.class) {
            return this.autoplayHost;
        }
    }


    /**
     * Stored in coreIncognitoExcludes and persisted as "crjz_nh_crret". The getter for this field
     * is getCoreIncognitoExcludes.
     */
    @CalledByNative
    private void setNetworkHostingRetryCr(String networkHostingRetryCr, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (coreIncognitoExcludes == null || !coreIncognitoExcludes.equals(networkHostingRetryCr)) {
                coreIncognitoExcludes = networkHostingRetryCr;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetNetworkHostingRetryCr(networkHostingRetryCr);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = networkHostingRetryCr.length() > 8 ?
                            networkHostingRetryCr.substring(0, 8) : networkHostingRetryCr;
                    SandboxLog.log(2, "GlobalSettings", "Update: NetworkHostingRetryCr = " + debug_val, null);
                }
                settingsStore.setString("crjz_nh_crret", networkHostingRetryCr);
            }
        }
    }


    private String getCoreIncognitoExcludes() {
        GlobalSettingsChecker.checkSetting("crjz_nh_crret", false, false);
        synchronized (GlobalSettings.class) {
            return coreIncognitoExcludes;
        }
    }


    /**
     * Starts false, so a first call with false changes nothing and writes nothing.
     */
    @CalledByNative
    private void setPinchZoomStatsEnable(boolean pinchZoomStatsEnable, boolean lazyUpdate) {
        if (this.pinchZoomStatsEnable.compareAndSet(!pinchZoomStatsEnable, pinchZoomStatsEnable)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetPinchZoomStatsEnable(pinchZoomStatsEnable);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PinchZoomStatsEnable = " + pinchZoomStatsEnable, null);
            }
            settingsStore.setBoolean("pin_zoom_stats_enable", pinchZoomStatsEnable);
        }
    }


    private boolean getPinchZoomStatsEnable() {
        GlobalSettingsChecker.checkSetting("pin_zoom_stats_enable", true, false);
        return pinchZoomStatsEnable.get();
    }


    /**
     * Stored in mediaHost and persisted as "test_list".
     */
    @CalledByNative
    private void setTestList(String testList, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.mediaHost == null || !this.mediaHost.equals(testList)) {
                this.mediaHost = testList;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetTestList(testList);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = testList.length() > 8 ? testList.substring(0, 8) : testList;
                    SandboxLog.log(2, "GlobalSettings", "Update: TestList = " + debug_val, null);
                }
                settingsStore.setString("test_list", testList);
            }
        }
    }


    private String getTestList() {
        GlobalSettingsChecker.checkSetting("test_list", false, false);
        synchronized (GlobalSettings.class) {
            return this.mediaHost;
        }
    }


    /**
     * Stored in mediaPath and persisted as "test_list_a".
     */
    @CalledByNative
    private void setTestListA(String testListA, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.mediaPath == null || !this.mediaPath.equals(testListA)) {
                this.mediaPath = testListA;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetTestListA(testListA);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = testListA.length() > 8 ? testListA.substring(0, 8) : testListA;
                    SandboxLog.log(2, "GlobalSettings", "Update: TestListA = " + debug_val, null);
                }
                settingsStore.setString("test_list_a", testListA);
            }
        }
    }


    private String getTestListA() {
        GlobalSettingsChecker.checkSetting("test_list_a", false, false);
        synchronized (GlobalSettings.class) {
            return this.mediaPath;
        }
    }


    /**
     * The parameter shadows the field, so "this." is what selects the field in the compare and the
     * assignment. Persisted as "enable_cancel_ad_302".
     */
    @CalledByNative
    private void setAd302(String ad302, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.ad302 == null || !this.ad302.equals(ad302)) {
                this.ad302 = ad302;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetAd302(ad302);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = ad302.length() > 8 ? ad302.substring(0, 8) : ad302;
                    SandboxLog.log(2, "GlobalSettings", "Update: Ad302 = " + debug_val, null);
                }
                settingsStore.setString("enable_cancel_ad_302", ad302);
            }
        }
    }


    private String getAd302() {
        GlobalSettingsChecker.checkSetting("enable_cancel_ad_302", true, false);
        synchronized (GlobalSettings.class) {
            return this.ad302;
        }
    }


    /**
     * Stored in mediaCacheEnabled, which starts true, so a first call with true changes nothing.
     * Persisted as "pending_onload_event".
     */
    @CalledByNative
    private void setPrerenderPendingOnLoadEvent(boolean prerenderPendingOnLoadEvent, boolean lazyUpdate) {
        if (mediaCacheEnabled.compareAndSet(!prerenderPendingOnLoadEvent, prerenderPendingOnLoadEvent)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetPrerenderPendingOnLoadEvent(prerenderPendingOnLoadEvent);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: PrerenderPendingOnLoadEvent = " + prerenderPendingOnLoadEvent, null);
            }
            settingsStore.setBoolean("pending_onload_event", prerenderPendingOnLoadEvent);
        }
    }


    private boolean getPrerenderPendingOnLoadEvent() {
        GlobalSettingsChecker.checkSetting("pending_onload_event", true, false);
        return mediaCacheEnabled.get();
    }


    /**
     * The parameter shadows the field. The value is persisted as "kernel_ab_data_id", which is
     * also the key the getter checks.
     */
    @CalledByNative
    private void setKernelABDataId(String kernelABDataId, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.kernelABDataId == null || !this.kernelABDataId.equals(kernelABDataId)) {
                this.kernelABDataId = kernelABDataId;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetKernelABDataId(kernelABDataId);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = kernelABDataId.length() > 8 ? kernelABDataId.substring(0, 8) : kernelABDataId;
                    SandboxLog.log(2, "GlobalSettings", "Update: KernelABDataId = " + debug_val, null);
                }
                settingsStore.setString("kernel_ab_data_id", kernelABDataId);
            }
        }
    }


    private String getKernelABDataId() {
        GlobalSettingsChecker.checkSetting("kernel_ab_data_id", true, false);
        synchronized (GlobalSettings.class) {
            return this.kernelABDataId;
        }
    }


    /**
     * Swaps the whole arrayRulesJson string. A malformed JSON string passes the equality check
     * like any other and is forwarded and persisted as is.
     */
    @CalledByNative
    private void setJsonDemo(String JsonDemo, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.arrayRulesJson == null || !this.arrayRulesJson.equals(JsonDemo)) {
                this.arrayRulesJson = JsonDemo;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetJsonDemo(JsonDemo);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = JsonDemo.length() > 8 ? JsonDemo.substring(0, 8) : JsonDemo;
                    SandboxLog.log(2, "GlobalSettings", "Update: JsonDemo = " + debug_val, null);
                }
                settingsStore.setString("json_demo", JsonDemo);
            }
        }
    }


    private String getJsonDemo() {
        GlobalSettingsChecker.checkSetting("json_demo", false, false);
        synchronized (GlobalSettings.class) {
            return this.arrayRulesJson;
        }
    }


    /**
     * Starts false. The public isHAUseEfs reads the same field without taking any lock.
     */
    @CalledByNative
    private void setHAUseEfs(boolean ha_use_efs, boolean lazyUpdate) {
        if (this.haUseEfs.compareAndSet(!ha_use_efs, ha_use_efs)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetHAUseEfs(ha_use_efs);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: HAUseEfs = " + ha_use_efs, null);
            }
            settingsStore.setBoolean("ha_use_efs", ha_use_efs);
        }
    }


    /**
     * Reads the atomic directly, so it can run while a setter's native call is in progress and
     * already see the new value.
     */
    public final boolean isHAUseEfs() {
        GlobalSettingsChecker.checkSetting("ha_use_efs", true, false);
        return this.haUseEfs.get();
    }


    /**
     * Stored in canvasCheckEnabled, which starts true, so only a call with false is a first
     * change. Persisted as "quark_ha_use_efs".
     */
    @CalledByNative
    private void setQuarkHAUseEfs(boolean quark_ha_use_efs, boolean lazyUpdate) {
        if (this.canvasCheckEnabled.compareAndSet(!quark_ha_use_efs, quark_ha_use_efs)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetQuarkHAUseEfs(quark_ha_use_efs);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: QuarkHAUseEfs = " + quark_ha_use_efs, null);
            }
            settingsStore.setBoolean("quark_ha_use_efs", quark_ha_use_efs);
        }
    }


    private boolean getQuarkHAUseEfs() {
        GlobalSettingsChecker.checkSetting("quark_ha_use_efs", true, false);
        return this.canvasCheckEnabled.get();
    }


    /**
     * Stored in canvasAlertEnabled, which starts false, and persisted as "core_use_incognito".
     */
    @CalledByNative
    private void setCoreUseIncognito(boolean core_use_incognito, boolean lazyUpdate) {
        if (this.canvasAlertEnabled.compareAndSet(!core_use_incognito, core_use_incognito)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetCoreUseIncognito(core_use_incognito);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: CoreUseIncognito = " + core_use_incognito, null);
            }
            settingsStore.setBoolean("core_use_incognito", core_use_incognito);
        }
    }


    private boolean getCoreUseIncognito() {
        GlobalSettingsChecker.checkSetting("core_use_incognito", true, false);
        return this.canvasAlertEnabled.get();
    }


    /**
     * Persisted as "black_screen_config", the key getBlackScreenConfig checks before it reads
     * under the class lock.
     */
    @CalledByNative
    private void setBlackScreenConfig(String blackScreenConfig, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.canvasBlackListJson == null || !this.canvasBlackListJson.equals(blackScreenConfig)) {
                this.canvasBlackListJson = blackScreenConfig;
                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetBlackScreenConfig(blackScreenConfig);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = blackScreenConfig.length() > 8 ?
                            blackScreenConfig.substring(0, 8) : blackScreenConfig;
                    SandboxLog.log(2, "GlobalSettings", "Update: BlackScreenConfig = " + debug_val, null);
                }
                settingsStore.setString("black_screen_config", blackScreenConfig);
            }
        }
    }


    private String getBlackScreenConfig() {
        GlobalSettingsChecker.checkSetting("black_screen_config", false, false);
        synchronized (GlobalSettings.class) {
            return this.canvasBlackListJson;
        }
    }


    /**
     * Stored in blackBlockEnabled, which starts true, so false is the only value that changes
     * anything on a first call. No getter here reads this field. Persisted as "mojo_stat_enabled".
     */
    @CalledByNative
    private void setMojoStatEnabled(boolean force, boolean lazyUpdate) {
        if (this.blackBlockEnabled.compareAndSet(!force, force)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetMojoStatEnabled(force);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: MojoStatEnabled = " + force, null);
            }
            settingsStore.setBoolean("mojo_stat_enabled", force);
        }
    }


    /**
     * Stored in blankCheckEnabled, which starts true, and persisted as "image_deep_search".
     * isImageDeepSearch reads the same field.
     */
    @CalledByNative
    private void setImageDeepSearch(boolean force, boolean lazyUpdate) {
        if (this.blankCheckEnabled.compareAndSet(!force, force)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetImageDeepSearch(force);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: ImageDeepSearch = " + force, null);
            }
            settingsStore.setBoolean("image_deep_search", force);
        }
    }


    public final boolean isImageDeepSearch() {
        GlobalSettingsChecker.checkSetting("image_deep_search", false, false);
        return this.blankCheckEnabled.get();
    }


    /**
     * A changed key list is forwarded or logged, then persisted as "bwlist_upld_statkeys", all
     * under the class lock.
     */
    @CalledByNative
    private void setBwListUploadStatKeys(String keys, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.bwListUploadStatKeys == null || !this.bwListUploadStatKeys.equals(keys)) {
                this.bwListUploadStatKeys = keys;

                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetBwListUploadStatKeys(keys);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = keys.length() > 8 ? keys.substring(0, 8) : keys;
                    SandboxLog.log(2, "GlobalSettings",
                            "Update: BwListUploadStatKeys = " + debug_val, null);
                }

                settingsStore.setString("bwlist_upld_statkeys", keys);
            }
        }
    }


    private String getBwListUploadStatKeys() {
        GlobalSettingsChecker.checkSetting("bwlist_upld_statkeys", false, false);
        synchronized (GlobalSettings.class) {
            return this.bwListUploadStatKeys;
        }
    }


    /**
     * Persisted as "bwlist_ewu_urls". The default ends in "^^", and a replacement is kept as given
     * with no trimming.
     */
    @CalledByNative
    private void setBwListEmbedderWarmUpUrls(String urls, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.bwListEmbedderWarmUpUrls == null || !this.bwListEmbedderWarmUpUrls.equals(urls)) {
                this.bwListEmbedderWarmUpUrls = urls;

                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetBwListEmbedderWarmUpUrls(urls);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = urls.length() > 8 ? urls.substring(0, 8) : urls;
                    SandboxLog.log(2, "GlobalSettings",
                            "Update: BwListEmbedderWarmUpUrls = " + debug_val, null);
                }

                settingsStore.setString("bwlist_ewu_urls", urls);
            }
        }
    }


    private String getBwListEmbedderWarmUpUrls() {
        GlobalSettingsChecker.checkSetting("bwlist_ewu_urls", false, false);
        synchronized (GlobalSettings.class) {
            return this.bwListEmbedderWarmUpUrls;
        }
    }


    /**
     * Starts true, so a first call with true is a no-op. A flip to false is forwarded or logged,
     * then persisted as "enable_block_navigation".
     */
    @CalledByNative
    private void setEnableBlockNavigation(boolean enableBlockNavigation, boolean lazyUpdate) {
        if (this.enableBlockNavigation.compareAndSet(!enableBlockNavigation, enableBlockNavigation)) {
            if (lazyUpdate) {
                int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                int count = 0;
                while (true) {
                    count++;
                    try {
                        nativeSetEnableBlockNavigation(enableBlockNavigation);
                        break;
                    } catch (UnsatisfiedLinkError err) {
                        if (count >= tries)
                            throw err;
                    }
                }
            } else {
                SandboxLog.log(2, "GlobalSettings", "Update: EnableBlockNavigation = " + enableBlockNavigation, null);
            }
            settingsStore.setBoolean("enable_block_navigation", enableBlockNavigation);
        }
    }


    public final boolean isEnableBlockNavigation() {
        GlobalSettingsChecker.checkSetting("enable_block_navigation", false, false);
        return this.enableBlockNavigation.get();
    }


    /**
     * Persisted under "GlobalDefaultUserAgent", the same key getGlobalDefaultUserAgent checks. An
     * empty starting value means any non-empty agent is a change on the first call.
     */
    @CalledByNative
    private void setGlobalDefaultUserAgent(String globalDefaultUserAgent, boolean lazyUpdate) {
        synchronized (GlobalSettings.class) {
            if (this.globalDefaultUserAgent == null || !this.globalDefaultUserAgent.equals(globalDefaultUserAgent)) {
                this.globalDefaultUserAgent = globalDefaultUserAgent;

                if (lazyUpdate) {
                    int tries = Build.VERSION.SDK_INT >= 21 ? 1 : 3;
                    int count = 0;
                    while (true) {
                        count++;
                        try {
                            nativeSetGlobalDefaultUserAgent(globalDefaultUserAgent);
                            break;
                        } catch (UnsatisfiedLinkError err) {
                            if (count >= tries)
                                throw err;
                        }
                    }
                } else {
                    String debug_val = globalDefaultUserAgent.length() > 8 ? globalDefaultUserAgent.substring(0, 8) : globalDefaultUserAgent;
                    SandboxLog.log(2, "GlobalSettings",
                            "Update: GlobalDefaultUserAgent = " + debug_val, null);
                }

                settingsStore.setString("GlobalDefaultUserAgent", globalDefaultUserAgent);
            }
        }
    }


    /**
     * Public and final, so subclasses cannot bypass the key check or the class lock around the
     * read.
     */
    public final String getGlobalDefaultUserAgent() {
        GlobalSettingsChecker.checkSetting("GlobalDefaultUserAgent", false, false);
        synchronized (GlobalSettings.class) {
            return this.globalDefaultUserAgent;
        }
    }

    protected final HashMap<Integer, ArrayList<String>> stringListsById = new HashMap<Integer, ArrayList<String>>();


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


    private String primaryConfigValue = "";

    private String secondaryConfigValue = "";

    private AtomicBoolean discardableReleaseFreeAfterTimeSwitch = new AtomicBoolean(true);

    private String hostListValue = "";

    private String pluginListValue = "";

    private AtomicInteger sizeLimit = new AtomicInteger(2048);

    private AtomicInteger syncMode = new AtomicInteger(1);

    private AtomicBoolean extraSwitch = new AtomicBoolean(false);

    private String versionFlag = "1";

    /**
     * Public and mutable like analyticsEnabled. isFeatureEnabled reads it directly for the
     * "IsLowEndDevice" key.
     */
    public AtomicBoolean lowEndDevice = new AtomicBoolean(false);

    private String pluginPath = "";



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
                return getPreloadVideoSourceList();
            case "fake_ancestor_origin_list":
                return getFakeAncestorOriginList();
            case "crjz_nerrop":
                return getCdParamNetErrorRetryOpt();
            case "ax_support_service_list":
                return getAxSupportServiceList();
            case "twd_dump_rate":
                return getThreadWatchdogDumpRate();
            case "webapp_banner_blacklist":
                return getPwaWebappBannerBlacklist();
            case "crwp_webpush_black_list":
                return getPwaWebPushBlacklist();
            case "network_hosting_instance_v1":
                return getNetworkHostingServiceInstance();
            case "crjz_nh_ret":
                return getNetworkHostingRetry();
            case "crjz_nh_crret":
                return getCoreIncognitoExcludes();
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
