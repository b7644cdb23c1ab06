/*
 * Maps each match URL of a bundle to its config, and finds the bundle for a page URL by a
 * path-prefix test. Routes are only added or overwritten here, never removed.
 */
package com.uc.h5offline.bundle;

import com.uc.cache.offline.OfflineConfig;
import com.uc.ucache.support.UCacheLog;
import com.uc.ucache.support.UCacheUtils;
import com.uc.util.base.text.NumberParser;
import com.uc.util.base.url.UrlParams;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 配置表和主页面的映射关系，只负责关联关系，至于remove 实体是在上层实现
 */
public final class BundleRouter {

    Map<String, OfflineConfig> routes = new ConcurrentHashMap<String, OfflineConfig>();

    public void addRoutes(OfflineConfig config) {
        List<String> routers = config.matchUrls;
        // Each route overwrites any bundle that listed the same URL earlier; routes that a newer
        // version dropped stay in the map.
        if (routers.size() > 0) {
            for (String route : routers) {
                UCacheLog.log(config.mName + " setH5BundleToRouter: " + route);
                routes.put(route, config);
            }
        }
    }
    /**
     * 当前目标链接是否在已经离线列表中
     * @return null 不在离线列表中，否则返回配置表信息
     */
    public OfflineConfig findBundles(String url) {
        // An empty URL, or a URL with a non-empty disable_h5offline parameter, turns lookup off;
        // for example, "...?disable_h5offline=1" gives null.
        if (NumberParser.isEmpty(url)|| NumberParser.isNotEmpty(UrlParams.getParam(url, "disable_h5offline"))) {
            return null;
        }
        // Returns the first matching route in map iteration order, so overlapping prefixes do not
        // pick a fixed bundle.
        for (Map.Entry<String, OfflineConfig> config : routes.entrySet()) {
            if (UCacheUtils.isPathPrefix(url, config.getKey())) {
                return config.getValue();
            }
        }
        return null;
    }
}
