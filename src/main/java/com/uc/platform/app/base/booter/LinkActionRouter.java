/*
 * Turns a UCLink's action into app work. open_url opens the web fragment with the decoded url.
 * open_biz opens the page path named in the biz parameter, with its query pairs as page params.
 * send_biz dispatches the biz query pairs as a business event. All percent-decoding uses UTF-8,
 * unknown action names do nothing, and route returns true on every path that completes.
 */
package com.uc.platform.app.base.booter;

import android.text.TextUtils;

import com.uc.channelsdk.activation.export.UCLink;
import com.uc.event.bridge.core.BizEventDispatcher;
import com.uc.platform.app.base.route.PageRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * UCLink 路由的本地方法.
 */

public final class LinkActionRouter {

    /**
     * 根据路由规则，时间路由.
     * @param link link
     * @return 路由上层是否继续后续事件, true 表示上层继续后续流程, false 表示不
     * @throws UnsupportedEncodingException
     */
    public static boolean route (UCLink link) throws UnsupportedEncodingException {
        UCLink.Action action = link.getAction();

        // A link without an action still lets the caller continue, just as a handled action does.
        if (action == null) {
            return true;
        }

        switch (action.getActionName()) {
            case "open_url": {
                String url = action.getParameterValue("url");
                url = URLDecoder.decode(url, "UTF-8");
                Map<String, Object> params = new HashMap<>();
                params.put("url", url);
                PageRouter.openPageWithParams("/fragment/web", params);
                break;
            }

            case "open_biz": {
                String biz = action.getParameterValue("biz");
                if (!TextUtils.isEmpty(biz)) {
                    // Only the part before the first ? is the page path, so home?id=7&x=1 gives
                    // path home and params id=7 and x=1.
                    boolean hasParams = biz.contains("?");
                    Map<String, Object> urlParamList = new HashMap<>();
                    if (hasParams) {
                        String url = biz.substring(0, biz.indexOf("?"));
                        final String[] urlParams = biz.substring(biz.indexOf("?") + 1).split("&");
                        for (String s : urlParams) {
                            // Pairs without = are skipped, and each pair is split on its first =,
                            // so a=b=c keeps b=c as the value.
                            int index = s.indexOf("=");
                            if (index < 0) {
                                continue;
                            }
                            urlParamList.put(URLDecoder.decode(s.substring(0, index), "UTF-8"),
                                    URLDecoder.decode(s.substring(index + 1), "UTF-8"));
                        }
                        biz = url;
                    }
                    // PageRouter always receives a leading slash: home becomes /home, while /home
                    // stays unchanged.
                    if (!biz.startsWith("/")) {
                        biz = "/" + biz;
                    }
                    // Every String value is decoded a second time, so %2541 becomes %41 in the
                    // loop above and A here. Replacing the values of existing keys is not a
                    // structural change to a HashMap, so putting while iterating keySet does not
                    // break the iteration.
                    for (String key : urlParamList.keySet()) {
                        if (urlParamList.get(key) instanceof String) {
                            urlParamList.put(key, URLDecoder.decode((String) urlParamList.get(key), "UTF-8"));
                        }
                    }
                    PageRouter.openPageWithParams(biz, urlParamList);
                }
                break;
            }

            case "send_biz": {
                String bizData = action.getParameterValue("biz");
                if (!TextUtils.isEmpty(bizData)) {
                    // The whole biz value is decoded once before splitting, and then each key and
                    // value is decoded again below.
                    bizData = URLDecoder.decode(bizData, "UTF-8");
                    // Only the text after the first ? is used and the path before it is dropped. A
                    // biz without ?, or with nothing after it, dispatches nothing.
                    if (bizData.contains("?")) {
                        bizData = bizData.substring(bizData.indexOf("?") + 1);
                        if (!TextUtils.isEmpty(bizData)) {
                            final String[] urlParams = bizData.split("&");
                            HashMap<String, Object> params = new HashMap<>();
                            for (String s : urlParams) {
                                int index = s.indexOf("=");
                                if (index < 0) {
                                    continue;
                                }
                                params.put(URLDecoder.decode(s.substring(0, index), "UTF-8"), URLDecoder.decode(s.substring(index + 1), "UTF-8"));
                            }
                            // A scene key sends the map to dispatchScene; any other pair set goes
                            // out unchanged as the UCLINK_SEND_BIZ_PARAM event.
                            if (params.containsKey("scene")) {
                                BizEventDispatcher.dispatchScene(params);
                            } else {
                                BizEventDispatcher.dispatch("UCLINK_SEND_BIZ_PARAM", params);
                            }
                        }
                    }
                }
                break;
            }
        }
        return true;
    }
}
