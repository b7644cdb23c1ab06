/*
 * String keys for package information, such as product, platform version, channel, package type
 * and build number, and for device identifiers such as utdid, umid and oaid. The class holds
 * constants only.
 */
package com.uc.channelsdk.base.export;

/**.
 * 通用参数常量表
 */
public class Const {
    //包信息
    public static final String PACKAGE_INFO_PVER = "pver"; //产品号
    public static final String PACKAGE_INFO_SVER = "sver"; //服务器平台版本号
    public static final String PACKAGE_INFO_CH = "ch";   //渠道
    public static final String PACKAGE_INFO_BTYPE = "btype"; //包类型
    public static final String PACKAGE_INFO_BID = "bid";
    public static final String PACKAGE_INFO_BUILD_SEQ = "bseq"; //客户端的build号
    public static final String PACKAGE_INFO_CID = "cid";
    public static final String PACKAGE_INFO_AID = "aid";  //联运ID
    public static final String PACKAGE_INFO_SN = "sn";//sn channel sn
    public static final String PACKAGE_INFO_LANG = "lang";
    public static final String PACKAGE_INFO_BMODE = "bmode";

    //设备信息
    public static final String DEVICE_INFO_UTDID = "utdid";
    public static final String DEVICE_INFO_UMID_TOKEN = "umid"; //UMID 安全字符串
    public static final String DEVICE_INFO_OAID = "oaid"; // 移动安全联盟OAID信息
}
