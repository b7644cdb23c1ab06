/*
 * Plain field holders for the channel server's JSON. Request bodies nest PackageInfo, DeviceInfo
 * and SDKInfo, which the request classes fill through AbsServerRequest's generate methods, next to
 * their own per-request fields. The response classes are the targets JsonHelper.toObject fills
 * from reply text. Most values are strings, including times; shouldMatch, multiSegment, result and
 * ifHasNoInstallAppToLink are the exceptions.
 */
package com.uc.channelsdk.base.business;

import java.util.List;

/**
 * Bodies of the channel server protocol. JsonHelper writes and reads them field by field, so the
 * field names are the JSON keys, and no field here may be static.
 */
public class ProtocolField {

    /**
     * 渠道包信息
     */
    public static class PackageInfo {
        public String appKey;
        public String pkg;
        public String ver;
        public String bid;
        public String lang;
        public String sn;
        public String bseq;
        public String ch;
        public String btype;
        public String bmode;
        public String pver;
        public String sver;
        public String aid;
        public String cid;
    }

    /**
     * 设备信息
     */
    public static class DeviceInfo {
        public String fr;
        public String utdid;
        public String screensize;
        public String ip;
        public String mac;
        public String imei;
        public String imsi;
        public String brand;
        public String model;
        public String hardwareId;
        public String buildId;
        public String release;
        public String ua;
        public String oaid;
        public String umidToken;
    }

    public static class SDKInfo {
        public String type;
        public String ver;
    }

    /**
     * 剪贴板中保存的本地信息（指纹）
     */
    public static class LocalInfo {
        public String fingerPrint;
    }

    /**
     * 激活扩展信息，"1" 为是，"0" 为否
     */
    public static class ActivationExtraInfo {
        public String isCover;
        public String isNew;
        public String isEmptyRetry;
        public String timestamp;
    }

    /**
     * SDK 使用方的服务信息
     */
    public static class ServiceInfo {
        public String serviceName;
        public String serviceMessage;
        /**
         * Boolean, unlike the string fields around it; ActivationServiceInfo has a field of the
         * same name and type.
         */
        public boolean shouldMatch;
    }

    /**
     * 激活请求
     */
    public static class ActivationRequest {
        public DeviceInfo deviceInfo;
        public PackageInfo packageInfo;
        public SDKInfo sdkInfo;
        public String activeTime;
        /**
         * A boolean flag; the activation request's other scalar fields are strings.
         */
        public boolean multiSegment;
        public LocalInfo localInfo;
        public ActivationExtraInfo extraInfo;
        /**
         * A list, so one activation request can carry several service entries.
         */
        public List<ServiceInfo> serviceInfos;
    }

    /**
     * 追加信息请求，重激活请求也用这个结构
     */
    public static class AdditionalRequest {
        public DeviceInfo deviceInfo;
        public PackageInfo packageInfo;
        public SDKInfo sdkInfo;
        /**
         * DeviceInfoRequest fills this with the send time in epoch milliseconds, as a string.
         */
        public String activeTime;
        public String sessionToken;
        public String requestType;
        /**
         * Same element type as in ActivationRequest, so one list form serves both bodies.
         */
        public List<ServiceInfo> serviceInfos;
    }

    /**
     * 渠道匹配结果
     */
    public static class MatchResult {
        /**
         * An int, while the other match fields are strings.
         */
        public int result;
        public String bid;
        public String ch;
        public String btype;
    }

    public static class ExtraInfo {
        public String deeplink;
        public String cid;
        public String inActiveDays;
        public String activeTimestamp;
        public String oneid;
        public String xssUserLevel;
        public String xssUserDegree;
        public String installationFeature;
        public String installationFeatureLevel;
        public String realtimeConfig;
    }

    public static class ServiceResult {
        public String serviceName;
        public String resultMessage;
    }

    /**
     * 激活（及重激活）响应
     */
    public static class ActivationResponse {
        public MatchResult matchResult;
        public ExtraInfo extraInfo;
        /**
         * A list, so one response can answer several services.
         */
        public List<ServiceResult> serviceResult;
        public String sessionToken;
    }

    /**
     * 追加信息响应：服务器只回执，无需处理的内容
     */
    public static class AdditionalInfoResponse {
    }

    /**
     * 设备信息查询（utdid 重写）响应
     */
    public static class DeviceInfoResponse {
        /**
         * The only field read from this reply: DeviceInfoRequest copies it into
         * QueryDeviceInfo.utdid.
         */
        public String utdid;
    }

    /**
     * 广告点击上报
     */
    public static class AdvertClickRequest {
        public DeviceInfo deviceInfo;
        public PackageInfo packageInfo;
        public SDKInfo sdkInfo;
        /**
         * AdvertRequest fills this with the time the body is built, in epoch milliseconds as a
         * string.
         */
        public String clickTime;
        public String targetPkg;
        /**
         * AdvertRequest copies AdvertInfo's UCLink field here.
         */
        public String adLink;
        /**
         * Kept as an int and copied unchanged from AdvertRequest.
         */
        public int ifHasNoInstallAppToLink;
    }
}
