/*
 * Sends supplementary device, package, SDK and service data to the server's post-info endpoint.
 * Both constructors set two retries and copy extra headers from the bridge's header fetcher. The
 * no-token variant sends an empty session token with request type "2", while the token variant
 * carries a token obtained from an activation response. The body is built from the host package
 * info at send time, and the reply is parsed but not acted on.
 */
package com.uc.channelsdk.activation.business.reqeust;

import android.content.Context;

import com.uc.channelsdk.activation.business.ActivationCore;
import com.uc.channelsdk.activation.export.ActivationServiceInfo;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.base.business.AbsServerRequest;
import com.uc.channelsdk.base.business.ProtocolField;
import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.RequestUtils;
import com.uc.channelsdk.base.util.json.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 追加信息请求
 */
public class AdditionalInfoRequest extends AbsServerRequest {
    // 会话令牌，从激活请求的服务器响应中获得
    public final String sessionToken;
    // 请求类型
    public String requestType;

    /**
     * 构造函数
     */
    public AdditionalInfoRequest(Context context) {
        super(context);
        setRetryTimes(2);
        sessionToken = "";
        requestType = "2";
        applyExtraHeaders();
    }

    /**
     * Same conversion as in ActivateRequest: it returns null when no list is registered and drops
     * null entries.
     */
    public final List<ProtocolField.ServiceInfo> buildServiceInfos() {
        List<ActivationServiceInfo> infoList = ActivationCore.getInstance().serviceInfos;
        if (infoList == null) {
            return null;
        }

        List<ProtocolField.ServiceInfo> result = new ArrayList<ProtocolField.ServiceInfo>();
        for (ActivationServiceInfo tmpInfo : infoList) {
            // 转化
            ProtocolField.ServiceInfo realInfo = null;
            if (tmpInfo == null) {
                realInfo = null;
            } else {
                realInfo = new ProtocolField.ServiceInfo();
                realInfo.serviceName = tmpInfo.getServiceName();
                realInfo.serviceMessage = tmpInfo.getServiceMessage();
                realInfo.shouldMatch = tmpInfo.isShouldMatch();
            }

            // 添加
            if (realInfo != null) {
                result.add(realInfo);
            }
        }
        return result;
    }

    /**
     * Asks the fetcher for headers, keyed by the host utdid and the post-info path, and adds every
     * returned pair; a missing fetcher, or a null or empty map, adds none. The constructors call
     * it, so the headers are present before the request is submitted.
     */
    public final void applyExtraHeaders() {
        Bridge.IExtraHeaderFetcher fetcher = Bridge.getInstance().getExtraHeaderFetcher();
        if (fetcher != null) {
            Map<String, String> extraHeaderMap = fetcher.getExtraMap(Bridge.getInstance()
                            .getPackageInfo("utdid")
                    , "/v4/sdkPostInfo");
            if (extraHeaderMap != null && extraHeaderMap.size() > 0) {
                Set<Map.Entry<String, String>> entries = extraHeaderMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    addHeaderProperty(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * 子类需要在这里组装Request
     */
    @Override
    public String buildRequestBody() {
        ProtocolField.AdditionalRequest request;
        final HashMap<String, String> packageInfo = ActivationCore.getInstance().getHostPackageInfoMap();
        try {
            request = new ProtocolField.AdditionalRequest();

            request.deviceInfo = generateDeviceInfo(packageInfo);
            request.packageInfo = generatePackageInfo(packageInfo);
            request.sdkInfo = generateSDKInfo();
            request.activeTime = String.valueOf(System.currentTimeMillis());
            // The session token and request type come from the constructor; after the token
            // constructor, requestType is null here.
            request.sessionToken = sessionToken;
            request.requestType = requestType;
            request.serviceInfos = buildServiceInfos();
            return JsonHelper.toString(request);
        } catch (Exception e) {
            Logger.e("ChannelSDK", "build activate request json string error", e);
            ExceptionHandler.processFatalException(e);
        }

        return "";
    }

    @Override
    public String getRequestUrl() {
        // Only the configured server base varies; the path is fixed.
        String serverUrl = RequestUtils.getServerUrl(ActivationCore.getInstance().getConfig());
        StringBuilder builder = new StringBuilder();
        builder.append(serverUrl).append("/v4/sdkPostInfo");
        return builder.toString();
    }

    @Override
    public Object parseResponseString(String responseString) {
        // Returns null when the reply cannot be parsed.
        ProtocolField.AdditionalInfoResponse response = null;
        try {
            response = JsonHelper.toObject(responseString, ProtocolField.AdditionalInfoResponse.class);
        } catch (Exception e) {
            Logger.e("ChannelSDK", "parse activate response error ", e);
            ExceptionHandler.processFatalException(e);
        }
        return response;
    }

    /**
     * 带会话令牌的构造函数
     */
    public AdditionalInfoRequest(Context context, String sessionToken) {
        // This variant does not assign requestType, so it stays null.
        super(context);
        setRetryTimes(2);
        this.sessionToken = sessionToken;
        applyExtraHeaders();
    }

    /**
     * 子类需要在这里处理response
     */
    @Override
    public void onResult(Object response, int errCode) {
    }
}
