// Stand-in for the Aloha SDK's bean com.uc.aloha.framework.bean.ALHBizInfo (UC's Aloha video SDK, not in the
// tree): the business identity an app hands Aloha (client id and key, business and scene, the signed-in
// user), which an upload request copies. The getters the tree calls and the constructor the runtime makes it with.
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

    public ALHBizInfo() {
    }

    public ALHBizInfo(String clientId, String clientKey, String bizId, String sceneId, String ext, ALHUserInfo user) {
        this.clientId = clientId;
        this.clientKey = clientKey;
        this.bizId = bizId;
        this.sceneId = sceneId;
        this.ext = ext;
        if (user != null) {
            userId = user.getUserId();
            wmId = user.getWmId();
            userName = user.getUserName();
            userAvatar = user.getAvatar_url();
        }
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getBizId() {
        return bizId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getUserId() {
        return userId;
    }

    public String getWmId() {
        return wmId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getExt() {
        return ext;
    }
}
