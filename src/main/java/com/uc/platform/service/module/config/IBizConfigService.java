/*
 * Declares base URLs for several business backends and a method that adds environment parameters
 * to a given URL.
 */
package com.uc.platform.service.module.config;

public interface IBizConfigService {
    String getBaseUrl();

    String getEmojiBaseUrl();

    String getChiHuoBaseUrl();

    String getCommentUrl();

    /**
     * 获取具体业务方的URL
     */
    String getAreCollectBaseUrl();

    /**
     * 获取具体业务方的URL
     */
    String getUCBaseUrl();

    String addEnvParamToUrl(String originUrl);
}
