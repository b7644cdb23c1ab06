/*
 * Mutable set of identity values sent with an upgrade check, holding sample defaults until the
 * form values replace them.
 */
package com.uc.upgrade.test;

/**
 * 升级参数
 */
public final class AppInfo {

    public String appVersion = "10.0.0.0";
    public String childVersion = "uctrialresfix";

    //设置升级发起方产品id
    public String productId = "UCMobile";

    //设置升级对象产品id
    public String targetProduct = "UCBrowser";

    // 业务标识
    public String bid = "999";

    public String mPfid = "145";

    //语种，默认是“zh-cn”
    public String mLanguage = "zh-cn";

    //也可以单独设utdid
    public String mUtdid ="XYymFsQ2+swDAKwWqUfNouBP";


    /**
     * The labels use m-prefixed names that differ from several field names. For example,
     * appVersion prints as mAppVer and bid prints as mBid.
     */
    @Override
    public String toString() {
        return "AppInfo{" +
                "mAppVer='" + appVersion + '\'' +
                ", mChildVer='" + childVersion + '\'' +
                ", mProductId='" + productId + '\'' +
                ", mTargetProduct='" + targetProduct + '\'' +
                ", mBid='" + bid + '\'' +
                ", mPfid='" + mPfid + '\'' +
                ", mLanguage='" + mLanguage + '\'' +
                ", mUtdid='" + mUtdid + '\'' +
                '}';
    }
}
