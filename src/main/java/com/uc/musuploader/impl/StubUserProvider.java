/*
 * Placeholder UploadInfoProvider that returns an empty device ID, an empty URL token for any key,
 * and the fixed user ID "test".
 */
package com.uc.musuploader.impl;

import com.uc.musuploader.api.UploadInfoProvider;

/**
 * 实际使用需要定制实现方式
 */
public final class StubUserProvider implements UploadInfoProvider {

    @Override
    public final String getDeviceId() {
        return "";
    }

    @Override
    public final String getUrlToken(String key) {
        return "";
    }

    @Override
    public final String getUid() {
        return "test";
    }
}
