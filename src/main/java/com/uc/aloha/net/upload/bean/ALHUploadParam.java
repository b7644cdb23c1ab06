/*
 * Mutable holder for every field an upload request needs: client credentials, business and scene
 * ids, user identity, video ids and text, checksums, bitrate, raw location text and extra data.
 * The private constructor means instances come only from the nested Builder. Its first build
 * copies identity fields from an ALHBizInfo, and its second adds the per-video values on top.
 * VideoMetaInfoUploader reads the getters to build the signed query string and the JSON body, so
 * any field left null here reaches those as null.
 */
package com.uc.aloha.net.upload.bean;

import com.uc.aloha.framework.bean.ALHBizInfo;
import com.uc.aloha.framework.bean.ALHVideoInfo;

public class ALHUploadParam {
   
    private String clientId;
    /**
     * Combined with clientId, bizId and a timestamp to compute the request signature; buildBody
     * never writes it into the JSON body.
     */
    private String clientKey;
    private String bizId;
    private String sceneId;
    private String userId;
    /**
     * Sent with userId through SignUtils.buildUserQuery in the query string rather than in the
     * body.
     */
    private String wmId;
    private String userSource;
    private String userName;
    private String avatarUrl;
    private String id;
    private String imgId;
    private String title;
    private String category;
    private String subCategory;
    private String md5;
    private String description;
    private String bitrate;
    /**
     * Raw text that the uploader tries to parse as a JSON object, falling back to sending the text
     * itself.
     */
    private String extraData;
    private String source; // 视频来源
    private String originFileMD5; // 视频原文件md5
    ALHVideoInfo videoInfo;
    /**
     * Neither build method fills this; only setBizInfo assigns it.
     */
    private ALHBizInfo bizInfo;
    /**
     * Raw JSON text copied from the video info; an empty or unparsable value makes the uploader
     * leave poi_info out.
     */
    private String poiInfo;
    
    public static class Builder {
        /**
         * bizInfo must be non-null because each line dereferences it. Only identity and credential
         * fields are copied. The user source is the fixed literal below, and every video field
         * stays null.
         */
        public static ALHUploadParam build(ALHBizInfo bizInfo) {
            ALHUploadParam param = new ALHUploadParam();
            param.setClientId(bizInfo.getClientId());
            param.setClientKey(bizInfo.getClientKey());
            param.setBizId(bizInfo.getBizId());
            param.setSceneId(bizInfo.getSceneId());
            param.setUserId(bizInfo.getUserId());
            param.setWmId(bizInfo.getWmId());
            param.setUserName(bizInfo.getUserName());
            param.setUserSource("uc");
            param.setAvatarUrl(bizInfo.getUserAvatar());
            param.setExtraData(bizInfo.getExt());
            return param;
        }
        
        /**
         * Starts from the identity-only result of the other build, so the same non-null bizInfo
         * rule applies, then stores the per-video values as given.
         */
        public static ALHUploadParam build(String id, String imgId, String title, String descriotion, String md5, String bitrate, 
                ALHVideoInfo videoInfo, ALHBizInfo bizInfo) {
            ALHUploadParam param = build(bizInfo);
            param.setId(id);
            param.setImgId(imgId);
            param.setTitle(title);
            param.setDescriotion(descriotion);
            param.setMd5(md5);
            param.setVideoInfo(videoInfo);
            param.setBitrate(bitrate);
            // With a null videoInfo, originFileMD5 and poiInfo stay null, and the body then has no
            // poi_info.
            if (videoInfo != null) {
                param.setOriginFileMD5(videoInfo.getOriFileMD5());
                param.setPoiInfo(videoInfo.getPoiInfo());
            }
            return param;
        }
        
    }
    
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
    public String getUserSource() {
        return userSource;
    }
    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getAvatarUrl() {
        return avatarUrl;
    }
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    public String getImgId() {
        return imgId;
    }
    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public ALHVideoInfo getVideoInfo() {
        return videoInfo;
    }
    public void setVideoInfo(ALHVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    /**
     * getSubCategroy and setSubCategroy read and write the subCategory field; neither build method
     * sets it.
     */
    public String getSubCategroy() {
        return subCategory;
    }
    public void setSubCategroy(String subCategroy) {
        this.subCategory = subCategroy;
    }
    public String getMd5() {
        return md5;
    }
    public void setMd5(String md5) {
        this.md5 = md5;
    }
    /**
     * getDescriotion and setDescriotion map to the description field.
     */
    public String getDescriotion() {
        return description;
    }
    public void setDescriotion(String descriotion) {
        this.description = descriotion;
    }
    public String getExtraData() {
        return extraData;
    }
    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
    public String getBitrate() {
        return bitrate;
    }
    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }
    public ALHBizInfo getBizInfo() {
        return bizInfo;
    }

    public void setBizInfo(ALHBizInfo bizInfo) {
        this.bizInfo = bizInfo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOriginFileMD5() {
        return originFileMD5;
    }

    public void setOriginFileMD5(String originFileMD5) {
        this.originFileMD5 = originFileMD5;
    }
    
    /**
     * Private, so the nested Builder is the only way to create an instance.
     */
    private ALHUploadParam() {}
    
    public void setPoiInfo(String poiInfo) {
        this.poiInfo = poiInfo;
    }

    public String getPoiInfo() {
        return poiInfo;
    }
    
}
