/*
 * Sends a reactivation request to the server's reactivate endpoint and reports the matched channel
 * back. The constructor sets two retries and adds extra headers from the bridge's fetcher.
 * buildRequestBody records a start event and startTime, then serializes an additional-info style
 * body with an empty session token and request type "10". parseResponseString reads the reply as
 * an ActivationResponse, and onResult converts it into a ChannelMatchResult for matchHandler and
 * emits duration and outcome stats. Unlike ActivateRequest, it does not parse deep links, hand
 * them to a link callback or pass on session tokens.
 */
package com.uc.channelsdk.activation.business.reqeust;

import android.content.Context;

import com.uc.channelsdk.activation.business.ActivationCore;
import com.uc.channelsdk.activation.business.LinkStatsHelper;
import com.uc.channelsdk.activation.export.ActivationServiceInfo;
import com.uc.channelsdk.activation.export.ActivationServiceResponse;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.export.ChannelMatchResult;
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
 * Scene: 重激活请求
 */
public class ReactivateRequest extends AbsServerRequest {
    /**
     * Assigned by ActivationRequestManager.requestReactivation before submission; if it is null,
     * the result is built but not delivered.
     */
    public Bridge.ChannelMatchHandler matchHandler;
    public String requestId; // 每次请求唯一标识,由utdid与当前时间戳拼接而成
    /**
     * Set when the body is built and used for the duration stat; it stays 0 if onResult runs
     * without a body having been built.
     */
    public long startTime;
    public String requestType = "10";//重激活rt代表10
    // 会话令牌
    public final String sessionToken;

    /**
     * 构造函数
     */
    public ReactivateRequest(Context context) {
        super(context);
        // Always empty for reactivation, because no constructor takes a token.
        sessionToken = "";
        setRetryTimes(2);
        // Extra headers are requested with the post-info path as key rather than the reactivate
        // path. Each returned pair becomes a request header, and a missing fetcher or an empty map
        // adds nothing.
        Bridge.IExtraHeaderFetcher fetcher = Bridge.getInstance().getExtraHeaderFetcher();
        if (fetcher != null) {
            Map<String, String> extraHeaderMap = fetcher.getExtraMap(Bridge.getInstance()
                    .getPackageInfo("utdid"), "/v4/sdkPostInfo");
            if (extraHeaderMap != null && extraHeaderMap.size() > 0) {
                Set<Map.Entry<String, String>> entries = extraHeaderMap.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    addHeaderProperty(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Converts the registered service infos to protocol records; it returns null when none are
     * registered and skips null entries.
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
     * 子类需要在这里组装Request
     */
    @Override
    public String buildRequestBody() {
        // The body uses the additional-info request shape rather than the activation one.
        ProtocolField.AdditionalRequest request;
        // 重激活请求打点
        ActivationCore.getStatsHandler().onEvent("r_a_st_req", LinkStatsHelper.buildStats(requestId));
        startTime = System.currentTimeMillis();

        final HashMap<String, String> packageInfo = ActivationCore.HostInfoHolder.INSTANCE.getHostPackageInfoMap();
        try {
            request = new ProtocolField.AdditionalRequest();
            request.deviceInfo = generateDeviceInfo(packageInfo);
            request.packageInfo = generatePackageInfo(packageInfo);
            request.sdkInfo = generateSDKInfo();
            request.activeTime = String.valueOf(System.currentTimeMillis());
            request.sessionToken = sessionToken;
            //10代表是重激活请求
            request.requestType = requestType;
            request.serviceInfos = buildServiceInfos();
            return JsonHelper.toString(request);
        } catch (Exception e) {
            // A build failure is logged and reported as fatal, and an empty body is returned.
            Logger.e("ChannelSDK", "build activate request json string error", e);
            ExceptionHandler.processFatalException(e);
        }

        return "";
    }

    @Override
    public String getRequestUrl() {
        String serverUrl = RequestUtils.getServerUrl(ActivationCore.getInstance().getConfig());
        StringBuilder builder = new StringBuilder();
        builder.append(serverUrl).append("/v4/sdkReActivate");
        return builder.toString();
    }

    /**
     * 子类需要在这里处理response
     */
    @Override
    public void onResult(Object response, int errCode) {
        // A null response, such as after a parse failure, still produces a non-null result that
        // carries only the reactivation request type.
        ProtocolField.ActivationResponse resultResp = (ProtocolField.ActivationResponse) response;
        HashMap<String, String> stats = LinkStatsHelper.buildStats(requestId);
        stats.put("ac_tm_dur", String.valueOf
                (System.currentTimeMillis() - startTime));
        ActivationCore.getStatsHandler().onEvent("r_a_req_rt", stats);
        ChannelMatchResult rs = new ChannelMatchResult();
        rs.requestType = ChannelMatchResult.RE_ACTIVE_REQUEST;

        // 这里开始解析resp构建result
        if (resultResp != null) {
            // 渠道匹配信息
            ProtocolField.MatchResult result = resultResp.matchResult;
            if (result != null) {
                rs.result = result.result;
                rs.bid = result.bid;
                rs.ch = result.ch;
                rs.btype = result.btype;
            }

            // The deep link is not read here, so rs.ucLink stays unset for reactivation results.
            ProtocolField.ExtraInfo extraInfo = resultResp.extraInfo;
            if (extraInfo != null) {
                rs.inActiveDays = extraInfo.inActiveDays;
                rs.cid = extraInfo.cid;
                rs.activeTimestamp = extraInfo.activeTimestamp;
                rs.oneid = extraInfo.oneid;
                rs.xssUserDegree = extraInfo.xssUserDegree;
                rs.xssUserLevel = extraInfo.xssUserLevel;
                rs.channelGroup = extraInfo.installationFeature;
                rs.installationFeatureLevel = extraInfo.installationFeatureLevel;
                rs.realtimeConfig = extraInfo.realtimeConfig;
            }

            // 服务信息
            List<ProtocolField.ServiceResult> serviceResult = resultResp.serviceResult;
            if (serviceResult != null) {
                // 转化
                List<ActivationServiceResponse> serviceResps = new ArrayList<ActivationServiceResponse>();
                for (ProtocolField.ServiceResult servResult : serviceResult) {
                    // 转化成服务信息
                    ActivationServiceResponse tmpResp = new ActivationServiceResponse();
                    tmpResp.setServiceName(servResult.serviceName);
                    tmpResp.setResponseData(servResult.resultMessage);

                    // 添加
                    serviceResps.add(tmpResp);
                }
                // 设置服务信息
                rs.serviceResponses = serviceResps;
            }
        }
        // 反馈
        if (matchHandler != null) {
            // The handler receives errCode together with the result, even when the response was
            // missing.
            matchHandler.onReceiveMatchResult(errCode, rs);
        }
        //打点
        HashMap<String, String> newStats = new HashMap<String, String>();
        // The outcome event reuses ActivateRequest's keys; the user-invoked field is an empty
        // string, and the request type is the string "10".
        newStats.put("err_cd", String.valueOf(errCode));
        //活跃类型
        newStats.put("uk_ivk", "");
        //活跃请求类型
        newStats.put("rt_tp", String.valueOf(requestType));
        // Match and extra-info fields are added only when those parts of the response are present;
        // HashMap accepts null values if the server omitted any of them.
        if (resultResp != null) {
            //渠道匹配信息
            ProtocolField.MatchResult result = resultResp.matchResult;
            if (result != null) {
                //匹配结果
                newStats.put("mh_rt", String.valueOf(result.result));
                //渠道号
                newStats.put("mh_ch", resultResp.matchResult.ch);
                //包id
                newStats.put("mh_bid", resultResp.matchResult.bid);
                //包类型
                newStats.put("mh_bt", resultResp.matchResult.btype);
            }
            //extraInfo
            ProtocolField.ExtraInfo extraInfo = resultResp.extraInfo;
            if (extraInfo != null) {
                newStats.put("dp_lk", extraInfo.deeplink);
                newStats.put("cid", resultResp.extraInfo.cid);
                newStats.put("inActiveDays", resultResp.extraInfo.inActiveDays);
            }
        }
        ActivationCore.getStatsHandler().onEvent("r_a_re_re", newStats);
    }

    @Override
    public Object parseResponseString(String responseString) {
        ProtocolField.ActivationResponse response = null;
        try {
            // Logs the raw reply at info level before parsing; a parse failure is logged and
            // reported as fatal, and null is returned.
            Logger.i("ChannelSDK", "parseReActivationResponse " + responseString);
            response = JsonHelper.toObject(responseString, ProtocolField.ActivationResponse.class);
        } catch (Exception e) {
            Logger.e("ChannelSDK", "parse re activate response error ", e);
            ExceptionHandler.processFatalException(e);
        }
        return response;
    }
}
