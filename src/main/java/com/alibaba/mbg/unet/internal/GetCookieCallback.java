package com.alibaba.mbg.unet.internal;

import com.alibaba.mbg.unet.Api;

/**
 * Receiver handed to UNetJni.nativeGetCookieList; the native library answers it.
 */
@Api
public interface GetCookieCallback {
}
