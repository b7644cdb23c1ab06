/*
 * Plain getter and setter holder for one user's account data: ids, display name, avatar, two
 * signature strings and a verification code. It has no validation, copying or serialization of its
 * own, and every field stays null until it is set.
 */
package com.uc.aloha.framework.bean;

public class ALHUserInfo {

    private String userId;//发起人id
    private String wmId;//无忧号
    private String userName;//用户名
    /**
     * The accessors keep the underscore form of this name: getAvatar_url and setAvatar_url.
     */
    private String avatar_url;//用户头像
    private String signWg;//无忧号用户自己的签名
    private String kpsWg;//创作平台的签名
    private String vCode;//账号体系的验证码

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWmId() {
        return wmId;
    }

    public void setWmId(String wmId) {
        this.wmId = wmId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getKpsWg() {
        return kpsWg;
    }

    public void setKpsWg(String kpsWg) {
        this.kpsWg = kpsWg;
    }

    public String getSignWg() {
        return signWg;
    }

    public void setSignWg(String signWg) {
        this.signWg = signWg;
    }

    /**
     * The accessors capitalize the leading letter as VCode, so they are getVCode and setVCode
     * rather than getvCode.
     */
    public String getVCode() {
        return vCode;
    }

    public void setVCode(String vCode) {
        this.vCode = vCode;
    }
}
