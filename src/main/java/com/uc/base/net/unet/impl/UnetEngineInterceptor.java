package com.uc.base.net.unet.impl;

/**
 * Added to UnetEngineFactory.Builder; sees every UNet request just before it starts and its
 * response just before the callback gets it.
 */
public interface UnetEngineInterceptor {

    void interceptBeforeRequest(UnetHttpRequest request);

    /**
     * Runs before the callback, so the callback sees any change made here.
     */
    void interceptBeforeResponse(UnetHttpRequest request, UnetHttpResponse response);
}
