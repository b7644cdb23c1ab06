/*
 * Plain holder of string values for anti-cheat checks, such as the app key, the timestamp and
 * sign, with no logic.
 */
package com.uc.channelsdk.base.business;

public class AntiCheatField {

    public String pVersion;

    public String appKey;

    public String timeStamp;

    public String umt;

    /**
     * 根据Wua + appKey+ts等生成的一个签名
     */
    public String sign;

    public String signExt;

    public String miniWua;

}
