package com.uc.h5offline.core;

import java.io.InputStream;
import java.util.Map;

/**
 * 预缓存的适配
 */
public interface PrecacheBridge {

    /**
     * 是否启动预缓存
     */
    boolean isPrecacheEnabled();

    /**
     * 创建{@link WebResponse}实例
     */
    WebResponse createResponse(String mimeType, String encoding, InputStream data);

    /**
     * 清除预缓存的数据
     */
    void clearPrecacheResources(String[] urls);

    /**
     * 添加预缓存数据
     */
    void precacheResources(Map<String, WebResponse> responseMap, Map<String, String> options);
}
