/*
 * Bean that fastjson fills from WeChat's JSON reply to the auth code exchange. A successful reply
 * carries accessToken and openid, and a failed one carries errcode and errmsg. Only the access
 * token needs an explicit JSONField name; the other fields match their JSON keys as written.
 */
package com.uc.thirdauth.sdk.wechat;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * WeChat's answer to the auth code exchange (sns/oauth2/access_token): the token and open id, or an error code
 * and message.
 */
public class WechatRequestResponse {
    /**
     * The key name is declared on both the field and the setter, so access_token binds to
     * accessToken through either one.
     */
    @JSONField(name = "access_token")
    private String accessToken;
    private String openid;
    private String errcode;
    private String errmsg;

    public String getAccessToken() {
        return accessToken;
    }

    @JSONField(name = "access_token")
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    @Override
    public String toString() {
        // The access token is left out, so logging a response doesn't print it.
        return "WechatRequestResponse{openid=" + openid + ", errcode=" + errcode + ", errmsg=" + errmsg + "}";
    }
}
