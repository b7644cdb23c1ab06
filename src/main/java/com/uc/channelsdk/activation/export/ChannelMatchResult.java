/*
 * Holds the outcome of a channel match report as public fields and is delivered to
 * Bridge.ChannelMatchHandler.onReceiveMatchResult; the request-type codes 0, 1, 2 and 10 describe
 * which kind of report was sent, while MATCH_CHANNEL (100) is a separate code.
 */
package com.uc.channelsdk.activation.export;

import java.util.List;

/**
 * 上报结果请求
 */

public class ChannelMatchResult {

    public static final int NEW_INSTALL_REQUEST     = 0;
    public static final int REPLACE_INSTALL_REQUEST = 1;
    public static final int RETICENT_USER_REQUEST   = 2;
    public static final int RE_ACTIVE_REQUEST       = 10;

    public static final int MATCH_CHANNEL = 100;

    public UCLink        ucLink;
    /**
     * 匹配的渠道号
     */
    public String        ch;
    /**
     * 业务方ucid，目前对外为cid
     */
    public String        cid;
    /**
     * 触点id标记 OneID
     */
    public String        oneid;
    /**
     * 业务方bid
     */
    public String        bid;
    /**
     * 发包类型
     */
    public String        btype;
    /**
     * 上报结果状态
     */
    public int           result;
    /**
     * 渠道group号
     */
    public String        channelGroup;

    /**
     * Starts as NEW_INSTALL_REQUEST (0), so a result whose type is never assigned reads as a
     * new-install report.
     */
    public int           requestType     = NEW_INSTALL_REQUEST;

    public String        inActiveDays;

    public String realtimeConfig;

    public String installationFeatureLevel;

    public String activeTimestamp;

    /**
     * 用户用机质量
     */
    public String xssUserLevel;

    /**
     * 用户随机等级
     */
    public String xssUserDegree;

    /**
     * 查询到其余服务的返回
     */
    public List<ActivationServiceResponse> serviceResponses;

}
