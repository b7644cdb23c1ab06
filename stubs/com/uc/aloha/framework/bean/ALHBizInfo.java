// Stand-in for the Aloha SDK's bean com.uc.aloha.framework.bean.ALHBizInfo (UC's Aloha video SDK, not in the
// tree): the business identity an app hands Aloha (client id and key, business and scene, the signed-in
// user), which an upload request copies. Only the getters the tree calls.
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
