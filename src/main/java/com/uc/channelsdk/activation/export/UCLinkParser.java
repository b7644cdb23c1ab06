package com.uc.channelsdk.activation.export;

import android.net.Uri;

import com.uc.channelsdk.activation.business.SchemeRegistry;
import com.uc.channelsdk.base.deeplink.UCLinkConst;
import com.uc.channelsdk.base.exception.ExceptionHandler;
import com.uc.channelsdk.base.util.Logger;
import com.uc.channelsdk.base.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses a deep link such as {@code chihuo://host?action=open_url&url=...&src_pkg=...}: the scheme
 * must be uclink:// (or its ucweb console form) or one the host registered with
 * Bridge#addCompatibleSchemes. The "action" parameter names the action (an "ext:" prefix marks a
 * host command and is dropped); the other parameters go with it.
 */
public class UCLinkParser {

    /**
     * @return the link, or null when the uri is null, has no scheme, or its scheme is not a link
     * scheme
     */
    public static UCLink parseUCLink(Uri uri) {
        // Opaque uris (such as "mailto:x") are rejected here too, because getQueryParameterNames
        // throws for them.
        if (uri == null || !isLinkScheme(uri.getScheme()) || !uri.isHierarchical()) {
            return null;
        }
        try {
            // LinkedHashMap keeps the query's order. For a repeated name, getQueryParameter gives
            // its first value.
            Map<String, String> params = new LinkedHashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            UCLink.Action action = null;
            // Removed before the Action is built, because the Action and the link share this map.
            String actionName = params.remove(UCLinkConst.UCLINK_ACTION);
            // An empty action leaves action null, but the link is still returned.
            if (!StringUtils.isEmpty(actionName)) {
                if (actionName.startsWith(UCLinkConst.EXT_CMD_PREFIX)) {
                    // Only one leading prefix is stripped.
                    actionName = actionName.substring(UCLinkConst.EXT_CMD_PREFIX.length());
                }
                action = new UCLink.Action(actionName, params);
            }
            return new UCLink(uri.toString(), action, params);
        } catch (Exception e) {
            Logger.e("ChannelSDK", "parse uclink error " + uri, e);
            ExceptionHandler.processSilentException(e);
            return null;
        }
    }

    public static UCLink parseUCLink(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        return parseUCLink(Uri.parse(url));
    }

    private static boolean isLinkScheme(String scheme) {
        if (StringUtils.isEmpty(scheme)) {
            return false;
        }
        // Built-in schemes match in any case. Registered schemes match in their exact spelling or
        // lowercased.
        String lower = scheme.toLowerCase();
        return UCLinkConst.UCLINK_SCHEMA.equals(lower)
                || UCLinkConst.UCWEB_COMPATIBLE_UCLINK_SCHEMA.equals(lower)
                || SchemeRegistry.compatibleSchemes.contains(scheme)
                || SchemeRegistry.compatibleSchemes.contains(lower);
    }
}
