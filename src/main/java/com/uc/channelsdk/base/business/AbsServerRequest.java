/*
 * Base for one server call: subclasses supply the URL, the body, the response parsing and the
 * result handler, while this class builds the HTTP request and the shared package, device and SDK
 * sections of the body. ServerRequestHandler drives the calls: prepareRequestData runs on the
 * caller's thread, then buildRequestBody, buildServerRequest and parseResponseString run on a
 * worker, and onResult runs on THREAD_UI.
 */
package com.uc.channelsdk.base.business;

import android.content.Context;
import android.graphics.Point;

import com.uc.channelsdk.base.ShellFeatureConfig;
import com.uc.channelsdk.base.export.ChannelGlobalSetting;
import com.uc.channelsdk.base.net.ServerRequest;
import com.uc.channelsdk.base.util.StringUtils;
import com.uc.channelsdk.base.util.SystemObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义服务器请求参照
 */
public abstract class AbsServerRequest<T> {
    protected final Context mContext;

    public AbsServerRequest(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Passed to each ServerRequest built here; it stays 1 unless setRetryTimes is called.
     */
    private int retryTimes = 1;

    /**
     * Package-private so that ServerRequestHandler can merge these after the encryption adapter's
     * headers, which lets a request's value win on the same key.
     */
    Map<String, String> headers = new HashMap<>();

    public String getRealUrl() {
        String url = getRequestUrl();
        boolean isDebug = ChannelGlobalSetting.getInstance().isDebug();
        // Example: with debug on, a request URL ending in /v4/sdkClick becomes one ending in
        // /v4/sdkClick?_pre=1.
        if (isDebug) {
            url = url + "?_pre=1";
        }
        return url;
    }

    /**
     * 由于每个链接的地址是不同的，因此需要给出构建请求的参照链接
     */
    public abstract String getRequestUrl();

    /**
     * 每个子类或者主链接都需要自己构建一份请求体Bdoy
     *
     * @return
     */
    public abstract String buildRequestBody();

    /**
     * 准备数据
     */
    public void prepareRequestData() {
    }

    /**
     * 默认的请求方式
     */
    public ServerRequest buildServerRequest(final String reqBody) {
        ServerRequest request = new ServerRequest(getRealUrl(), 1);
        request.setRequestBody(reqBody);
        // Both the connect and socket timeouts are 10 * 1000 = 10000 ms.
        int connectTimeout = 10 * 1000;
        request.setConnectTimeOut(connectTimeout);
        int socketTimeout = 10 * 1000;
        request.setSocketTimeOut(socketTimeout);
        request.setRetryTimes(retryTimes);
        return request;
    }

    /**
     * 解析返回的数据
     *
     * @param retStr
     */
    public abstract T parseResponseString(String retStr);

    /**
     * 返回的结果
     *
     * @param t
     */
    public abstract void onResult(T t, int code);

    /**
     * 构建通用的 packageInfo
     *
     * @return
     */
    public final ProtocolField.PackageInfo generatePackageInfo(final HashMap<String, String> data) {
        final ProtocolField.PackageInfo packageInfo = new ProtocolField.PackageInfo();
        // The app key comes from BaseContextManager, not from an SDK config. The package name and
        // version come from the running app, and the other fields come from data.
        packageInfo.appKey = BaseContextManager.getInstance().getAppKey();
        packageInfo.pkg = SystemObserver.getPackageName(mContext);
        packageInfo.ver = SystemObserver.getVersionName(mContext);
        packageInfo.bid = getMapValue(data, "bid");
        packageInfo.lang = getMapValue(data, "lang");
        packageInfo.sn = getMapValue(data, "sn");
        packageInfo.bseq = getMapValue(data, "bseq");
        packageInfo.ch = getMapValue(data, "ch");
        packageInfo.btype = getMapValue(data, "btype");
        packageInfo.bmode = getMapValue(data, "bmode");
        packageInfo.pver = getMapValue(data, "pver");
        packageInfo.sver = getMapValue(data, "sver");
        packageInfo.aid = getMapValue(data, "aid");
        packageInfo.cid = getMapValue(data, "cid");
        return packageInfo;
    }

    /**
     * 构建通用的 deviceInfo
     *
     * @return
     */
    public final ProtocolField.DeviceInfo generateDeviceInfo(final HashMap<String, String> data) {
        final ProtocolField.DeviceInfo deviceInfo = new ProtocolField.DeviceInfo();
        deviceInfo.fr = SystemObserver.getOS();
        deviceInfo.utdid = getMapValue(data, "utdid");
        final Point screenSize = SystemObserver.getRealScreenSize(mContext);
        // Example: a 1080 by 2340 screen gives 1080x2340; a null size gives an empty string.
        deviceInfo.screensize = (screenSize != null ? screenSize.x + "x" + screenSize.y : "");
        deviceInfo.ip = SystemObserver.getLocalIPAddress();
        deviceInfo.mac = SystemObserver.getMacAddress();
        deviceInfo.imei = SystemObserver.getIMEI(mContext);
        deviceInfo.imsi = SystemObserver.getIMSI(mContext);
        deviceInfo.brand = SystemObserver.getPhoneBrand();
        deviceInfo.model = SystemObserver.getPhoneModel();
        deviceInfo.hardwareId = SystemObserver.getAndroidID(mContext);
        deviceInfo.buildId = SystemObserver.getBuildId();
        deviceInfo.release = SystemObserver.getAndroidRelease();
        deviceInfo.ua = SystemObserver.generateDefaultUA();
        // utdid, oaid and umid come from data and fall back to an empty string; the other fields
        // are read from the device.
        deviceInfo.oaid = getMapValue(data, "oaid");
        deviceInfo.umidToken = getMapValue(data, "umid");
        return deviceInfo;
    }

    public void addHeaderProperty(String key, String value) {
        // A later call with the same key replaces the earlier value.
        this.headers.put(key, value);
    }

    public static ProtocolField.SDKInfo generateSDKInfo() {
        final ProtocolField.SDKInfo sdkInfo = new ProtocolField.SDKInfo();
        sdkInfo.type = ShellFeatureConfig.SDK_PLATFORM;
        sdkInfo.ver = ShellFeatureConfig.SDK_VERSION;
        return sdkInfo;
    }

    private static String getMapValue(final HashMap<String, String> data, String key) {
        // Gives an empty string for a null map, a missing key, or a null or empty value, so no
        // field filled through this helper is null.
        String value = "";
        if (data != null && data.containsKey(key)) {
            value = data.get(key);
            if (StringUtils.isEmpty(value)) {
                value = "";
            }
        }
        return value;
    }

    public final void setRetryTimes(int retryTimes) {
        // 重试次数固定为 2
        this.retryTimes = 2;
    }

}
