/*
 * Builds and handles one activation request to the channel server. The constructor fixes the
 * request type and the user-invoked flag, and installs a scheme checker on its LocalInfoManager.
 * prepareRequestData gathers local info, buildRequestBody serializes it together with device,
 * package, SDK and service data, and getRequestUrl picks the endpoint from the request type.
 * onResult maps the parsed ActivationResponse into a ChannelMatchResult for the match handler, may
 * forward its deep link to the back-link handler, and passes any session token back to the manager
 * before recording stats. extraInfo must be set before the body is built, and startTime ties the
 * body build to the duration reported in onResult.
 */
package com.uc.channelsdk.activation.business.reqeust;

import android.content.Context;

import com.uc.channelsdk.activation.business.ActivationCore;
import com.uc.channelsdk.activation.business.LinkStatsHelper;
import com.uc.channelsdk.activation.business.back.BackLinkHandler;
import com.uc.channelsdk.activation.export.ActivationServiceInfo;
import com.uc.channelsdk.activation.export.ActivationServiceResponse;
import com.uc.channelsdk.activation.export.Bridge;
import com.uc.channelsdk.activation.export.ChannelMatchResult;
import com.uc.channelsdk.activation.export.UCLink;
import com.uc.channelsdk.activation.export.UCLinkParser;
import com.uc.channelsdk.base.business.AbsServerRequest;
import com.uc.channelsdk.base.business.ILocalInfoChecker;
import com.uc.channelsdk.base.business.LocalInfoManager;
import com.uc.channelsdk.base.business.ProtocolField;
import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.RequestUtils;
import com.uc.channelsdk.base.util.json.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 激活请求
 */
public class ActivateRequest extends AbsServerRequest {
    /**
     * Receives the deep link from the result, and only inside onResult when the request was not
     * user-invoked.
     */
    public BackLinkHandler linkCallback;
    /**
     * Filled by prepareRequestData and copied into the request body unchanged.
     */
    public ProtocolField.LocalInfo localInfo;
    /**
     * Must be assigned before buildRequestBody runs, because its timestamp is written there;
     * ActivationRequestManager.buildActivateRequest sets it.
     */
    public ProtocolField.ActivationExtraInfo extraInfo;
    public Bridge.ChannelMatchHandler matchHandler;
    public int requestType = -1;
    public LocalInfoManager localInfoManager = new LocalInfoManager();
    public final boolean userInvoked;
    /**
     * Set to the manager that built this request; buildRequestBody and onResult cast it to
     * ActivationRequestManager, so it must be one.
     */
    public SessionTokenListener listener;
    /**
     * Tags every stats event of one request; the manager forms it from the host utdid followed by
     * the current time in milliseconds.
     */
    public String requestId;
    /**
     * Recorded in buildRequestBody and subtracted in onResult to report the request duration; it
     * stays 0 if no body was built, so the reported duration would then be the raw current time.
     */
    public long startTime;

    /**
     * 构造函数
     *
     * @param requestType 请求类型：0 为新安装，1 为覆盖安装，2 为沉默用户激活
     */
    public ActivateRequest(Context context, int requestType, boolean userInvoked) {
        super(context);
        // Scheme support is decided by the core's package version observer at check time; with no
        // observer registered, every scheme is reported as unsupported.
        localInfoManager.setLocalInfoChecker(new ILocalInfoChecker() {
            @Override
            public boolean isSupportScheme(String scheme) {
                Bridge.PackageVersionObserver observer = ActivationCore.getInstance().packageVersionObserver;
                if (observer == null) {
                    return false;
                }
                return observer.isSupportFPScheme(scheme);
            }
        }); // 设置本地信息检测器
        setRetryTimes(2);
        this.requestType = requestType;
        this.userInvoked = userInvoked;
    }

    /**
     * Converts the core's registered service infos into protocol records, copying name, message
     * and match flag. Returns null when no list is registered, so request.serviceInfos stays null.
     * Null entries are skipped, so three registered entries with one null give a two-element list.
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
     * 准备工作：抓取本地信息。
     */
    @Override
    public void prepareRequestData() {
        localInfo = localInfoManager.retrieve();
    }

    /**
     * 子类需要在这里组装Request
     */
    @Override
    public String buildRequestBody() {
        ProtocolField.ActivationRequest request;
        // 激活请求打点
        ActivationCore.getStatsHandler().onEvent("a_st_req",
                LinkStatsHelper.buildStats(requestId));
        startTime = System.currentTimeMillis();
        HashMap<String, String> packageInfo = ActivationCore.HostInfoHolder.INSTANCE.getHostPackageInfoMap();
        try {
            request = new ProtocolField.ActivationRequest();
            request.serviceInfos = buildServiceInfos();
            request.deviceInfo = generateDeviceInfo(packageInfo);
            request.packageInfo = generatePackageInfo(packageInfo);
            request.sdkInfo = generateSDKInfo();
            request.activeTime = String.valueOf(System.currentTimeMillis());
            // multiSegment is filled only when a listener is attached; it then reflects the core
            // config's multi-segment flag.
            if (listener != null) {
                request.multiSegment = ((ActivationRequestManager) listener).isMultiSegment();
            }
            request.localInfo = localInfo;
            // The timestamp is refreshed on every build, so it reflects when this body was
            // serialized rather than when extraInfo was created.
            extraInfo.timestamp = String.valueOf(System.currentTimeMillis());
            request.extraInfo = extraInfo;

            return JsonHelper.toString(request);
        } catch (Exception e) {
            Logger.e("ChannelSDK", "build activate request json string error", e);
            ExceptionHandler.processFatalException(e);
        }

        return "";
    }

    @Override
    public String getRequestUrl() {
        // The endpoint depends only on requestType; a type that matches none of the three cases
        // gives an empty URL.
        String serverUrl = RequestUtils.getServerUrl(ActivationCore.getInstance().getConfig());
        switch (requestType) {
            case ChannelMatchResult.RETICENT_USER_REQUEST: {
                return serverUrl + "/v4/sdkPullActive";
            }
            case ChannelMatchResult.NEW_INSTALL_REQUEST: {
                return serverUrl + "/v4/sdkActive";
            }
            case ChannelMatchResult.REPLACE_INSTALL_REQUEST: {
                return serverUrl + "/v4/sdkCover";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * 子类需要在这里处理response
     */
    @Override
    public void onResult(Object response, int errCode) {
        // A null response, for instance after a parse failure, leaves rs null, so the match
        // handler receives null together with errCode.
        ProtocolField.ActivationResponse resultResp = (ProtocolField.ActivationResponse) response;
        HashMap<String, String> stats = LinkStatsHelper.buildStats(requestId);
        stats.put("ac_tm_dur", String.valueOf
                (System.currentTimeMillis() - startTime));
        ActivationCore.getStatsHandler().onEvent("a_req_rt", stats);
        ChannelMatchResult rs = null;
        // 这里开始解析resp构建result
        if (resultResp == null) {
            rs = null;
        } else {
            rs = new ChannelMatchResult();

            // 渠道匹配信息
            ProtocolField.MatchResult result = resultResp.matchResult;
            if (result != null) {
                rs.result = result.result;
                rs.bid = result.bid;
                rs.ch = result.ch;
                rs.btype = result.btype;
            }

            ProtocolField.ExtraInfo extraInfo = resultResp.extraInfo;
            if (extraInfo != null) {
                rs.inActiveDays = extraInfo.inActiveDays;
                rs.cid = extraInfo.cid;
                // 解析服务器返回的深度链接ucLink
                UCLink ucLink = UCLinkParser.parseUCLink(extraInfo.deeplink);
                // The parser result is checked for null; a null link leaves rs.ucLink null, and
                // the link handling below is then skipped.
                if (ucLink != null) {
                    ucLink.setLinkSource(1);
                }
                rs.ucLink = ucLink;
                rs.activeTimestamp = resultResp.extraInfo.activeTimestamp;
                rs.oneid = resultResp.extraInfo.oneid;
                rs.xssUserDegree = resultResp.extraInfo.xssUserDegree;
                rs.xssUserLevel = resultResp.extraInfo.xssUserLevel;
                rs.channelGroup = resultResp.extraInfo.installationFeature;
                rs.installationFeatureLevel = resultResp.extraInfo.installationFeatureLevel;
                rs.realtimeConfig = resultResp.extraInfo.realtimeConfig;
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
            // requestType is copied into the result only when a response exists.
            rs.requestType = requestType;
        }

        // 反馈
        if (matchHandler != null) {
            matchHandler.onReceiveMatchResult(errCode, rs);
        }

        // 处理后续流程
        if (linkCallback != null && !userInvoked && rs != null && rs.ucLink != null) {
            boolean increseActivateNum = (requestType != ChannelMatchResult.NEW_INSTALL_REQUEST);
            linkCallback.handleLink(rs.ucLink, true, increseActivateNum);
        }

        // The token is handed back whenever a response was parsed; the manager ignores empty
        // tokens.
        if (resultResp != null && listener != null) {
            ((ActivationRequestManager) listener).onSessionToken(resultResp.sessionToken);
        }
        //打点
        HashMap<String, String> newStats = new HashMap<String, String>();
        newStats.put("err_cd", String.valueOf(errCode));
        //活跃类型
        newStats.put("uk_ivk", String.valueOf(userInvoked));
        //活跃请求类型
        newStats.put("rt_tp", String.valueOf(requestType));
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
        ActivationCore.getStatsHandler().onEvent("a_re_re", newStats);
    }

    @Override
    public Object parseResponseString(String responseString) {
        // Returns null when the JSON cannot be parsed, after logging the exception and reporting
        // it as fatal.
        ProtocolField.ActivationResponse response = null;
        try {
            response = JsonHelper.toObject(responseString, ProtocolField.ActivationResponse.class);
        } catch (Exception e) {
            Logger.e("ChannelSDK", "parse activate response error ", e);
            ExceptionHandler.processFatalException(e);
        }
        return response;
    }

    /**
     * Has no methods; the code behind it is always cast to ActivationRequestManager before use.
     */
    public interface SessionTokenListener {
    }
}
