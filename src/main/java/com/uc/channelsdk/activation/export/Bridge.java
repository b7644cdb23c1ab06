package com.uc.channelsdk.activation.export;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.uc.channelsdk.activation.business.ActivationBusiness;
import com.uc.channelsdk.activation.business.ActivationCore;
import com.uc.channelsdk.activation.business.SchemeRegistry;
import com.uc.channelsdk.activation.business.back.ActivityLifecycleListener;
import com.uc.channelsdk.activation.business.back.BackViewManager;
import com.uc.channelsdk.base.business.BaseContextManager;
import com.uc.channelsdk.base.export.AbsManager;
import com.uc.channelsdk.base.export.ChannelGlobalSetting;
import com.uc.channelsdk.base.util.SPrefHelper;
import com.uc.channelsdk.base.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * UC Channel SDK 外部调用接口
 * [注意] 使用SDK必须优先调用 {@link Bridge#initialize(Context, ActivationConfig)} 方法
 *
 */
public class Bridge extends AbsManager {

    /**
     * 剥离URL的回调接口
     */
    public interface UCLinkParseListener {
        void onParseFinish(UCLink uclink);
    }

    /**
     * 请求之前，自定义添加Header字段
     */
    public interface IExtraHeaderFetcher {
        Map<String, String> getExtraMap(String ch, String originUclinkUrl);
    }

    /**
     * Set only by initialize(), and only while it is still null; a repeated initialize() keeps the
     * first Bridge and does not reset its managers or lifecycle listener.
     */
    @SuppressLint("StaticFieldLeak") public static Bridge instance;
    //用来给指定需求添加指定Header字段
    public IExtraHeaderFetcher extraHeaderFetcher;
    public BackViewManager backConfig;
    public ActivationBusiness sessionManager;

    public Bridge(Context ctx) {
        // The cast to Application requires an application Context; initialize() always passes
        // getApplicationContext(), while direct construction with an Activity would throw
        // ClassCastException.
        super(ctx);
        backConfig = new BackViewManager(ctx);
        // backConfig must exist before ActivationBusiness is built, because the session manager is
        // given the same BackViewManager that the lifecycle listener below uses.
        sessionManager = new ActivationBusiness(ctx, backConfig);
        ((Application)ctx).registerActivityLifecycleCallbacks(new ActivityLifecycleListener(backConfig));
    }

    /**
     * 获取{@link Bridge} 实例
     *
     * @return UC Channel SDK 主入口
     */
    public static Bridge getInstance() {
        // No lazy creation here: building a Bridge needs a Context and config, so use before
        // initialize() fails fast instead.
        if (instance == null) {
            throw new NullPointerException("Bridge instance is not created yet ,Make sure you have initialised Bridge. [Consider Calling initialize(Context ctx) if you still have issue.]");
        }
        return instance;
    }

    /**
     * 初始化函数，可在{@link Application#onCreate()}中调用
     * @param ctx Context
     * @param config 使用SDK相关配置
     * @throws NullPointerException ctx或者config为空
     */
    public static void initialize(Context ctx, ActivationConfig config) {
        if (ctx == null) {
            throw new NullPointerException("Pathfinder initialize error , Context is null");
        }
        if (config == null) {
            throw new NullPointerException("Pathfinder initialize error , ActivationConfig is null");
        }
        // Global context, app key and SDK config are set on every call, even when the instance
        // already exists, so a later call replaces these values but not the Bridge itself.
        BaseContextManager.getInstance().initAndroidContext(ctx.getApplicationContext());
        BaseContextManager.getInstance().setAppKey(config.getAppKey());
        ActivationCore.getInstance().initSDKConfig(config);
        //初始化埋点
        String deviceServerAddress = ChannelGlobalSetting.getInstance().getServerUrl();
        // A non-empty server URL in the config overrides the global default; null or "" keeps the
        // default.
        if (!StringUtils.isEmpty(config.getServerUrl())) {
            deviceServerAddress = config.getServerUrl();
        }
        ActivationCore.getStatsHandler().init(
                ctx, config.isEnableStat(),
                config.getAppKey(),
                deviceServerAddress);
        // Activity timestamps rotate once per process: the previous "current" time becomes "last",
        // and now becomes "current". On first run nothing is stored, so "last" is written as 0.
        if (instance == null) {
            long lastActiveTime = SPrefHelper.getInstance(ctx).getLong("uclink_current_active_time", 0);
            SPrefHelper.getInstance(ctx).putLong("uclink_current_active_time", System.currentTimeMillis());
            SPrefHelper.getInstance(ctx).putLong("uclink_last_active_time", lastActiveTime);
            // The application context is held so that the static reference does not keep an
            // Activity alive.
            instance = new Bridge(ctx.getApplicationContext());
        }
    }

    /**
     * 在应用启动 (通过本地代码或者回调接口) 时，开始监听用户跳转链接，包括scheme:// 和 http://
     *
     * 请在**每个**被作为入口的activity onCreate方法内调用该方法
     * @param intent activity onCreate方法中的intent
     */
    public boolean initSession(Intent intent) {
        return sessionManager.resolveIntent(intent);
    }

    /**
     * To parse the uc channel sdk whose scheme is uclink://, parseUCLink will check whether
     * the uc channel parameter is valid. Lastly, parseUCLink will try to parse the parameters.
     * @param intent     The intent contains the uc channel uc link.
     * @return if parse successfully the method will return the parsed results,
     * or else return null.
     */
    public UCLink parseUCLink(Intent intent) {
        return sessionManager.handleIntent(intent, true);
    }

    /**
     * To parse the uc channel sdk whose scheme is uclink://, parseUCLink will check whether
     * the uc channel parameter is valid. Lastly, parseUCLink will try to parse the parameters.
     * @param intent     The intent contains the uc channel uc link.
     * @param doReport Totally parsing contains few steps, with "doReport", we can decide
     *                 whether we can report result to SDK Server.
     * @return if parse successfully the method will return the parsed results,
     * or else return null.
     */
    public UCLink parseUCLink(Intent intent, boolean doReport) {
        return sessionManager.handleIntent(intent, doReport);
    }

    /**
     * 设置安装状态观察者，用来获取全新安装、替换安装及重试等状态
     * @param versionObserver 安装状态观察者
     */
    public void setPackageVersionObserver(PackageVersionObserver versionObserver) {
        ActivationCore.getInstance().packageVersionObserver = versionObserver;
    }

    /**
     * 无UI场景用户URL解析回调接口
     */
    public void setUCLinkParseListener(UCLinkParseListener parseListener) {
        sessionManager.backLinkHandler.parseListener = parseListener;
        // The request sender is pointed at the same handler so callbacks it triggers reach the
        // listener set here.
        sessionManager.requestSender.linkCallback = sessionManager.backLinkHandler;
    }

    /**
     * 通过api获取设备信息回调接口
     */
    public void setQueryDeviceInfoHandler(QueryDeviceInfoHandler queryDeviceInfoHandler) {
        sessionManager.requestSender.deviceInfoHandler = queryDeviceInfoHandler;
    }

    /**
     * [无UI场景] 对客激活上报回调接口
     */
    public void setChannelMatchHandler(ChannelMatchHandler channelMatchHandler) {
        sessionManager.requestSender.matchHandler = channelMatchHandler;
    }

    /**
     * 已收集足够的包信息时调用该api
     */
    public void hasGatheredEnoughPackageInfo() {
        sessionManager.startMultiSegment();
    }

    /**
     * UIActivity中，按返回键后可见view
     * 用户自行处理Event
     * @param uri 设置的scheme(推荐协议+IP地址)
     * @param resId 图标资源id
     */
    public void setBackIconConfig(String uri, int resId) {
        backConfig.addSchemeResId(uri, resId);
    }

    /**
     * UIActivity中，按返回键后可见view
     * 用户自行处理Event
     * @param uri 以";"分隔的多个"scheme:描述"配置，描述用来说明图标的含义，
     *            例如关闭图标，描述配置成”关闭“
     */
    public void setBackDescConfig(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        String[] array = uri.split(";");
        // split never returns null, and for a non-empty input it returns at least one element, so
        // these guards only protect against unexpected input.
        if (array == null || array.length == 0) {
            return;
        }
        for (String str : array) {
            if (StringUtils.isEmpty(str)) {
                continue;
            }
            String[] descArray = str.split(":");
            if (descArray == null || descArray.length != 2) {
                continue;
            }
            backConfig.addSchemeDescription(descArray[0], descArray[1]);
        }
    }

    public void addCompatibleSchemes(String str) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        // Empty strings are ignored; repeated calls add again, and whether duplicates collapse
        // depends on the collection type.
        SchemeRegistry.compatibleSchemes.add(str);
    }

    /**
     * 设置使用SDK User的服务器信息
     * @param list 服务器信息
     */
    public void updateServiceInfo(List<ActivationServiceInfo> list) {
        // The list reference is stored as given, and null is accepted.
        ActivationCore.getInstance().serviceInfos = list;
    }

    /**
     * 请求激活上报
     */
    public boolean onReadyToSendActivationRequest() {
        return sessionManager.sendManualRequest();
    }

    /**
     * 请求二次唤醒上报
     */
    public boolean onReadyToSendReActivationRequest() {
        return sessionManager.sendPendingRequest();
    }

    /**
     * Some times we need to send a extra request to get additional info without the session.
     * So this request will not be recorded in session.
     */
    public void sendAdditionalInfoRequestNoSession() {
        sessionManager.requestSender.requestAdditionalInfo();
    }

    /**
     * For the special channel use, send a query utdid request to channel api and then receive the
     * result from query device info handler to get more device info.
     */
    public void sendQueryUtdidRequest() {
        sessionManager.requestSender.requestDeviceInfo();
    }

    @Override
    public void updatePackageInfo(String key, String value) {
        ActivationCore.getInstance().updateHostPackageInfo(key, value);
    }

    @Override
    public String getPackageInfo(String key) {
        return ActivationCore.getInstance().getHostPackageInfo(key);
    }

    public IExtraHeaderFetcher getExtraHeaderFetcher() {
        return extraHeaderFetcher;
    }

    public void setExtraHeaderFetcher(IExtraHeaderFetcher extraHeaderFetcher) {
        this.extraHeaderFetcher = extraHeaderFetcher;
    }

    /**
     * 通过api获取信息
     */
    public static abstract class QueryDeviceInfoHandler {

        public abstract void onReceiveDeviceInfo(int resultCode, QueryDeviceInfo deviceInfo);
    }

    public static abstract class ChannelMatchHandler {
        /**
         * 成功
         */
        public static final int SUCCESS = 0;
        /**
         * 网络异常
         */
        public static final int NET_WORK_ERROR = 1;
        /**
         * 数据解析异常
         */
        public static final int PARSE_ERROR = 2;
        /**
         * 设备信息采集异常
         */
        public static final int COLLECT_DEVICE_INFO_ERROR = 3;

        /**
         * 接收上报结果
         */
        public abstract void onReceiveMatchResult(int resultCode, ChannelMatchResult matchResult);
    }

    /**
     * 用来标记是否需要做全量/增量/二次唤醒，决定是否发送激活上报
     */
    public interface PackageVersionObserver {
        /**
         * 是否为全新安装
         */
        boolean isNewInstall();
        /**
         * 是否为覆盖安装
         */
        boolean isReplaceInstall();
        /**
         * 是否为重试请求
         */
        boolean isRetryRequest();
        /**
         * 是否支持得到设备信息后回调的scheme
         */
        boolean isSupportFPScheme(String scheme);
    }
}
