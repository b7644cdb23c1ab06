/*
 * Returns the given URL unchanged as the parameter, so a null URL yields null.
 */
package com.uc.musuploader.impl;

import com.uc.musuploader.api.UrlParamGenerator;

/**
 * 直接透传
 */
public final class PassThroughUrlParamGenerator implements UrlParamGenerator {
    @Override
    public final String generateParamFromUrl(String url) {
        return url;
    }
}
