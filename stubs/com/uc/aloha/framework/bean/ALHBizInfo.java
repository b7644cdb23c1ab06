// Stand-in for the Aloha SDK's bean com.uc.aloha.framework.bean.ALHBizInfo (UC's Aloha video SDK, not in the
// tree): the business identity an app hands Aloha (client id and key, business and scene, the signed-in
// user), which an upload request copies.
package com.uc.aloha.framework.bean;

public class ALHBizInfo {
    private String clientId;
    private String clientKey;
    private String bizId;
    private String sceneId;
    private String userId;
    private String wmId;
    private String userName;
    private String userAvatar;
    private String ext;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
