/*
 * Routes bundle loads and updates to handlers registered per type string. register ignores an
 * empty type or null handler and replaces any earlier handler for the same type.
 */
package com.uc.ucache.handler;

import com.uc.ucache.bundlemanager.BundleInfo;
import com.uc.ucache.bundlemanager.BundleQuery;
import com.uc.common.util.string.StringUtil;

import java.util.HashMap;

/**
 * 特殊的bundle处理器注册
 * 
 *
 */
public final class BundleHandlerRegistry {
    public HashMap<String, BundleHandler> handlers = new HashMap<String, BundleHandler>();
    public final void register(final String bundleType, final BundleHandler handler) {
        if (StringUtil.isNotEmpty(bundleType) && handler != null) {
            handlers.put(bundleType, handler);
        }
    }
    public final BundleInfo load(final BundleQuery query) {
        // load looks up by query.bundleGroup, while update uses bundle.bundleType; with no
        // handler, load returns null and update does nothing.
        final BundleHandler handler = handlers.get(query.bundleGroup);
        if (handler != null) {
            return handler.load(query);
        } else {
            return null;
        }
    }
    public final void update(final BundleInfo bundle) {
        final BundleHandler handler = handlers.get(bundle.bundleType);
        if (handler != null) {
            handler.update(bundle);
        }
    }
}
