/*
 * Builds the three upload handlers for one business id and exposes them through get(), keyed as
 * initialize, credential and process. Each handler is given this registry, and get() hands out the
 * live map itself.
 */
package com.uc.musuploader.upload.oss2;

import com.uc.platform.upload.api.ParamsProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Oss handler registry
 *
 */
public final class OssHandlerRegistry implements ParamsProvider {

    private final HashMap<String, Object> handlers;
    private final Map<String, Object> extraHandlers;

    public OssHandlerRegistry(String bizId) {
        this.handlers = new HashMap<>();
        this.extraHandlers = new HashMap<>();
        handlers.put("initialize", new OssInitializer(bizId, this));
        handlers.put("credential", new OssCredentialProvider(bizId, this));
        handlers.put("process", new OssUploadListener(bizId, this));
    }

    @Override
    public Map<String, Object> get() {
        return handlers;
    }
}
