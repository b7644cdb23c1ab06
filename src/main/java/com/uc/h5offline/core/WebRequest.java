/*
 * Engine-neutral view of an intercepted request: its frame type, URL and headers, which the
 * interceptor uses to pick the page URL.
 */
package com.uc.h5offline.core;

import android.net.Uri;

import java.util.Map;

public interface WebRequest {

    /**
     * 是否是main frame
     */
    boolean isForMainFrame();

    /**
     * 获取请求的url
     */
    Uri getUrl();

    /**
     * 获取请求头信息
     */
    Map<String, String> getRequestHeaders();
}
